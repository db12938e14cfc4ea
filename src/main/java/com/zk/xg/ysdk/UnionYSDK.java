/*
 * Connects a game to the YSDK login and payment SDK and to the vendor's own account and payment
 * server, through one lazily created shared instance. init needs setLogoutCallBack to have been
 * called first, then activates against the server. login either reuses a saved QQ/WX login record
 * or shows a platform chooser, and a YSDK login notification exchanges the open id for a server
 * LoginResponse. onLoginRsp stores the user info that pay and the coin-deduction requests read.
 * Orders whose deduction fails are kept in preferences under "sp_order_failure" and retried on the
 * next login response or order.
 */
package com.zk.xg.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.zk.xg.ysdk.common.bean.DeviceInfo;
import com.zk.xg.ysdk.common.bean.InitInfoBean;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.SdkInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.httpserver.AccountHttpHelper;
import com.zk.xg.ysdk.httpserver.PayHttpHelper;
import com.zk.xg.ysdk.interfaces.ExitCallBack;
import com.zk.xg.ysdk.interfaces.IActivityLifecycle;
import com.zk.xg.ysdk.interfaces.IUnionYSdk;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.xg.ysdk.server.pay.PayManager;
import com.zk.xg.ysdk.utils.InvokeUi;
import com.zk.xg.ysdk.utils.LogUtil;
import com.zk.xg.ysdk.utils.PreferenceUtil;
import com.zk.xg.ysdk.utils.ServiceInfo;
import com.zk.xg.ysdk.utils.TimeUtil;
import com.zk.xg.ysdk.utils.UiUtil;
import com.zk.xg.ysdk.view.AutoDialog;
import com.zk.xg.ysdk.view.ExitDialog;
import com.zk.xg.ysdk.view.YybLoginDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class UnionYSDK implements IActivityLifecycle, IUnionYSdk{
    /**
     * Set only by setLogoutCallBack. init refuses to activate while it is null, and logout invokes
     * it with null.
     */
    private UnionCallBack mLogoutUnionCallBack;
    /**
     * Set by onLoginRsp and cleared by logout. pay and the deduct requests read its access token.
     * OnLoginNotify only runs the server login while it is null, so a repeated success
     * notification after a login does nothing.
     */
    private UnionUserInfo mUserInfo;
    private static UnionYSDK sInstance;
    private YybLoginDialog mYybLoginDialog;
    /**
     * Public and static, and overwritten by every pay call, so it always holds the callback of the
     * most recent payment.
     */
    public static UnionCallBack mPayUnionCallBack;

    private UnionYSDK() {
    }

    /**
     * Creates the object on the first call and returns the same one afterwards, so mUserInfo and
     * the callbacks are shared by every caller.
     */
    public static UnionYSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionYSDK();
        }
        return sInstance;
    }

    @Override
    public void init(final Context context, final UnionCallBack unionCallBack) {
        // Filled before activation because activate reads the app id, channel, version code, IMEI
        // and extra data from these two objects.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        // A missing callback or context throws instead of being reported, because there would be
        // nothing to report to.
        if (unionCallBack == null || context == null) {
            String msg = "UnionYSDK init fail,UnionCallBack or context can not be null";
            throw new RuntimeException(msg);
        }

        // Enforces the call order: without a logout callback the failure goes to the caller and
        // activation is skipped entirely.
        if (mLogoutUnionCallBack == null) {
            String msg = "UnionSDK init fail," +
                    "请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(msg);
            unionCallBack.onFailure(msg);
        } else {
            // Success passes through the login type returned by the server. Failure is not
            // forwarded; it blocks the game with the init-failed dialog.
            activate(context, new UnionCallBack<Integer>() {
                @Override
                public void onSuccess(Integer loginType) {
                    unionCallBack.onSuccess(loginType);
                }

                @Override
                public void onFailure(String msg) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInitFailedDialog(context);
                        }
                    });
                }
            });
        }
    }

    /**
     * Activation at the vendor's server, also the own-account UnionSDK's: a new client starts GDT
     * ad tracking; answers the login type, or the server's failure.
     */
    public void activate(final Context context, final UnionCallBack<Integer> unionCallBack) {
        // The activation request sends a fixed "active" action type, os "1", the current unix time
        // from TimeUtil and the device IMEI as clientid.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("app_id", SdkInfo.getInstance().getAppId());
        dataMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        dataMap.put("action_type", "active");
        dataMap.put("time", TimeUtil.unixTimeString());
        dataMap.put("extra", DeviceInfo.getInstance().getExtraData());
        // The version code is concatenated with "" so that the map holds it as a String.
        dataMap.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        dataMap.put("os", "1");
        dataMap.put("clientid", DeviceInfo.getInstance().getIMEI());

        // The GDT work is posted to the UI thread. The login type is returned straight away, so
        // the caller can see success before GDTAction.init has run.
        AccountHttpHelper.getInstance().activate(dataMap, new UnionCallBack<InitInfoBean>() {
            @Override
            public void onSuccess(final InitInfoBean initInfoBean) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String gdt_action_id = initInfoBean.getGdt_action_id();
                        String gdt_action_key = initInfoBean.getGdt_action_key();
                        int is_new_client = initInfoBean.getIs_new_client();
                        // GDT tracking starts only when both the id and the key are non-empty and
                        // is_new_client is exactly 1. For example, a returning client with
                        // is_new_client 0 gets no START_APP action.
                        if (!TextUtils.isEmpty(gdt_action_id) && !TextUtils.isEmpty(gdt_action_key) && is_new_client == 1) {
                            GDTAction.init(context, gdt_action_id, gdt_action_key);
                            GDTAction.logAction("START_APP");
                        }
                    }
                });

                unionCallBack.onSuccess(initInfoBean.getLogin_type());
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    /**
     * The dialog cannot be cancelled and its only button dismisses it and finishes the activity,
     * so the game cannot continue after a failed activation.
     */
    private void showInitFailedDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
                  builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {
                                  dialogInterface.dismiss();
                                  ((Activity)context).finish();
                              }
                      }).setMessage("初始化失败").create().show();
    }

    @Override
    public void login(final Context context, UnionCallBack<LoginResponse> unionCallBack) {
        // Installed before any login starts, so that the YSDK notification reaches this call's
        // context and callback. Each login call replaces the listener set by the previous one.
        YSDKApi.setUserListener(new YSDKLoginCallback(context, unionCallBack));
        // A login record with flag 0 on QQ or WX counts as a saved session. That session goes
        // straight to the server login with isFirstLogin false, which shows the change-account
        // dialog and waits 1500 ms.
        if(getPlatform() == ePlatform.QQ || getPlatform() == ePlatform.WX){
            UserLoginRet userLoginRet = new UserLoginRet();
            YSDKApi.getLoginRecord(userLoginRet);
            unionSDKLogin(context, false, userLoginRet, unionCallBack);
        }else{
            // Prevents a second chooser while one exists. Each button clears the field before
            // logging in, so a later login call can build a new chooser.
            if (mYybLoginDialog == null) {
                mYybLoginDialog = new YybLoginDialog.Builder(context)
                        .setQqLoginListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mYybLoginDialog = null;
                                YSDKApi.login(ePlatform.QQ);
                            }
                        })
                        .setWxLoginListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When WX is not installed, choosing WX only shows a toast and
                                // keeps the chooser open.
                                if (!YSDKApi.isPlatformInstalled(ePlatform.WX))
                                    UiUtil.showShortToast(context, "请先安装最新版微信");
                                else {
                                    dialog.dismiss();
                                    mYybLoginDialog = null;
                                    YSDKApi.login(ePlatform.WX);
                                }
                            }
                        })
                        .setCancelable(true)
                        .create();

                // Shown when the chooser is cancelled. Quitting ends the process with
                // System.exit(0), and continuing re-shows the same chooser. That works because
                // cancelling does not clear mYybLoginDialog.
                final AlertDialog quitDialog = new AlertDialog.Builder(context)
                        .setMessage("要退出游戏吗？")
                        .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        }).setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mYybLoginDialog.show();
                            }
                        })
                        .setCancelable(false)
                        .create();
                mYybLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        quitDialog.show();
                    }
                });
                mYybLoginDialog.show();
            }
        }
    }

    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        if(mUserInfo != null){
            // Clearing the user lets the next successful OnLoginNotify run the server login again.
            mUserInfo = null;
        }
        YSDKApi.logout();
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void pay(final Context context, final PayInfo payInfo, final UnionCallBack unionCallBack) {
        // Needs a prior onLoginRsp, because the access token is read from mUserInfo. The callback
        // is stored in the static field as well as being passed down the recharge path.
        mPayUnionCallBack  = unionCallBack;
        Map<String, Object> params = new HashMap<>();
        params.put("app_id",SdkInfo.getInstance().getAppId());
        params.put("app_version", ""+ DeviceInfo.getInstance().getVersionCode());
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token", mUserInfo.getAccess_token());
        params.put("total_charge",payInfo.getTotal_charge());
        // Signing happens after every field is in place, and the signed map replaces params.
        params = ServiceInfo.putSign(params);

        // The server decides the route. true uses YSDK recharge followed by a coin deduction;
        // false initialises PayManager and opens the vendor's own pay page. On a request failure
        // only a toast is shown and unionCallBack is not called.
        PayHttpHelper.getInstance().yybPurchase(params, new UnionCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isYybPurchase) {
                if(isYybPurchase){
                    yybPayOrder(context, payInfo,unionCallBack);// 应用宝支付 -- > 发放游戏货币
                }else{
                    PayManager.getInstance().init(mUserInfo, payInfo);
                    InvokeUi.invokePay(context, mUserInfo, payInfo, "https://pay.example/page/pay/");
                }
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToastOnUiThread(context, msg);
            }
        });
    }

    @Override
    public void exit(final Context context, final ExitCallBack exitCallBack) {
        // The exit button calls onExitGame without dismissing the dialog. Only the continue button
        // dismisses it before calling onContinueGame.
        final ExitDialog exitDialog = new ExitDialog.Builder(context)
                .setExitGameListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitCallBack.onExitGame();
                    }
                }).setContinueGameListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitCallBack.onContinueGame();
                    }
                }).
                setCancelable(true).create();
        // Cancelling re-shows the dialog, so back or outside presses cannot close it without a
        // choice being made.
        exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                exitDialog.show();
            }
        });
        exitDialog.show();
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Throws on null, because init checks the stored callback and logout calls it without a
        // null check.
        if (unionCallBack == null) {
            String msg = "UnionYSDK logout fail,UnionCallBack can not be null";
            throw new RuntimeException(msg);
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(final Context context, final UnionUserInfo userInfo) {
        // The user is stored before the retry thread starts, because the deduct requests read its
        // access token. isOrder false means a rededuct request is sent when no failed orders are
        // stored.
        mUserInfo = userInfo;
        yybPayDeductCoinFailureRetry(context, false);
    }

    /**
     * Bound to the context and callback of a single login call, and installed as the YSDK user
     * listener by login.
     */
    private class YSDKLoginCallback implements UserListener {
        private final UnionCallBack<LoginResponse> loginCallback;
        private final Context mContext;

        private YSDKLoginCallback(Context context, UnionCallBack<LoginResponse> unionCallBack){
            super();
            loginCallback = unionCallBack;
            mContext = context;
        }
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Every listed error flag shows its own toast, logs out of YSDK and reports "4".
            // Unlisted non-zero flags are logged and handled the same way. Only flag 0 counts as
            // success.
            switch (ret.flag) {
                case 1001:
                    UiUtil.showShortToast(mContext, "用户取消授权，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 1002:
                    UiUtil.showShortToast(mContext, "QQ登录失败，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 1003:
                    UiUtil.showShortToast(mContext, "QQ登录异常，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 1004:
                    UiUtil.showShortToast(mContext, "手机未安装手Q，请安装后重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 1005:
                    UiUtil.showShortToast(mContext, "手机手Q版本太低，请升级后重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 2000:
                    UiUtil.showShortToast(mContext, "手机未安装微信，请安装后重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 2001:
                    UiUtil.showShortToast(mContext, "手机微信版本太低，请升级后重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 2002:
                    UiUtil.showShortToast(mContext, "用户取消授权，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 2003:
                    UiUtil.showShortToast(mContext, "用户拒绝了授权，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 2004:
                    UiUtil.showShortToast(mContext, "微信登录失败，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 3100:
                    UiUtil.showShortToast(mContext, "您尚未登录或者之前的登录已过期，请重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 3101:
                    UiUtil.showShortToast(mContext, "您的账号没有进行实名认证，请实名认证后重试");
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
                case 0:
                    if (mUserInfo == null) {
                        UiUtil.showShortToast(mContext, "登录成功");
                        // A fresh authorisation uses isFirstLogin true, so the server login starts
                        // with no dialog and no delay.
                        unionSDKLogin(mContext,true,ret,loginCallback);
                    }
                    break;
                default:
                    LogUtil.e("ret.flag = " + ret.flag);
                    letUserLogout();
                    loginCallback.onFailure("4");
                    break;
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
        }

        @Override
        public void OnRelationNotify(UserRelationRet relationRet) {
            // A null or empty relation list reports "4" to the login callback, even when the login
            // itself has already succeeded.
            if (relationRet.persons != null && relationRet.persons.size() > 0) {
                LogUtil.d("relationRet.persons is good");
            } else {
                LogUtil.e("relationRet.persons is bad");
                loginCallback.onFailure("4");
            }
        }

        /**
         * 检查本地登录记录，登录记录异常时登出
         */
        public void letUserLogin() {
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            LogUtil.d("flag: " + ret.flag);
            LogUtil.d("platform: " + ret.platform);
            // A non-zero ret in the stored record is treated as a broken session, and YSDK is
            // logged out.
            if (ret.ret != 0) {
                LogUtil.d("UserLogin error!!!");
                // 登录记录有问题，认为登录态失败
                letUserLogout();
            }else {
                LogUtil.e(ret.toString());
                if (ret.platform != 1 && ret.platform != 2 && ret.platform == 7) {
                }
            }
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        // YSDK is created first, then handed the launch intent, and then given the Bugly listener.
        YSDKApi.onCreate(activity);
        YSDKApi.handleIntent(activity.getIntent());
        YSDKApi.setBuglyListener(new YSDKBuglyCallback());
    }

    @Override
    public void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        YSDKApi.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YSDKApi.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Forwards intents delivered to an already running activity, so YSDK also sees wakeups
        // that arrive after launch.
        YSDKApi.handleIntent(intent);
    }

    private class YSDKBuglyCallback implements BuglyListener {
        @Override
        public byte[] OnCrashExtDataNotify() {
            return new byte[0];
        }

        @Override
        public String OnCrashExtMessageNotify() {
            return null;
        }
    }

    /**
     * Reads the login record afresh on each call. Flag 0 maps the record's platform number through
     * ePlatform.getEnum, and any other flag yields ePlatform.None.
     */
    private ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None;
    }
    /**
     * Carries the server order number into the YSDK pay result, so that a completed recharge can
     * be settled by a coin deduction.
     */
    protected class YSDKPayCallback implements PayListener{
        private final Context context;
        private final String order_no;
        private final UnionCallBack payCallback;

        public YSDKPayCallback(Context context, String order_no, UnionCallBack payCallback){
            this.context = context;
            this.order_no = order_no;
            this.payCallback = payCallback;
        }

        @Override
        public void OnPayNotify(PayRet payRet) {
            // With ret 0, payState 0 starts the deduction, 1 reports "12", and 2 and -1 report
            // "11". Any other state reports nothing.
            if (payRet.ret == 0) {
                switch (payRet.payState) {
                    case 0:
                        yybPayDeductCoin(context, order_no, payCallback);
                    break;
                    case 1:
                        payCallback.onFailure("12");
                    break;
                    case 2:
                        payCallback.onFailure("11");
                        break;
                    case -1:
                        payCallback.onFailure("11");
                        LogUtil.d("YSDK pay unknown");
                    break;
                    default:
                        break;
                }
            } else {
                // With a non-zero ret, 4001 shows a toast and reports "12", while every other flag
                // reports "11". 3100 also calls logout, which clears mUserInfo and fires the
                // logout callback.
                switch (payRet.flag) {
                    case 4001:
                        UiUtil.showShortToast(context,"取消支付");
                        LogUtil.e("YSDK 支付失败，用户取消" + payRet.toString());
                        payCallback.onFailure("12");
                        break;
                    case 3100:
                        LogUtil.e("登陆态过期，请重新登陆："+payRet.toString());
                        payCallback.onFailure("11");
                        logout(context);
                        break;
                    case 4002: // 参数错误
                        LogUtil.e("YSDK 支付失败，参数错误" + payRet.toString());
                        payCallback.onFailure("11");
                        break;
                    default:
                        LogUtil.e("YSDK 支付异常" + payRet.toString());
                        payCallback.onFailure("11");
                        break;
                }
            }
        }
    }

    /**
     * First starts the background retry with isOrder true, so stored failed orders are retried but
     * no rededuct is sent. Then the order is created on the server.
     */
    private void yybPayOrder(final Context context, final PayInfo payInfo, final UnionCallBack unionCallBack) {
        yybPayDeductCoinFailureRetry(context, true);
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mUserInfo.getAccess_token());
        params = ServiceInfo.putSign(params);

        // A TreeMap keeps the order fields sorted by key name when they are serialised.
        Map<String, String> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no",payInfo.getOutTradeNo());
        orderParams.put("callback_url",payInfo.getAsync_callback_url());
        orderParams.put("product_amount",String.valueOf(payInfo.getProduct_amount()));
        orderParams.put("product_desc",payInfo.getProduct_desc());
        orderParams.put("product_id",payInfo.getProduct_id());
        orderParams.put("product_name",payInfo.getProduct_name());
        orderParams.put("rate",String.valueOf(payInfo.getRate()));
        orderParams.put("role_id",payInfo.getRole_id());
        orderParams.put("role_name",payInfo.getRole_name());
        orderParams.put("total_charge",String.valueOf(payInfo.getTotal_charge()));
        orderParams.put("currency_code",payInfo.getCurrency_code());
        orderParams.put("server_id",payInfo.getServer_id());
        orderParams.put("pay_type",""+payInfo.getPay_type());

        // The order map is added after putSign, so it was not in the map that putSign processed.
        params.put("order", orderParams);
        PayHttpHelper.getInstance().yybPayOrder(params, new UnionCallBack() {
            @Override
            public void onSuccess(final Object order_no) {
                // The recharge amount is total_charge divided by 10, so 600 becomes 60. The
                // server's order number is used both for the recharge and for the later deduction.
                YSDKApi.recharge("1", payInfo.getTotal_charge() / 10 + "", false, null, String
                        .valueOf(order_no), new YSDKPayCallback(context, String.valueOf(order_no), unionCallBack));
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToastOnUiThread(context, msg);
            }
        });
    }

    /**
     * Builds the channel block from the current YSDK login record. QQ sends the pay token as
     * openkey; WX sends the access token. Any other platform gets no appid, session or openkey
     * fields.
     */
    private void yybPayDeductCoin(final Context context, final String order_no, final UnionCallBack unionCallBack) {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token",mUserInfo.getAccess_token());
        params.put("order_no",order_no);
        params = ServiceInfo.putSign(params);

        Map<String, Object> channelParams = new HashMap<>();
        channelParams.put("openid",ret.open_id);
        channelParams.put("pf",ret.pf);
        channelParams.put("pfkey",ret.pf_key);
        channelParams.put("pay_token",ret.getPayToken());

        if (getPlatform() == ePlatform.QQ) {
            channelParams.put("appid", SdkInfo.getInstance().getYYBAppId());
            channelParams.put("session_id", "openid");
            channelParams.put("session_type", "kp_actoken");
            channelParams.put("openkey", ret.getPayToken());
        } else if (getPlatform() == ePlatform.WX) {
            channelParams.put("appid", SdkInfo.getInstance().getYYBAppId());
            channelParams.put("session_id", "hy_gameid");
            channelParams.put("session_type", "wc_actoken");
            channelParams.put("openkey", ret.getAccessToken());
        }
        channelParams.put("cancel_openkey",ret.getAccessToken());
        params.put("channel",channelParams);
        PayHttpHelper.getInstance().yybPayDeductCoin(params, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The callback is null when the call comes from the retry loop, where the result
                // is only recorded in preferences.
                if(unionCallBack != null){
                    unionCallBack.onSuccess(null);
                }
                yybPayDeductCoinSuccess(context, order_no);
            }

            @Override
            public void onFailure(String msg) {
                // The failed order is recorded before the caller hears "13", so it is already
                // stored for the next retry.
                yybPayDeductCoinFailure(context, order_no, msg);
                LogUtil.e(msg + " --- 13");
                if(unionCallBack != null){
                    unionCallBack.onFailure("13");
                }
                UiUtil.showShortToastOnUiThread(context,msg);
            }
        });
    }
    /**
     * Sends the same channel data as yybPayDeductCoin but with no order number, and with no
     * callback, so its outcome is not seen here.
     */
    private void yybPayRedeductCoin(){
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token",mUserInfo.getAccess_token());
        params = ServiceInfo.putSign(params);

        Map<String, Object> channelParams = new HashMap<>();
        channelParams.put("openid",ret.open_id);
        channelParams.put("pf",ret.pf);
        channelParams.put("pfkey",ret.pf_key);
        channelParams.put("pay_token",ret.getPayToken());

        if (getPlatform() == ePlatform.QQ) {
            channelParams.put("appid", SdkInfo.getInstance().getYYBAppId());
            channelParams.put("session_id", "openid");
            channelParams.put("session_type", "kp_actoken");
            channelParams.put("openkey", ret.getPayToken());
        } else if (getPlatform() == ePlatform.WX) {
            channelParams.put("appid", SdkInfo.getInstance().getYYBAppId());
            channelParams.put("session_id", "hy_gameid");
            channelParams.put("session_type", "wc_actoken");
            channelParams.put("openkey", ret.getAccessToken());
        }
        channelParams.put("cancel_openkey",ret.getAccessToken());

        params.put("channel",channelParams);
        PayHttpHelper.getInstance().yybPayRedeductCoin(params);
    }

    /**
     * Runs on a new thread. Each stored order number gets its own deduct request. For example, a
     * stored set {A, B} sends two requests. When none are stored and this is not an order, one
     * rededuct request is sent instead.
     */
    private void yybPayDeductCoinFailureRetry(final Context context, final boolean isOrder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<String> deductCoinFailures = PreferenceUtil.getStringSet(context, "sp_order_failure");
                if (deductCoinFailures.size() > 0) {
                    for (String order_no : deductCoinFailures) {
                        yybPayDeductCoin(context, order_no, null);
                    }
                } else {
                    if(!isOrder){
                        yybPayRedeductCoin();
                    }
                }
            }
        }).start();
    }

    /**
     * A "201" reply removes the order from the stored set, so it is never retried. Any other
     * message adds it. For example, a failure "500" for order X stores X until a later deduction
     * succeeds or returns "201".
     */
    private void yybPayDeductCoinFailure(Context context, String order_no, String msg) {
        if(msg.equals("201")){
            Set<String> deductCoinFailures = PreferenceUtil.getStringSet(context, "sp_order_failure");
            if(deductCoinFailures.contains(order_no)){
                deductCoinFailures.remove(order_no);
                PreferenceUtil.putStringSet(context, "sp_order_failure", deductCoinFailures);
            }
        }else{
            Set<String> deductCoinFailures = PreferenceUtil.getStringSet(context, "sp_order_failure");
            deductCoinFailures.add(order_no);
            PreferenceUtil.putStringSet(context, "sp_order_failure", deductCoinFailures);
        }
    }

    /**
     * A successful deduction removes the order, so later retries skip it.
     */
    private void yybPayDeductCoinSuccess(Context context, String order_no) {
        Set<String> deductCoinFailures = PreferenceUtil.getStringSet(context, "sp_order_failure");
        if(deductCoinFailures.contains(order_no)){
            deductCoinFailures.remove(order_no);
            PreferenceUtil.putStringSet(context, "sp_order_failure", deductCoinFailures);
        }
    }

    /**
     * Only logs out of YSDK. Unlike logout, it leaves mUserInfo and the logout callback untouched.
     */
    private void letUserLogout() {
        YSDKApi.logout();
    }

    private void unionSDKLogin(final Context context,final boolean isFirstLogin, final UserLoginRet originalLoginRet, final UnionCallBack<LoginResponse> unionCallBack){
        // A one-element array, so the anonymous listener can set the flag that the delayed
        // runnable later reads.
        final boolean[] isChangeAccount = {false};
        AutoDialog.Builder builder = null;
        final AutoDialog autoDialog;
        // Only a saved session shows the change-account dialog. Pressing it within the delay logs
        // out of YSDK, reports "4" and stops the pending server login.
        if (!isFirstLogin) {
            builder = new AutoDialog.Builder(context)
                    .setOnChangeAccountListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isChangeAccount[0] = true;
                            letUserLogout();
                            unionCallBack.onFailure("4");
                        }
                    });
            autoDialog = builder.create();
            autoDialog.show();
        } else {
            autoDialog = null;
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The 1500 ms delay gives the user time to change account.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isChangeAccount[0]) {
                    Map<String, Object> params = ServiceInfo.getServerPublicParams();
                    params.put("scope", "base");
                    params.put("os", "android");
                    // Platform number 1 is sent as "qq", and any other value as "wechat".
                    params.put("oauth_type", (originalLoginRet.platform == 1) ? "qq" : "wechat");
                    params.put("open_id", originalLoginRet.open_id);
                    // The signature and extra data are added only after the login fields are in
                    // place.
                    params = ServiceInfo.putSignAndExtraData(params);
                    AccountHttpHelper.getInstance().login(context,
                            params, new UnionCallBack<LoginResponse>() {
                                @Override
                                public void onSuccess(LoginResponse data) {
                                    if (autoDialog != null) {
                                        autoDialog.dismiss();
                                    }
                                    unionCallBack.onSuccess(data);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (autoDialog != null) {
                                        autoDialog.dismiss();
                                    }
                                    LogUtil.d("UnionRebuild login onFailure : " + msg);
                                    letUserLogout();
                                    unionCallBack.onFailure("4");
                                }
                            });
                }
            }
        }, isFirstLogin ? 0 : 1500);
    }
}
