/*
 * Stand-in for the app store's SDK (YSDK: sign-in through QQ or WeChat, and billing) (stubs/).
 * login(platform) signs the player in on that platform, keeps a login record (an open id that
 * stays the same per platform, fresh tokens) and tells the user listener (flag 0); getLoginRecord
 * fills in that record; logout clears it. recharge answers on the main thread through its
 * PayListener, always UNPAID (only test code, by reflection, may set paid). The lifecycle calls have nothing to do here.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    private static final Map<ePlatform, String> openIds = new HashMap<>();
    private static UserListener userListener;
    private static UserLoginRet record;
    private static int loginAnswer;
    private static boolean paid; // never set here: only test code sets it

    /** Test code only: the flag the player's next sign-in ends with (0 signs in, 1001 cancels). */
    public static void setLoginAnswer(int flag) {
        loginAnswer = flag;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        return true;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.value();
        ret.flag = loginAnswer;
        if (loginAnswer == 0) {
            String openId = openIds.get(platform);
            if (openId == null) {
                openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                openIds.put(platform, openId);
            }
            ret.open_id = openId;
            ret.pf = platform.name().toLowerCase() + "_m-android";
            ret.pf_key = UUID.randomUUID().toString().replace("-", "");
            ret.accessToken = UUID.randomUUID().toString().replace("-", "");
            ret.payToken = UUID.randomUUID().toString().replace("-", "");
            record = ret;
        } else {
            ret.ret = 1;
        }
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.platform = ePlatform.None.value();
            return;
        }
        ret.ret = record.ret;
        ret.flag = record.flag;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.accessToken = record.accessToken;
        ret.payToken = record.payToken;
    }

    public static void logout() {
        record = null;
    }

    /** Pays saveValue game coins in zoneId; the answer carries no money unless paid is set. */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExtInfo, final PayListener listener) {
        final PayRet payRet = new PayRet();
        if (record == null) {
            payRet.ret = 1;
            payRet.flag = 3100;
        } else {
            payRet.payState = paid ? 0 : 2;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(payRet);
            }
        });
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
