/*
 * The get-code button of the bind-phone and find-password screens, as the unbind screen has it:
 * asks the server to send a code for the phone and event, counts down a minute before it may be
 * asked again, and lights up again at once when the request fails.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.server.account.AccountManager;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.utils.UiUtil;

class SmsCodeButton {
    private final Activity mActivity;
    private final Button mButton;
    private final String mEvent;
    //标志位，验证码按钮是否已经点击
    boolean isClicked = false;

    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mButton.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            reset();
        }
    };

    SmsCodeButton(Activity activity, Button button, String event) {
        mActivity = activity;
        mButton = button;
        mEvent = event;
    }

    void request(String phone) {
        if (!UiUtil.validateTel(mActivity, phone)) {
            return;
        }
        mButton.setClickable(false);
        countDownTimer.start();
        isClicked = true;

        UserInfo userInfo = new UserInfo();
        userInfo.setTelNum(phone);
        userInfo.setUnionEvent(mEvent);
        new AccountManager().requestVerifyCode(userInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToastOnUiThread(mActivity, msg);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownTimer.cancel();
                        reset();
                    }
                });
            }
        });
    }

    private void reset() {
        mButton.setClickable(true);
        mButton.setText("重新发送");
    }
}
