/*
 * Builds the common request parameters and signs them. getSign joins the entries in key order as
 * key=value pairs separated by '&', appends the union app key and returns the MD5 of that string.
 * The put helpers store the result under 'sign' in the same map they receive and return that map.
 */
package com.zk.xg.ysdk.utils;

import com.zk.xg.ysdk.common.bean.DeviceInfo;
import com.zk.xg.ysdk.common.bean.SdkInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class ServiceInfo {

    public static Map<String, Object> getServerPublicParams() {
        Map<String, Object> requestParams = new TreeMap<String, Object>();
        requestParams.put("app_id", SdkInfo.getInstance().getAppId());
        requestParams.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        requestParams.put("time", TimeUtil.unixTimeString());
        return requestParams;
    }


    /**
     * For example, {time=5, app_id=a, ad_id=b} becomes 'ad_id=b&app_id=a&time=5', plus the app
     * key, before hashing. The caller's map is only read through a sorted copy, and it must hold
     * at least one entry because sortMapByKey returns null otherwise.
     */
    public static String getSign(Map<String, Object> map) {
        map = MapUtil.sortMapByKey(map);

        String original_sign = "";
        Set<Entry<String, Object>> set = map.entrySet();
        Iterator<Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            original_sign += entry.getKey() + "=" + entry.getValue() + "&";
        }
        original_sign = original_sign.substring(0, original_sign.length() - 1);
        // logged without the app key
        LogUtil.d("original_sign = " + original_sign);
        original_sign += SdkInfo.getInstance().getUnionAppKey();
        return EncryptUtil.md5(original_sign);
    }

    public static Map<String, Object> putSignAndExtraData(Map<String, Object> requestParams) {
        requestParams.put("sign", ServiceInfo.getSign(requestParams));

        // Added after signing, so the extra data is not covered by the signature.
        requestParams.put("extra", DeviceInfo.getInstance().getExtraData());

        return requestParams;
    }

    public static Map<String, Object> putSign(Map<String, Object> requestParams){
        requestParams.put("sign", ServiceInfo.getSign(requestParams));

        return requestParams;
    }
}
