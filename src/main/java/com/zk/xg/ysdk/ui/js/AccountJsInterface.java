/*
 * JS bridge object that only stores its hosting web view and exposes no methods to page scripts.
 */
package com.zk.xg.ysdk.ui.js;

import com.zk.xg.ysdk.ui.base.BaseWebView;

public class AccountJsInterface implements JsInterface {
    /**
     * JS接口名称
     */
    public static final String INTERFACE_NAME = "UnionSDK";

    private BaseWebView mWebView;

    @Override
    public void setWebView(BaseWebView webView) {
        this.mWebView = webView;
    }
}
