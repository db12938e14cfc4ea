/*
 * Bridge for the payment page's JavaScript. The page calls these annotated methods to start a
 * payment, show the quit dialog or close the page, and to read device, payment and user data as
 * Gson JSON strings. Calls that act on the page reach the PayActivity through the context of the
 * web view stored by setWebView, so setWebView must run before any script calls them. WebView
 * invokes these methods on its own background thread, not the UI thread.
 */
package com.zk.xg.ysdk.ui.js;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zk.xg.ysdk.common.bean.DeviceInfo;
import com.zk.xg.ysdk.server.pay.PayManager;
import com.zk.xg.ysdk.ui.PayActivity;
import com.zk.xg.ysdk.ui.base.BaseWebView;
import com.zk.xg.ysdk.utils.LogUtil;

public class PayJsInterface implements JsInterface {
    /** JS接口名称 */
    public static final String INTERFACE_NAME = "UnionSDK";

    /**
     * The web view of the PayActivity that made this bridge. Its context must be a PayActivity or
     * the casts below fail.
     */
    private BaseWebView mWebView;

    @JavascriptInterface
    public void invokePayType(int type,String extra) {
        LogUtil.i("PayJsInterface JS 调起  invokePayType  type: " + type + ", extra: "+ extra);
        PayActivity payActivity = ((PayActivity) mWebView.getContext());
        payActivity.pay(type,extra);
    }

    @JavascriptInterface
    public void showPayQuitDialog() {
        LogUtil.i("PayJsInterface JS 调起 showPayQuitDialog");
        final PayActivity payActivity = ((PayActivity) mWebView.getContext());
        payActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payActivity.showDialog();
            }
        });
    }

    @JavascriptInterface
    public String getDeviceInfo(){
        LogUtil.i("PayJsInterface JS 调起 getDeviceInfo");
        String result = new Gson().toJson(DeviceInfo.getInstance().getExtraData());
        LogUtil.i("getDeviceInfo =  " + result);
        return result;
    }

    @JavascriptInterface
    public String getPaymentInfo(){
        LogUtil.i("PayJsInterface JS 调起 getPaymentInfo");
        String result = new Gson().toJson(PayManager.getInstance().getPaymentInfo());
        LogUtil.i("getPaymentInfo =  " + result);
        return result;
    }

    @JavascriptInterface
    public String getUserInfo(){
        LogUtil.i("PayJsInterface JS 调起 getUserInfo");
        String result = new Gson().toJson(PayManager.getInstance().getUnionUserInfo());
        LogUtil.i("getUserInfo =  " + result);
        return result;
    }

    @JavascriptInterface
    public void backToGame(){
        LogUtil.i("PayJsInterface JS 调起 backToGame");
        PayActivity payActivity = ((PayActivity) mWebView.getContext());
        payActivity.finish();
    }

    @JavascriptInterface
    public void uploadData(String event){
        LogUtil.i("PayJsInterface JS 调起 uploadData");
    }

    @Override
    public void setWebView(BaseWebView webView)
    {
        mWebView = webView;
    }
}
