/*
 * Exposes methods to JavaScript in a BaseWebView under the name in INTERFACE_NAME. These hand the
 * page the SDK's channel, app id and version, the logged-in user's id, account, token and VIP
 * flag, and an MD5 signature over request parameters. Each getter builds a JSONObject and returns
 * its string, so a missing user or a failed put still yields a string, possibly "{}". logout and
 * bindPhone reach the context of the web view given to setWebView, so that call must come first;
 * copy instead returns 0 without it.
 */
package com.galratro.ui.Js;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galratro.core.UnionSDK;
import com.zk.xg.ysdk.common.bean.SdkInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.galratro.core.usercenter.UserManager;
import com.zk.xg.ysdk.utils.EncryptUtil;
import com.zk.xg.ysdk.utils.LogUtil;
import com.zk.xg.ysdk.utils.MapUtil;
import com.zk.xg.ysdk.ui.base.BaseWebView;
import com.galratro.ui.floatview.CommonFragmentContainerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsInterface {

    /**
     * Js 调用android 方法映射接口名称
     */
    public static final String INTERFACE_NAME = "ZKNSDK";

    /**
     * 自定义的 BaseWebView
     */
    private BaseWebView mWebView;


    @JavascriptInterface
    public String getSdkInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_id", SdkInfo.getInstance().getUnionChannel());
            jsonObject.put("app_id", SdkInfo.getInstance().getAppId());
            jsonObject.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
            // With no logged-in user, the error is logged and the page gets an empty JSON object
            // rather than null.
            if (unionUserInfo != null) {
                jsonObject.put("user_id", unionUserInfo.getUnion_user_id());
                jsonObject.put("user_account", unionUserInfo.getUnion_user_account());
                jsonObject.put("access_token", unionUserInfo.getAccess_token());
                jsonObject.put("is_vip", unionUserInfo.isVip());
            } else {
                LogUtil.e("CommonJsInterface getUserInfo unionUserInfo is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getSign(String json) {
        LogUtil.d("h5 getSign");
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // Every value is read back with getString, so numbers and booleans are signed in their
            // text form.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()){
                String key = keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e("h5 getSign is error" + e.getMessage());
            e.printStackTrace();
        }
        // Parameters are joined as key=value pairs in the order that MapUtil.sortMapByKey returns.
        // For example, keys a=1 and b=2 in that order give a=1&b=2. The app key is then appended
        // with no separator, and the whole string is MD5-hashed.
        Map<String, Object> paramMap = MapUtil.sortMapByKey(map);
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            params.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // 去掉末尾的 "&"
        if (params.length() > 0) {
            params.deleteCharAt(params.length() - 1);
        }
        params.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(params.toString());
    }

    @JavascriptInterface
    public void logout() {
        UnionSDK.getInstance().logout(mWebView.getContext());
    }

    @JavascriptInterface
    public void bindPhone() {
        Intent intent = new Intent(mWebView.getContext(), CommonFragmentContainerActivity.class);
        intent.putExtra("type", "手机绑定");
        mWebView.getContext().startActivity(intent);
    }

    @JavascriptInterface
    public int copy(String text) {
        // Returns 1 when the text was put on the clipboard and 0 when no web view has been set, so
        // the page can tell the two cases apart.
        if (mWebView != null) {
            ClipboardManager clipboard = (ClipboardManager) mWebView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            return 1;
        }
        return 0;
    }

    /**
     * Must be called before any method that uses the web view's context. CommonWebviewActivity
     * calls it right after creating the instance.
     */
    public void setWebView(BaseWebView webView) {
        this.mWebView = webView;
    }
}
