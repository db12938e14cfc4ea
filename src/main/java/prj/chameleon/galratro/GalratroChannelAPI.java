/*
 * Adapts the SingleSDKChannelAPI contract to ZKChannelInterface, forwarding init, login, logout,
 * purchase, exit and activity lifecycle calls and turning each ZK callback into a numeric
 * IDispatcherCb result. init, login and buy report 0 on success and 4 on failure, while exit
 * reports 25 with a JSON payload. Login happens in two steps: login() hands the ZK login code to
 * the dispatcher as the session ID, and onLoginRsp() later decodes the server-returned session ID
 * into a VIP flag and token and passes them back to ZKChannelInterface. The inherited userInfo and
 * mChannelId fields carry state between these steps.
 */
package prj.chameleon.galratro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.ijunhai.sdk.common.util.Log;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelPayInfo;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class GalratroChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {
        Log.d("galratro init");
        ZKChannelInterface.init(activity, new ZKChannelUnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.d("galratro init success");
                cb.onFinished(0, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("galratro init fail, code = " + code + ", msg = " + msg);
                cb.onFinished(4, null);
            }
        });
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb cb, final IAccountActionListener accountActionListener) {
        Log.d("galratro login");
        super.login(activity, cb, accountActionListener);
        ZKChannelInterface.login(activity, new ZKChannelUnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                UserInfo userInfo = new UserInfo();
                // The ZK result is cast to JSONObject; any other result type throws
                // ClassCastException here.
                JSONObject jsonObject = (JSONObject) result;
                // Name and uid are fixed literal strings; only the session ID carries data from
                // the ZK login.
                userInfo.name = "name";
                userInfo.uid = "uid";
                // optString yields an empty string when "code" is absent, so the dispatcher still
                // gets a response.
                userInfo.sessionID = jsonObject.optString("code");
                JSONObject data = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                cb.onFinished(0, data);
                Log.d("userInfo = " + userInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("galratro login fail, code = " + code + ", msg = " + msg);
                cb.onFinished(4, null);
            }
        }, new ZKChannelAccountActionListener() {
            @Override
            public void onAccountLogout() {
                Log.d("galratro onAccountLogout");

                // Logout raised from the ZK side is forwarded to the account listener captured
                // from the login call.
                accountActionListener.onAccountLogout();
            }
        });
    }

    @Override
    public boolean onLoginRsp(String responseText) {
        boolean ret = super.onLoginRsp(responseText);

        ZKChannelUserInfo zkChannelUserInfo = new ZKChannelUserInfo();
        zkChannelUserInfo.setUserId(userInfo.uid);
        zkChannelUserInfo.setUserAccount(userInfo.name);
        // sessionID is a URL-safe Base64 string of "<vip>#<token>"
        String encodedToken = userInfo.sessionID;
        byte[] decoded = Base64.decode(encodedToken, Base64.NO_WRAP | Base64.URL_SAFE);
        // Built with the platform default charset, which on Android is UTF-8.
        String allToken = new String(decoded);
        // The decoded text must contain a '#'; without one the array has a single element and
        // index 1 throws.
        String[] arrToken = allToken.split("#");
        // The inherited sessionID is overwritten with only the token part, so later readers of
        // userInfo see the token rather than the encoded value.
        userInfo.sessionID = arrToken[1];
        zkChannelUserInfo.setAccesstoken(userInfo.sessionID);
        // parseBoolean gives true only for "true" in any case; for example "true#abc" gives VIP
        // true and token "abc", while "1#abc" gives VIP false.
        zkChannelUserInfo.setVip(Boolean.parseBoolean(arrToken[0]));
        ZKChannelInterface.onLoginRsp(zkChannelUserInfo);

        return ret;
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("galratro logout");
        ZKChannelInterface.logout(activity);
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
    }

    @Override
    public void buy(Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, final IDispatcherCb cb) {
        Log.d("galratro buy");
        ZKChannelPayInfo zkChannelPayInfo = new ZKChannelPayInfo();
        zkChannelPayInfo.setOutTradeNo(orderId);
        zkChannelPayInfo.setTotalCharge(realPayMoney);
        zkChannelPayInfo.setAsyncCallbackUrl(notifyUrl);
        zkChannelPayInfo.setProductId(productID);
        zkChannelPayInfo.setProductName(productName);
        zkChannelPayInfo.setProductAmount(productCount);
        zkChannelPayInfo.setProductDesc(payInfo);
        zkChannelPayInfo.setRoleId(roleId);
        zkChannelPayInfo.setRoleName(roleName);
        zkChannelPayInfo.setServerId(serverId);
        // The order ID is sent both as the trade number and as the extend field.
        zkChannelPayInfo.setExtend(orderId);
        ZKChannelInterface.buy(activity, zkChannelPayInfo, new ZKChannelUnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.d("galratro pay success");
                cb.onFinished(0, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("galratro pay fail, code = " + code + ", msg = " + msg);
                cb.onFinished(4, null);
            }
        });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb cb) {
        Log.d("galratro exit");
        // Both outcomes report code 25; the JSON content field tells them apart, 32 when exit is
        // confirmed and 33 when the player continues.
        ZKChannelInterface.exit(activity, new ZKChannelUnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.d("galratro exit success");
                Log.d("退出成功");
                // If a put fails, the exception is only printed and the dispatcher callback is not
                // called.
                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg", "退出游戏");
                    cbJSon.put("content", 32);
                    cbJSon.put("extra", "");
                    cb.onFinished(25, cbJSon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("galratro exit fail");
                Log.d("取消退出，选择继续游戏");
                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg", "继续游戏");
                    cbJSon.put("content", 33);
                    cbJSon.put("extra", "");
                    cb.onFinished(25, cbJSon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle hook runs the base class first, then forwards to ZKChannelInterface.
        super.onCreate(activity);
        Log.d("galratro onCreate");
        // A new empty Bundle is passed, so no saved instance state reaches the ZK side.
        ZKChannelInterface.onCreate(activity, new Bundle());
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.d("galratro onPause");
        ZKChannelInterface.onPause(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        Log.d("galratro onResume");
        ZKChannelInterface.onResume(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.d("galratro onDestroy");
        ZKChannelInterface.onDestroy(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.d("galratro onRestart");
        ZKChannelInterface.onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.d("galratro onActivityResult");
        ZKChannelInterface.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Log.d("galratro onNewIntent");
        ZKChannelInterface.onNewIntent(activity, intent);
    }

}
