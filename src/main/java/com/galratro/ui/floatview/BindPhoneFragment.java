/*
 * Binds a phone to the signed-in account: the user types a phone, requests a code through
 * SmsCodeButton, then submits. BaseFragment runs the init hooks from onViewCreated, so initView
 * finds its children in the view that onCreateView kept. Submit is refused until a code was
 * requested, then phone and code are validated. The request carries the current account from
 * UserDao and the token and user id from UserManager. On success the hosting activity finishes and
 * the account screen is told the new phone under the title 手机绑定.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.base.BaseFragment;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.utils.UiUtil;

/**
 * 绑定手机: the phone, its SMS code, then the binding; the account screen learns the new phone.
 */
public class BindPhoneFragment extends BaseFragment {
    /**
     * Kept from onCreateView so that initView can look up the children.
     */
    private View view;
    private Button zk_bind_btn_submit, btn_code;
    private EditText etx_phone_number, etx_code;
    /**
     * Set in onAttach, before onCreateView and the init hooks use it. It is cast to Activity where
     * needed.
     */
    protected Context mContext;
    private SmsCodeButton mSmsCodeButton;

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
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        zk_bind_btn_submit = (Button) view.findViewById(UIManager.getID(mContext, "zk_bind_btn_submit"));
        etx_phone_number = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_bind_phone_number"));
        etx_code = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_bind_phone_code"));
        btn_code = (Button) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_bind_phone_get_code"));
        // The third argument is the event string passed to SmsCodeButton for this screen's SMS
        // request.
        mSmsCodeButton = new SmsCodeButton((Activity) mContext, btn_code, "phone_bunding");
    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is requested for whatever the phone field holds at the time of the
                // click.
                mSmsCodeButton.request(etx_phone_number.getText().toString());
            }
        });
        zk_bind_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindTel();
            }
        });
    }

    private void bindTel() {
        final String phone = etx_phone_number.getText().toString();
        String code = etx_code.getText().toString();
        // isClicked is read from SmsCodeButton. While it is false, submitting only shows a toast.
        if (!mSmsCodeButton.isClicked) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
        } else if (UiUtil.validateTel(mContext, phone) && UiUtil.validateSmsCode(mContext, code)) {
            UserInfo userInfo = new UserInfo();
            // UserDao's CUR_ACCOUNT key yields the current account name.
            userInfo.setUserAccount(UserDao.getInstance(mContext).findPassword(UserDao.CUR_ACCOUNT));
            userInfo.setTelNum(phone);
            userInfo.setVerifyCode(code);
            // The token and uid come from the user stored by onLoginRsp.
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());
            new AccountManager().bindTel(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UiUtil.showShortToastOnUiThread(mContext, "绑定手机成功");
                    ((Activity) mContext).finish();
                    // This runs after the finish call, and updates the account screen only if one
                    // is alive.
                    AccountActivity.setBindPhoneData("手机绑定", phone);
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });
        }
    }
}
