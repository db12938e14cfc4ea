/*
 * Displays the phone number handed over in the host activity's intent, masked and read-only, and
 * unbinds it from the current account once the user enters an SMS code. initView looks up the
 * views and then calls initData to read the user_name and tel extras. initListener wires the
 * get-code button to requestVerifyCode and the submit button to unBindTel. requestVerifyCode
 * starts a 60-second countdown on the button and sets a flag that unBindTel requires. unBindTel
 * sends the unbind request with the stored account, session token and user id, then finishes the
 * activity on success.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.zk.xg.ysdk.utils.UiUtil;
import com.zk.xg.ysdk.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;

/**
 * 解绑手机
 */
public class UnBindPhoneFragment extends BaseFragment {
    private View view;
    private Button zk_bind_btn_submit, btn_code;
    private TextView tv_user_name;
    private EditText etx_phone_number, etx_code;
    protected Context mContext;
    /**
     * Unmasked number from the tel extra; the text field shows only the masked form, but
     * validation, the SMS request and the unbind request all use this value.
     */
    private String phone;
    private String user_name;
    private AccountManager mAccountManager;

    //标志位，验证码按钮是否已经点击
    private boolean isVerifyCodeBtnClick = false;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_unbind_phone"), container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created with the fragment, so it exists even if no code was requested;
        // cancelling it stops later ticks from writing to btn_code after the fragment is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        btn_code = (Button) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_bind_phone_get_code"));
        zk_bind_btn_submit = (Button) view.findViewById(UIManager.getID(mContext, "zk_bind_btn_submit"));
        etx_phone_number = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_bind_phone_number"));
        etx_code = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_bind_phone_code"));
        // Runs after the view lookups because it writes the masked number into etx_phone_number.
        initData();
    }

    private void initData() {
        mAccountManager = new AccountManager();
        // UserCenterFragment.showDialog starts this screen with the user_name and tel extras read
        // here.
        Intent intent = ((Activity) mContext).getIntent();
        user_name = intent.getStringExtra("user_name");
        phone = intent.getStringExtra("tel");
        etx_phone_number.setText(ValidatorUtil.ellipsesTel(phone));
        // The number cannot be edited; the phone field read from the intent is what gets
        // submitted.
        etx_phone_number.setFocusable(false);
    }


    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });

        zk_bind_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unBindTel();
            }
        });
    }

    /**
     * 请求服务器发送短信验证码
     */
    private void requestVerifyCode() {
        //验证手机号码有效性
        if (!UiUtil.validateTel(mContext, phone)) {
            return;
        }

        // The button stays unclickable until the countdown finishes or a failed send resets it, so
        // taps during the wait cannot send more requests.
        btn_code.setClickable(false);
        countDownTimer.start();
        // unBindTel refuses to submit until this is true; it is set only here and is not cleared
        // anywhere in this class.
        isVerifyCodeBtnClick = true;

        UserInfo userInfo = new UserInfo();
        userInfo.setTelNum(phone);
        // Tags the SMS request with the unbind event so the server sends the code for that
        // purpose.
        userInfo.setUnionEvent("phone_unbunding");
        mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailure(String msg) {
                //发送短信验证码失败
                UiUtil.showShortToastOnUiThread(mContext, msg);

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //再次点亮验证按钮
                        resetGetSMSCode();
                    }
                });
            }
        });
    }

    /**
     * Runs for 60 seconds with 1-second ticks; with 45300 ms left, 45300 / 1000 = 45 gives
     * "45秒后重发", and onFinish makes the button clickable again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            btn_code.setClickable(true);
            btn_code.setText("重新发送");
        }
    };

    private void resetGetSMSCode() {
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }

    public void unBindTel() {
        String code = etx_code.getText().toString();
        // The "enter phone" toast appears only when both phone and code are empty; otherwise a
        // code must have been requested, and both validators must pass before anything is sent.
        if (phone.isEmpty() && code.isEmpty()) {
            UiUtil.showShortToast(mContext, "请输入手机号～");
        } else if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
        } else if (UiUtil.validateTel(mContext, phone) && UiUtil.validateSmsCode(mContext, code)) {

            UserInfo userInfo = new UserInfo();
            // The account comes from what UserDao.findPassword returns for CUR_ACCOUNT; the token
            // and uid come from the session held by UserManager.
            userInfo.setUserAccount(UserDao.getInstance(mContext).findPassword(UserDao.CUR_ACCOUNT));
            userInfo.setTelNum(phone);
            userInfo.setVerifyCode(code);
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());
            mAccountManager.unBindTel(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // After the success toast the activity is closed, and
                    // AccountActivity.setBindPhoneData is told that the phone was unbound, with an
                    // empty number.
                    UiUtil.showShortToastOnUiThread(mContext, "解绑手机成功");
                    ((Activity) mContext).finish();
                    AccountActivity.setBindPhoneData("解绑手机", "");
                }

                @Override
                public void onFailure(String msg) {
                    //解绑手机号码失败
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });
        }
    }

}
