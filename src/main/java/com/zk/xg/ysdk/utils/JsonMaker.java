/*
 * Builds the JSON reply for a login, holding a single code field.
 */
package com.zk.xg.ysdk.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String code){
        // A null or empty code throws NullPointerException. A JSONException is only logged, and
        // the empty object is returned.
        if(TextUtils.isEmpty(code)){
            throw new NullPointerException("code or account is null");
        }
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject();
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
