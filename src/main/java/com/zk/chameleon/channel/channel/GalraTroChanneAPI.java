/*
 * Adapts the UnionSDK singleton to the ChannelAPI contract: each override forwards to
 * UnionSDK.getInstance() and turns the SDK's callbacks into IDispatcherCb.onFinished status codes.
 * State is carried across calls: init stores the activity and registers a logout hook, login
 * stores the account listener that hook notifies, and onLoginRsp stores the access token that buy
 * copies into each PayInfo. So init must run before onLoginRsp, and onLoginRsp before buy, or
 * those fields are still null when they are read. Most Activity lifecycle overrides just relay to
 * the SDK.
 */
package com.zk.chameleon.channel.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galratro.core.UnionSDK;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.common.bean.UnionUserInfo;
import com.zk.xg.ysdk.interfaces.ExitCallBack;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.chameleon.channel.ChannelAPI;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import com.zk.xg.ysdk.utils.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;

public class GalraTroChanneAPI extends ChannelAPI {

    /**
     * Set at the end of init and handed to the SDK in onLoginRsp, which receives no activity of
     * its own.
     */
    private Activity activity;
    /**
     * Filled by onLoginRsp from the server login data and sent with every order built in buy.
     */
    private String accessToken;      //用户令牌
    /**
     * Set by login and read by the logout hook registered in init, so logouts the SDK reports
     * before the first login reach no listener.
     */
    private IAccountActionListener accountActionListener;


    public GalraTroChanneAPI() {
    }

    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb) {

        // Registered before SDK init; a successful logout from the SDK is passed to the current
        // account listener, and failures are ignored.
        UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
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
        // Only success or failure is passed on, with no payload; the SDK's data and message are
        // dropped.
        UnionSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                iDispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(8, null);
            }
        });


        this.activity = activity;
    }

    @Override
    public void logout(Activity activity, IDispatcherCb iDispatcherCb) {
        // iDispatcherCb is never called here; in this class the game hears of the logout only
        // through the hook registered in init.
        UnionSDK.getInstance().logout(activity);
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener accountAction) {

        // Stored before the SDK call so the logout hook has a target once a session exists; each
        // login replaces the previous listener.
        this.accountActionListener = accountAction;
        UnionSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // Only the authorize code from the SDK response is kept, wrapped by JsonMaker as
                // the dispatcher's login payload.
                String authorizeCode = loginResponse.getAuthorizeCode();
                iDispatcherCb.onFinished(0,
                        JsonMaker.makeLoginResponse(authorizeCode));
            }

            @Override
            public void onFailure(String msg) {

                // 返回键关闭登录界面时重新拉起登录
                if(msg.equals("onBackPressed")){
                    // Closing the login screen with the back key reopens it by calling login again
                    // with the same arguments, so that case reports nothing to the dispatcher; any
                    // other message reports 4.
                    login(activity,iDispatcherCb,accountAction);
                }else {
                    iDispatcherCb.onFinished(4, null);
                }
            }
        });
    }

    @Override
    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        //zkUserInfo为服务器登陆返回的玩家数据
        this.accessToken = zkUserInfo.getAccesstoken();
        // Rebuilds the server's login result as a UnionUserInfo so the SDK gets the token, user
        // id, account and VIP flag.
        UnionUserInfo unionUserInfo = new UnionUserInfo();
        unionUserInfo.setAccess_token(accessToken);
        unionUserInfo.setUnion_user_id(zkUserInfo.getUserId());
        unionUserInfo.setUnion_user_account(zkUserInfo.getUserAccount());
        unionUserInfo.setVip(zkUserInfo.isVip());
        UnionSDK.getInstance().onLoginRsp(activity, unionUserInfo);
        return false;
    }

    @Override
    public void buy(Activity activity, final String out_trade_no, final int total_charge, String async_callback_url,
                    String product_id, String product_name, final int product_amount, String product_desc,
                    String role_id, String role_name, String server_id, String extend, final IDispatcherCb iDispatcherCb) {

        // Copies the order fields into a PayInfo one to one, adding the stored token, a derived
        // rate and a fixed CNY currency.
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
        // The payment outcome is reduced to 0 on success or 11 on failure; the failure message is
        // dropped.
        UnionSDK.getInstance().pay(activity, buyInfo, new UnionCallBack<Void>() {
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
        UnionSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause(Activity activity) {
        UnionSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        UnionSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        UnionSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        UnionSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        UnionSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is not passed on; the SDK gets only the request code, result code
        // and intent.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {
        // The SDK decides whether the game exits: staying reports 1 and leaving reports 0 to the
        // dispatcher.
        UnionSDK.getInstance().exit(activity, new ExitCallBack() {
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
