/*
 * Empty WebChromeClient subclass that keeps the default Chrome client behavior unchanged.
 */
package com.zk.xg.ysdk.ui.base;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient{

}
