/*
 * Replacement for the channel framework (stubs/): the game's entry. It loads the channel plug-in
 * named by the manifest meta-data CHAMELEON_CHANNEL_API, gives it the channel id CHANNEL_ID, and
 * forwards each call to it.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.SdkInfo;

import java.util.Map;

import prj.chameleon.channelapi.cbinding.AccountActionListener;

public class ChannelInterface {
    /** The answer of a call that the channel does not support. */
    public static final int NOT_SUPPORTED = 1;

    private static SingleSDKChannelAPI.SingleSDK sChannel;
    private static String sGameChannelId;

    static String config(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get(key) == null ? null : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void onCreate(Activity activity) {
        try {
            sChannel = (SingleSDKChannelAPI.SingleSDK) Class.forName(config(activity, "CHAMELEON_CHANNEL_API"))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("channel plug-in not loaded", e);
        }
        sChannel.mChannelId = config(activity, "CHANNEL_ID");
        sGameChannelId = config(activity, "GAME_CHANNEL_ID");
        SdkInfo.getInstance().setGameId(config(activity, "ZK_GAME_ID"));
        sChannel.onCreate(activity);
    }

    public static void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        sChannel.init(activity, isDebug, cb);
    }

    public static void login(Activity activity, IDispatcherCb cb, AccountActionListener accountActionListener) {
        sChannel.login(activity, cb, accountActionListener);
    }

    public static boolean onLoginRsp(String rsp) {
        return sChannel.onLoginRsp(rsp);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        sChannel.logout(activity, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        sChannel.exit(activity, cb);
    }

    public static void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
                           String productName, String productID, String payInfo, int productCount, int realPayMoney,
                           String notifyUrl, IDispatcherCb cb) {
        sChannel.buy(activity, orderId, roleId, roleName, serverId, productName, productID, payInfo, productCount,
                realPayMoney, notifyUrl, cb);
    }

    public static String getChannelID() {
        return sChannel.mChannelId;
    }

    public static String getGameChannelId() {
        return sGameChannelId;
    }

    public static String hasUserCenter() {
        return String.valueOf(sChannel.hasUserCenter());
    }

    public static void openUserCenter(Activity activity, IDispatcherCb cb) {
        sChannel.openUserCenter(activity, cb);
    }

    public static void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        sChannel.getPlayerInfo(activity, cb);
    }

    public static void uploadUserData(Activity activity, Map<String, Object> userData) {
        sChannel.uploadUserData(activity, userData);
    }

    public static void onStart(Activity activity) {
        sChannel.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        sChannel.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        sChannel.onResume(activity, null);
    }

    public static void onPause(Activity activity) {
        sChannel.onPause(activity);
    }

    public static void onStop(Activity activity) {
        sChannel.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        sChannel.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        sChannel.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sChannel.onWindowFocusChanged(activity, hasFocus);
    }
}
