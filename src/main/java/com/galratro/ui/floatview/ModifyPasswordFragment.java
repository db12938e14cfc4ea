/*
 * Lets the player change the account password. The account name comes from the hosting activity's
 * "user_name" extra, read in initVariable. The token and uid come from the logged-in user held by
 * UserManager. On success it toasts, finishes the activity and hands the new password to
 * AccountActivity.setNewPass. On failure it only toasts the message it receives. The fields are
 * looked up in view and every lookup goes through mContext, so onAttach and onCreateView must have
 * run before initView and initListener.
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
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.utils.UiUtil;

/**
 * 修改密码: the current and the new password of the account; the account screen learns the new one.
 */
public class ModifyPasswordFragment extends BaseFragment {
    private View view;
    private Button btn_submit;
    private EditText etx_old_password, etx_new_password;
    /**
     * Set in onAttach from the hosting activity; the casts to Activity in initVariable and the
     * callback depend on it being one.
     */
    protected Context mContext;
    private String user_name;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment machinery adds it to container itself.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_modify_password"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        // Null when the activity was started without this extra; the request then goes out with a
        // null account.
        user_name = ((Activity) mContext).getIntent().getStringExtra("user_name");
    }

    @Override
    protected void initView() {
        etx_old_password = (EditText) view.findViewById(UIManager.getID(mContext, "zk_etx_old_password"));
        etx_new_password = (EditText) view.findViewById(UIManager.getID(mContext, "zk_etx_new_password"));
        btn_submit = (Button) view.findViewById(UIManager.getID(mContext, "zk_btn_modify_password_submit"));
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPassword();
            }
        });
    }

    private void modifyPassword() {
        String oldPassword = etx_old_password.getText().toString();
        final String newPassword = etx_new_password.getText().toString();
        // Both values must pass the same check; if either fails, nothing is sent and the fields
        // keep what the player typed.
        if (UiUtil.validatePassword(mContext, oldPassword) && UiUtil.validatePassword(mContext, newPassword)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(user_name);
            // The old password travels as the user's password, and the new one as a separate
            // argument.
            userInfo.setPassword(oldPassword);
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());
            // newPassword is final so the success callback can pass it on after the request
            // completes.
            new AccountManager().modifyPassword(mContext, userInfo, newPassword, new UnionCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UiUtil.showShortToastOnUiThread(mContext, "修改密码成功");
                    ((Activity) mContext).finish();
                    AccountActivity.setNewPass(newPassword);
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });
        }
    }
}
