/*
 * Shows a web page in a BaseWebView with a title bar and a back button, choosing the page from the
 * ActivityType extra. Four fixed titles map to fixed portal pages, and any other title loads the
 * URL from the type_url extra. initView installs a WebViewClient that keeps same-host http and
 * https links inside the view and sends everything else to the system; it also cancels loads that
 * hit an SSL error. It then attaches CommonJsInterface before loading, so the page can call the
 * SDK bridge. Back navigation walks the web history before closing the activity.
 */
package com.galratro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.utils.LogUtil;
import com.galratro.ui.Js.CommonJsInterface;
import com.zk.xg.ysdk.ui.base.BaseActivity;
import com.zk.xg.ysdk.ui.base.BaseWebView;

public class CommonWebviewActivity extends BaseActivity {

    private ImageView zk_float_btn_account_back;

    private BaseWebView webView;

    private TextView zk_float_btn_account_title;

    private String mActivityType;

    private String mActivityTypeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariable must run before initView, because initView reads mActivityType and
        // mActivityTypeUrl to pick the page and the title.
        initVariable();
        initView();
        initListener();
    }

    /**
     * 初始化变量
     */
    @Override
    protected void initVariable() {
        mActivityType = getIntent().getStringExtra("ActivityType");
        mActivityTypeUrl = getIntent().getStringExtra("type_url");
    }

    /**
     * 初始化View
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_common_webview"));
        webView = (BaseWebView) findViewById(UIManager.getID(this, "zk_common_webview"));
        zk_float_btn_account_title = (TextView) findViewById(UIManager.getID(this, "zk_float_btn_account_title"));
        zk_float_btn_account_back  = (ImageView) findViewById(UIManager.getID(this, "zk_float_btn_account_back"));
        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.d("shouldOverrideUrlLoading = " + url);
                        // A page of another site opens outside, away from the bridge that hands out
                        // the token and signatures.
                        if (!url.startsWith("http:") && !url.startsWith("https:")
                                || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                                // Reached when the URL is neither http nor https, or when its host
                                // differs from the current page's host, e.g. a tel: link or an
                                // https link to another host. If no activity can handle the
                                // intent, the exception is caught and printed. True is still
                                // returned, so the WebView never loads that URL itself.
                                try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(intent);
                                } catch (Exception ex) {
                                        ex.printStackTrace();
                                }
                                return true;
                        }
                        // Same-host http or https links return false, which lets the WebView load
                        // them in place, e.g. another page on the portal host.
                        return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // The load is cancelled instead of proceeding past the certificate error.
                        handler.cancel();
                }
        });
        CommonJsInterface commonJsInterface = new CommonJsInterface();
        commonJsInterface.setWebView(webView);
        // Registered before the loadUrl call below, so the page being loaded sees the ZKNSDK
        // object. The interface keeps this view for its context-based calls.
        webView.addJavascriptInterface(commonJsInterface, CommonJsInterface.INTERFACE_NAME);

        String url;
        switch (mActivityType) {
                case "VIP 专属客服":
                        url ="https://h5.sdk-portal.example/customService/vip.html";
                        break;
                case "常见问题":
                        url ="https://h5.sdk-portal.example/customService/help/";
                        break;
                case "VIP 服务":
                        url = "https://h5.sdk-portal.example/customService/aboutVip.html";
                        break;
                case "积分说明":
                        url = "https://h5.sdk-portal.example/customService/scoreExplain.html";
                        break;
                // Any other title relies on the type_url extra to carry the address.
                default:
                        url = mActivityTypeUrl;
                        break;
        }
        // The title bar shows the same string that chose the page.
        zk_float_btn_account_title.setText(mActivityType);
        webView.loadUrl(url);
    }

    /**
     * 初始化listener
     */
    @Override
    protected void initListener() {
        zk_float_btn_account_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the pages visited in the view first, and closes the activity only
        // when no history is left. The title-bar back button also goes through here.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
