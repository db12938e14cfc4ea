/*
 * Collects an account and password, registers them through AccountManager once the agreement box
 * is ticked and UiUtil.validateInput accepts them, and on success logs in straight away with the
 * same credentials. onCreateView inflates the layout into view, and initVariable then searches
 * view for the widgets, so onCreateView must run first. initListener wires the register button,
 * the agreement text and the password checkbox to this fragment. The login result goes to the
 * callback taken from the hosting FragmentContainerActivity.
 */
package com.galratro.ui.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.xg.ysdk.utils.UiUtil;
import com.galratro.ui.activity.ProtocolActivity;
import com.galratro.ui.base.BaseFragment;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onAttach and used for every resource lookup, dialog and toast, so it is null until
     * the fragment is attached.
     */
    private Context mContext;

    private View view;

    private EditText accountEtx, passwordEtx;

    private CheckBox agreementChk, passwordChk;

    private TextView agreementTv;

    private Button registerBtn;

    private UnionCallBack<LoginResponse> mUnionCallBack;

    private AccountManager mAccountManager;

    private String account, password;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name at run time through UIManager. attachToRoot is false
        // because the framework adds the returned view itself.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_register"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        accountEtx = view.findViewById(UIManager.getID(mContext, "dalan_etx_register_account"));
        passwordEtx = view.findViewById(UIManager.getID(mContext, "dalan_etx_register_password"));
        agreementChk = view.findViewById(UIManager.getID(mContext, "dalan_chk_agreement"));
        agreementTv = view.findViewById(UIManager.getID(mContext, "dalan_tv_protocol"));
        registerBtn = view.findViewById(UIManager.getID(mContext, "dalan_btn_register"));
        passwordChk = view.findViewById(UIManager.getID(mContext, "dalan_chk_password"));

        mAccountManager = new AccountManager();
        // The host activity must be a FragmentContainerActivity, or this cast throws. Its callback
        // receives the login result after a successful registration.
        mUnionCallBack = ((FragmentContainerActivity) getActivity()).getUnionCallBack();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        registerBtn.setOnClickListener(this);
        passwordChk.setOnCheckedChangeListener(this);
        agreementTv.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the password checkbox is registered for this listener. Ticking it shows the
        // password and unticking it hides it again.
        if (buttonView.getId() == passwordChk.getId()) {
            UiUtil.setPasswordVisibility(isChecked, passwordEtx);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == registerBtn.getId()) {
            register();
        } else if (v.getId() == agreementTv.getId()) {
            UiUtil.startActivity(getActivity(), ProtocolActivity.class);
        }
    }

    /**
     * 用户注册，成功后直接登录
     */
    private void register() {
        // The agreement checkbox has no listener, so its state is read only at this moment. When
        // it is unticked, nothing is sent and a toast asks the user to agree.
        if (agreementChk.isChecked()) {
            account = accountEtx.getText().toString();
            password = passwordEtx.getText().toString();
            if (UiUtil.validateInput(getActivity(), account, password)) {
                final UserInfo userInfo = new UserInfo();
                userInfo.setUserAccount(account);
                userInfo.setPassword(password);

                UiUtil.showProgressDialog(getActivity());
                mAccountManager.register(userInfo, new UnionCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        UiUtil.hideProgressDialog(mContext);
                        // The same userInfo is reused, so the new account logs in without
                        // retyping. The login outcome is reported through mUnionCallBack, not
                        // through this anonymous callback.
                        mAccountManager.login(mContext, userInfo, 1, mUnionCallBack);
                    }

                    @Override
                    public void onFailure(String exceptionContent) {
                        UiUtil.hideProgressDialog(mContext);
                        // The failure text from the register call is shown as it is, using the
                        // UI-thread toast variant.
                        UiUtil.showShortToastOnUiThread(mContext, exceptionContent);
                    }
                });
            }
        } else {
            UiUtil.showShortToast(mContext, "必须同意用户协议哦～");
        }
    }
}
