/*
 * Full-screen WebView that shows a payment page given by the launching intent and exposes
 * PayJsInterface to the page's JavaScript as "UnionSDK". pay takes the chosen pay type and extra
 * parameters, stores them on the intent's PayInfo, and passes it to PayManager with the callback
 * held in UnionYSDK.mPayUnionCallBack. Back navigation walks the WebView history first. When no
 * history is left it shows a quit dialog: cancel closes the activity, continue keeps it open.
 */
package com.zk.xg.ysdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zk.xg.ysdk.UnionYSDK;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.res.UIName;
import com.zk.xg.ysdk.server.pay.PayManager;
import com.zk.xg.ysdk.ui.base.BaseActivity;
import com.zk.xg.ysdk.ui.base.BaseWebView;
import com.zk.xg.ysdk.ui.js.AccountJsInterface;
import com.zk.xg.ysdk.ui.js.PayJsInterface;
import com.zk.xg.ysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys. PAY_INFO and PAY_USER_INFO carry Serializable objects, and PAY_URL
     * carries the page URL as a string.
     */
    public final static String PAY_INFO = "pay_info";
    public final static String PAY_USER_INFO = "pay_user_info";
    public final static String PAY_URL = "pay_url";

    private Dialog dialog = null;
    private Button payCancelBtn;
    private Button payContinueBtn;
    private UnionCallBack mUnionCallBack;
    private PayInfo mPayInfo;
    private UnionUserInfo mUnionUserInfo;
    private String mUrl;
    private BaseWebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initVariable();
        initView();
    }

    @Override
    protected void initVariable() {
        // Read from a static field at creation time, so UnionYSDK must set it before this activity
        // starts.
        mUnionCallBack = UnionYSDK.mPayUnionCallBack;
        mPayInfo = (PayInfo) getIntent().getSerializableExtra(PayActivity.PAY_INFO);
        mUnionUserInfo = (UnionUserInfo) getIntent().getSerializableExtra(PAY_USER_INFO);
        // initView calls contains on this value, so the intent must carry PAY_URL.
        mUrl = getIntent().getStringExtra(PAY_URL);
    }

    @Override
    protected void initView() {
        webView = new BaseWebView(this);
        webView.getSettings().setAppCacheEnabled(false);
        LogUtil.d("pay_ui = " + mUrl);
        // URLs containing "alipay" load with no extra headers; every other URL is loaded with a
        // Referer header.
        if (mUrl.contains("alipay")) {
            webView.loadUrl(mUrl);
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://upload.sdkhost.example");
            webView.loadUrl(mUrl, extraHeaders);
        }

        PayJsInterface payJsInterface = new PayJsInterface();
        payJsInterface.setWebView(webView);

        AccountJsInterface accountJsInterface = new AccountJsInterface();
        accountJsInterface.setWebView(webView);

        // Page scripts reach payJsInterface under the name UnionSDK.
        webView.addJavascriptInterface(payJsInterface, "UnionSDK");

        setContentView(webView);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Overwrites the pay type and union extend on the PayInfo read from the intent. The changes
     * stay on that object for any later call, because PayManager reads pay_type from it when
     * building the order.
     */
    public void pay(int type, String params) {
        LogUtil.i("PayActivitypay type: " + type + ", params: " + params);
        mPayInfo.setPay_type(type);
        mPayInfo.setUnion_extend(params);
        PayManager.getInstance().pay(PayActivity.this, mPayInfo, type, mUnionCallBack);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before offering to leave.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            showDialog();
        }
    }

    public void showDialog() {
        LogUtil.d("payActivity showDialog");
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(UIManager.getLayout(this,"ysdk_zk_dialog_pay_quit"), null);
        // Each call builds a new dialog and rebinds both button fields, so onClick compares
        // against the latest dialog's buttons.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        // Set after show() so the inflated layout replaces the dialog window's content.
        dialog.getWindow().setContentView(view);

        payCancelBtn = (Button) view.findViewById(UIManager.getID(this,UIName.id.dalan_btn_pay_cancel));
        payContinueBtn = (Button) view.findViewById(UIManager.getID(this,UIName.id.dalan_btn_pay_continue));

        payCancelBtn.setOnClickListener(this);
        payContinueBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes the dialog and the pay screen, while continue only closes the dialog.
        if (id == payCancelBtn.getId()) {
            dialog.dismiss();
            finish();
        } else if (id == payContinueBtn.getId()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("PayActivity onSaveInstanceState " + outState.toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("PayActivity onRestoreInstanceState " + savedInstanceState.toString());
    }
}
