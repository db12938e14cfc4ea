/*
 * Adapts the UnionYSDK singleton to the ChannelAPI contract: each override forwards to
 * UnionYSDK.getInstance() and its callbacks become IDispatcherCb.onFinished codes. init stores the
 * activity and registers a logout hook, login stores the listener that hook calls, and onLoginRsp
 * stores the token that buy puts on every order, so the calls must come in that order for those
 * fields to be set. Compared with the UnionSDK adapter, init forwards the SDK's own integer code,
 * every login failure is reported, no VIP flag is sent and orders carry a fixed pay type.
 */
package com.zk.chameleon.channel.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zk.chameleon.channel.ChannelAPI;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import com.zk.xg.ysdk.utils.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.xg.ysdk.UnionYSDK;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.interfaces.ExitCallBack;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.server.login.LoginResponse;

public class GalraTroYsdkChanneAPI extends ChannelAPI {

    /**
     * Set at the end of init and passed to the SDK in onLoginRsp, which has no activity parameter.
     */
    private Activity activity;
    /**
     * Filled by onLoginRsp and copied into every PayInfo in buy.
     */
    private String accessToken;      //用户令牌
    /**
     * Set by login and read by the logout hook from init; before the first login, SDK logouts
     * reach no listener.
     */
    private IAccountActionListener accountActionListener;

    public GalraTroYsdkChanneAPI() {
    }

    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb) {

        // Registered before SDK init; each successful logout the SDK reports goes to the stored
        // account listener, and failures are ignored.
        UnionYSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (accountActionListener != null) {
                    accountActionListener.onAccountLogout();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        // On success the integer the SDK supplies becomes the dispatcher's status code unchanged;
        // any failure reports the fixed code 1008.
        UnionYSDK.getInstance().init(activity, new UnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                iDispatcherCb.onFinished(data, null);
            }

            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(1008, null);
            }
        });

        this.activity = activity;
    }

    @Override
    public void logout(Activity activity, IDispatcherCb iDispatcherCb) {
        // iDispatcherCb is not called; in this class the logout reaches the game only through the
        // hook set in init.
        UnionYSDK.getInstance().logout(activity);
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener accountAction) {

        // Saved before the SDK call so the logout hook has a target; a later login replaces it.
        this.accountActionListener = accountAction;
        UnionYSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // Only the authorize code is kept, wrapped by JsonMaker as the dispatcher's login
                // payload.
                String authorizeCode = loginResponse.getAuthorizeCode();
                iDispatcherCb.onFinished(0,
                        JsonMaker.makeLoginResponse(authorizeCode));
            }

            @Override
            public void onFailure(String msg) {
                // Every failure message reports 4, and the login screen is not reopened.
                iDispatcherCb.onFinished(4, null);
            }
        });
    }

    @Override
    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        //zkUserInfo为服务器登陆返回的玩家数据
        this.accessToken = zkUserInfo.getAccesstoken();
        // Passes the token, user id and account to the SDK; no VIP flag is set on this path.
        UnionUserInfo unionUserInfo = new UnionUserInfo();
        unionUserInfo.setAccess_token(accessToken);
        unionUserInfo.setUnion_user_id(zkUserInfo.getUserId());
        unionUserInfo.setUnion_user_account(zkUserInfo.getUserAccount());
        UnionYSDK.getInstance().onLoginRsp(activity, unionUserInfo);
        return false;
    }

    @Override
    public void buy(Activity activity, final String out_trade_no, final int total_charge, String async_callback_url,
                    String product_id, String product_name, final int product_amount, String product_desc,
                    String role_id, String role_name, String server_id, String extend, final IDispatcherCb iDispatcherCb) {

        // Copies the order fields into a PayInfo, adding the stored token, a derived rate, CNY
        // currency and pay type 98.
        final PayInfo buyInfo = new PayInfo();
        buyInfo.setOut_trade_no(out_trade_no);
        buyInfo.setTotal_charge(total_charge);
        buyInfo.setAccess_token(accessToken);
        buyInfo.setAsync_callback_url(async_callback_url);
        buyInfo.setProduct_id(product_id);
        buyInfo.setProduct_name(product_name);
        buyInfo.setProduct_amount(product_amount);
        buyInfo.setProduct_desc(product_desc);
        // 充值比例：商品个数 / 订单金额（元）
        buyInfo.setRate(product_amount * 100 / total_charge);
        buyInfo.setRole_id(role_id);
        buyInfo.setRole_name(role_name);
        buyInfo.setServer_id(server_id);
        buyInfo.setExtend(extend);
        buyInfo.setCurrency_code("CNY");
        buyInfo.setPay_type(98);
        // Success reports 0 and failure 11; the failure message is not forwarded.
        UnionYSDK.getInstance().pay(activity, buyInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                iDispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(11, null);
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionYSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause(Activity activity) {
        UnionYSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        UnionYSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        UnionYSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        UnionYSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        UnionYSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity is not passed on; only the request code, result code and intent reach the
        // SDK.
        UnionYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Unlike onActivityResult, this forwards the activity together with the intent.
        UnionYSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {
        // The SDK decides whether the game exits: staying reports 1 and leaving reports 0.
        UnionYSDK.getInstance().exit(activity, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                iDispatcherCb.onFinished(1, null);
            }

            @Override
            public void onExitGame() {
                iDispatcherCb.onFinished(0, null);
            }
        });
    }
}
