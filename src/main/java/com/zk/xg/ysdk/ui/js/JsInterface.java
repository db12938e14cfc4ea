/*
 * Contract for bridge objects that are handed their hosting BaseWebView after creation.
 */
package com.zk.xg.ysdk.ui.js;

import com.zk.xg.ysdk.ui.base.BaseWebView;

public interface JsInterface {
    public void setWebView(BaseWebView webView);
}
