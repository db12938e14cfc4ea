/*
 * Lets the player submit a real name and ID card number for verification. initView fills both
 * fields from the hosting activity's "real_name" and "id_card" extras, so earlier values reappear.
 * On submit the name must be non-empty and the number must pass ValidatorUtil.isIDCard; otherwise
 * the first failing check shows a toast and nothing is sent. On success it toasts, finishes the
 * activity and passes both values to AccountActivity.setRealNameData. On failure it toasts the
 * message it receives.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zk.xg.ysdk.utils.ValidatorUtil;

/**
 * 实名认证: real name and ID card number (those already given shown); the account screen learns
 * them.
 */
public class RealNameFragment extends BaseFragment {
    private View view;
    private Button btn_submit;
    private EditText etx_real_name, etx_id_card;
    /**
     * Set in onAttach from the hosting activity; initView and the callback cast it back to
     * Activity.
     */
    protected Context mContext;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_real_name"), container, false);
        return view;
    }

    /**
     * Nothing is read here; the extras are read in initView because they go straight into the
     * fields.
     */
    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        etx_real_name = (EditText) view.findViewById(UIManager.getID(mContext, "zk_etx_real_name"));
        etx_id_card = (EditText) view.findViewById(UIManager.getID(mContext, "zk_etx_id_card"));
        btn_submit = (Button) view.findViewById(UIManager.getID(mContext, "zk_btn_real_name_submit"));
        Intent intent = ((Activity) mContext).getIntent();
        // A missing extra gives null, and setText(null) shows an empty field, so a first-time
        // player sees blank inputs.
        etx_real_name.setText(intent.getStringExtra("real_name"));
        etx_id_card.setText(intent.getStringExtra("id_card"));
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                realName();
            }
        });
    }

    private void realName() {
        final String realName = etx_real_name.getText().toString();
        final String idCard = etx_id_card.getText().toString();
        // The checks run in order, so with both fields empty only the name toast appears.
        if (TextUtils.isEmpty(realName)) {
            UiUtil.showShortToast(mContext, "请输入真实姓名～");
        } else if (!ValidatorUtil.isIDCard(idCard)) {
            UiUtil.showShortToast(mContext, "身份证号码不正确～");
        } else {
            // No account name is set here; the user is identified only by the token and uid.
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());
            // realName and idCard are final so the success callback can pass them on.
            new AccountManager().realName(userInfo, realName, idCard, new UnionCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UiUtil.showShortToastOnUiThread(mContext, "实名认证成功");
                    ((Activity) mContext).finish();
                    AccountActivity.setRealNameData(realName, idCard);
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });
        }
    }
}
