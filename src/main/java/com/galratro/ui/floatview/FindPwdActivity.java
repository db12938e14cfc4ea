/*
 * 找回密码: an SMS code sent to the bound phone and a new password for the account bound to it.
 */
package com.galratro.ui.floatview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.server.account.AccountManager;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.base.BaseActivity;
import com.zk.xg.ysdk.utils.UiUtil;
import com.zk.xg.ysdk.utils.ValidatorUtil;

public class FindPwdActivity extends BaseActivity {
    /**
     * The bound phone, from the "phone" extra. The SMS code and the request use this value, not
     * the text shown in the field.
     */
    private String phone;
    private Button btn_code, btn_submit;
    private EditText etx_code, etx_password;
    private SmsCodeButton mSmsCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
    }

    @Override
    protected void initVariable() {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "zk_activity_find_pwd"));
        EditText etx_phone = (EditText) findViewById(UIManager.getID(this, "zk_float_btn_account_bind_phone_number"));
        // The field shows the phone through ValidatorUtil.ellipsesTel and cannot be focused, so it
        // cannot be edited.
        etx_phone.setText(ValidatorUtil.ellipsesTel(phone));
        etx_phone.setFocusable(false);
        btn_code = (Button) findViewById(UIManager.getID(this, "zk_float_btn_account_bind_phone_get_code"));
        etx_code = (EditText) findViewById(UIManager.getID(this, "zk_float_btn_account_bind_phone_code"));
        etx_password = (EditText) findViewById(UIManager.getID(this, "zk_etx_new_password"));
        btn_submit = (Button) findViewById(UIManager.getID(this, "zk_bind_btn_submit"));
        // The third argument is the event string passed to SmsCodeButton for this screen's SMS
        // request.
        mSmsCodeButton = new SmsCodeButton(this, btn_code, "find_password");
    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSmsCodeButton.request(phone);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });
    }

    /**
     * Checks run in order: a code must have been requested, then the code and the new password
     * must pass validation. The request sends only the phone, code and new password, and
     * AccountManager stores the password under the account name the answer returns.
     */
    private void findPassword() {
        String code = etx_code.getText().toString();
        final String password = etx_password.getText().toString();
        if (!mSmsCodeButton.isClicked) {
            UiUtil.showShortToast(this, "请先获取验证码～");
        } else if (UiUtil.validateSmsCode(this, code) && UiUtil.validatePassword(this, password)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(phone);
            userInfo.setVerifyCode(code);
            userInfo.setPassword(password);
            new AccountManager().findPassword(this, userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UiUtil.showShortToastOnUiThread(FindPwdActivity.this, "密码已重置");
                    // The activity finishes first. setNewPass then reaches the account screen only
                    // if one is alive.
                    finish();
                    AccountActivity.setNewPass(password);
                }

                @Override
                public void onFailure(String msg) {
                    // Failure keeps the screen open with the typed values so the user can retry.
                    UiUtil.showShortToastOnUiThread(FindPwdActivity.this, msg);
                }
            });
        }
    }
}
