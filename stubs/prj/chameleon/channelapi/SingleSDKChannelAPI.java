/*
 * Replacement for the channel framework (stubs/): the base of a channel plug-in. What a plug-in
 * does not override answers as for a channel without it: no user centre, player info unknown.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class SingleSDKChannelAPI {
    public static final String TAG = "ChannelAPI";

    public static class SingleSDK {
        public String mChannelId;
        public UserInfo userInfo;

        public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        }

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        }

        /** Takes the game server's login answer: {"code":0,"uid":..,"user_name":..,"session_id":..}. */
        public boolean onLoginRsp(String responseText) {
            try {
                JSONObject rsp = new JSONObject(responseText);
                if (rsp.optInt("code", -1) != 0) {
                    return false;
                }
                UserInfo info = new UserInfo();
                info.uid = rsp.getString("uid");
                info.name = rsp.optString("user_name");
                info.sessionID = rsp.getString("session_id");
                userInfo = info;
                return true;
            } catch (Exception e) {
                Log.e(TAG, "bad login answer: " + responseText, e);
                return false;
            }
        }

        public void logout(Activity activity, IDispatcherCb cb) {
        }

        public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId,
                           String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange,
                           String notifyUrl, IDispatcherCb cb) {
        }

        public void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
                        String productName, String productID, String payInfo, int productCount, int realPayMoney,
                        String notifyUrl, IDispatcherCb cb) {
        }

        public void exit(Activity activity, IDispatcherCb cb) {
        }

        public boolean hasUserCenter() {
            return false;
        }

        public void openUserCenter(Activity activity, IDispatcherCb cb) {
            cb.onFinished(ChannelInterface.NOT_SUPPORTED, null);
        }

        public void getPlayerInfo(Activity activity, IDispatcherCb cb) {
            cb.onFinished(ChannelInterface.NOT_SUPPORTED, new JSONObject());
        }

        public void uploadUserData(Activity activity, Map<String, Object> userData) {
            Log.i(TAG, "uploadUserData " + new JSONObject(userData));
        }

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        }
    }
}
