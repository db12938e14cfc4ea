/*
 * The SDK's web view: JavaScript on, with the SDK's chrome client. Made in code or from a layout.
 */
package com.zk.xg.ysdk.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new BaseWebChromeClient());
    }
}
