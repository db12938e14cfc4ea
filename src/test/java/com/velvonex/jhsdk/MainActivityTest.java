/*
 * Runs MainActivity under Robolectric with a local SDK server, checking how it starts the bundled
 * SDKs and passes their results to the game. The game's side is read from ShadowLog lines under
 * UnityPlayer's tag, each of the form "GameManager.<callback> <json>". Helpers wait for a callback
 * code, read analytics events from the store and click dialog views found through UIManager ids.
 * setUp clears the SDK singletons, the saved current account and the app-store login so each
 * launch starts from nothing, and tearDown pauses game tracking and stops the server.
 */
package com.velvonex.jhsdk;

import static com.velvonex.jhsdk.HostSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sdkserver.CollectorEndpoints;
import com.example.sdkserver.SdkServer;
import com.galratro.core.UnionSDK;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.pelvero.camera.CameraManager;
import com.pelvero.notification.PushNotificationCenter;
import com.quadatix.android.gatasdkbase.GATAAgent;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.EventDbHelper;
import com.quadatix.android.gatasdkbase.db.EventStore;
import com.quadatix.android.gatasdkbase.manager.GameTrackManager;
import com.quadatix.android.gatasdkbase.manager.SessionIdManager;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;
import com.quadatix.android.gatasdkbase.util.game.GameTimer;
import com.quadatix.android.gatasdkbase.util.system.SystemMonitor;
import com.quadatix.android.gatasdkbase.util.system.cache.EventCache;
import com.tencent.ysdk.api.YSDKApi;
import com.unity3d.player.UnityPlayer;
import com.zk.chameleon.channel.proxyapplication.ImplementApplication;
import com.zk.xg.ysdk.UnionYSDK;
import com.zk.xg.ysdk.db.DbManager;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.PayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These cover the union SDK, the app-store layer, the saved user data and the analytics SDK;
     * all are reset before each test.
     */
    private static final Class<?>[] SINGLETONS = {UnionSDK.class, UnionYSDK.class, UserManager.class, UserDao.class,
            DbManager.class, EventDbHelper.class, EventStore.class, UploadScheduler.class, ConfigBean.class,
            GATAUserManager.class, GameTimer.class, SessionIdManager.class, GameTrackManager.class,
            SystemMonitor.class, EventCache.class};
    /**
     * Set into the ZK_CHANNEL_API meta-data by the QQ-login test to run the app through this
     * channel.
     */
    private static final String YSDK_CHANNEL = "com.zk.chameleon.channel.channel.GalraTroYsdkChanneAPI";
    private SdkServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // each test runs the app afresh: no SDK state of an earlier test, no current account
        HostSteps.clearSingletons(SINGLETONS);
        ConfigBean.getInstance().setUploadAllInterval(3600);
        // Emptying the saved current account means no earlier account signs in on its own at
        // login.
        UserDao.getInstance(RuntimeEnvironment.getApplication()).update(UserDao.CUR_ACCOUNT, "");
        // Drops any app-store login that an earlier test left in YSDKApi's static state.
        YSDKApi.logout();
        CollectorEndpoints.received.clear();
        server = SdkServer.start();
        // Cleared last, so messages() and logged() see only lines logged from this point in the
        // test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        GameTrackManager.getInstance().onPause();
        server.stop();
    }

    private void launch() {
        // setup() runs create, start and resume. SDK init answers asynchronously, which is why
        // most tests first wait for callback code 0.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The messages the game got through one of its callbacks, in order. */
    private static List<JSONObject> messages(String callback) {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // The prefix ends in a space, so a callback name is not matched by a longer name that
            // starts with it.
            if (item.msg.startsWith("GameManager." + callback + " ")) {
                try {
                    found.add(new JSONObject(item.msg.substring(item.msg.indexOf(' ') + 1)));
                } catch (Exception e) {
                    // A callback whose payload is not JSON fails the test outright.
                    throw new AssertionError(e);
                }
            }
        }
        return found;
    }

    /**
     * Waits, idling the main looper, until some OnSDKCallback message has the code, then returns
     * the latest such message. The default of -99 keeps messages with no code from matching code
     * 0, which optInt's own default would do.
     */
    private static JSONObject awaitSdkCallback(int code) throws InterruptedException {
        waitFor(() -> messages("OnSDKCallback").stream().anyMatch(m -> m.optInt("code", -99) == code));
        return messages("OnSDKCallback").stream().filter(m -> m.optInt("code", -99) == code).reduce((a, b) -> b).get();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static View view(View root, String id) {
        // UIManager.getID looks the id up by name at run time.
        return root.findViewById(UIManager.getID(root.getContext(), id));
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(UIManager.getID(dialog.getContext(), id)).performClick();
        // Idles after the click so work the click posts to the main thread has run before the test
        // reads its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<GATAEventBean> stored(int dataType) {
        return EventStore.getInstance(activity).queryEventsByType(dataType, -1);
    }

    @Test
    public void startRunsEverySdkShowsTheSplashAndHidesIt() throws Exception {
        launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ImplementApplication);
        // The content view's first child is the UnityPlayer, and the splash image is its first
        // child while the splash animation runs.
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        ImageView splash = (ImageView) player.getChildAt(0);
        assertTrue(((AnimationDrawable) splash.getBackground()).isRunning());
        assertEquals("SDKName", "JhSDK", awaitSdkCallback(0).getString("SDKName"));
        assertEquals(5, messages("OnSpeechCallback").get(0).getInt("code"));
        assertTrue(GATAAgent.whetherInit());
        // The crash reporter logs the configured app id, showing that it was started with the app.
        assertTrue(logged("CrashReport", "YOUR_BUGLY_APP_ID"));

        activity.hideSplash();
        // The splash is only gone from the player after the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void initFailureTellsTheGameAndIsRetried() throws Exception {
        // An empty ZK_APP_ID makes init fail with code -1. Restoring it lets a later attempt
        // succeed with code 0 without a relaunch, so init is retried on its own.
        HostSteps.config("ZK_APP_ID", "");
        launch();
        awaitSdkCallback(-1);
        assertFalse(activity.isInitSuccess());
        HostSteps.config("ZK_APP_ID", "YOUR_APP_ID");
        awaitSdkCallback(0);
        assertTrue(activity.isInitSuccess());
    }

    @Test
    public void ownAccountLoginRegistersThenSignsInAndTheAnswerReachesTheSdkAndAnalytics() throws Exception {
        // Blocks custom (10) and bind (21) records so those written by onLoginRsp stay in the
        // store to be read.
        ConfigBean.getInstance().setBlockDataType(new ArrayList<>(Arrays.asList(10, 21)));
        launch();
        awaitSdkCallback(0);
        activity.login();
        // login starts the account screen, but Robolectric does not run started activities, so the
        // test builds that activity from the captured intent.
        Intent screenIntent = shadowOf(activity).getNextStartedActivity();
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, screenIntent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        ((TextView) view(root, "dalan_etx_register_account")).setText("player01");
        ((TextView) view(root, "dalan_etx_register_password")).setText("secret01");
        ((CheckBox) view(root, "dalan_chk_agreement")).setChecked(true);
        // Registering with the agreement checked signs the new account in, which reaches the game
        // as callback code 1.
        view(root, "dalan_btn_register").performClick();

        JSONObject login = awaitSdkCallback(1);
        assertEquals("uid", login.getString("uid"));
        assertEquals("name", login.getString("user_name"));
        assertEquals("YOUR_CHANNEL_ID", login.getString("channel_id"));
        assertEquals("YOUR_GAME_CHANNEL_ID", login.getString("game_channel_id"));
        assertEquals("YOUR_GAME_ID", login.getString("game_id"));
        // session_id carries the authorize code URL-encoded. loginAnswer exchanges it at
        // /oauth2/access_token and wraps the token as the game server's answer.
        String code = java.net.URLDecoder.decode(login.getString("session_id"), "UTF-8");

        String answer = HostSteps.loginAnswer(server, code).toString();
        String userId = new JSONObject(answer).getString("uid");
        // onLoginRsp passes the answer to the union SDK's user manager, and records the device id
        // as a custom event and the user id as a bind event.
        activity.onLoginRsp(answer, userId, "device-1");
        assertEquals(userId, UserManager.getInstance().getUserInfo().getUnion_user_id());
        assertEquals("device-1", stored(10).get(0).getEventTag());
        assertEquals(userId, stored(21).get(0).getGaeaId());

        // pay opens the pay page with the order
        activity.pay("order-1", "p1", "gem", "60 gems", "s1", "server 1", "r1", "role 1", 60, 6f, "https://notify.example/");
        // pay starts PayActivity, whose pay_url extra comes back from the server.
        Intent payPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payPage.getComponent().getClassName());
        assertTrue(payPage.getExtras().getSerializable("pay_url").toString().startsWith("https://pay.example/"));

        activity.logout();
        // Logout reaches the game as code 4 and clears the user info.
        awaitSdkCallback(4);
        assertNull(UserManager.getInstance().getUserInfo());

        // logout switches account: the next login asks on the register screen
        activity.login();
        // After a logout, login opens the account screen again instead of signing the old account
        // in.
        assertEquals(FragmentContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStoreLoginThroughTheQqChoiceAndPayOnlyWhenPaid() throws Exception {
        HostSteps.config("ZK_CHANNEL_API", YSDK_CHANNEL);
        launch();
        awaitSdkCallback(0);
        activity.login();
        // Under the app-store channel, login shows a dialog, and the QQ button signs in.
        click(ShadowDialog.getLatestDialog(), "ysdk_zk_qq_login_button");
        JSONObject login = awaitSdkCallback(1);
        assertTrue(login.getString("session_id").length() > 0);
        String answer = HostSteps.loginAnswer(server, java.net.URLDecoder.decode(login.getString("session_id"), "UTF-8")).toString();
        activity.onLoginRsp(answer, new JSONObject(answer).getString("uid"), "device-1");

        activity.pay("order-2", "p1", "gem", "60 gems", "s1", "server 1", "r1", "role 1", 60, 6f, "https://notify.example/");
        // Unless paid is set, the app-store payment fails, which is logged under ChannelSDK and
        // sends the game no code-10 success.
        waitFor(() -> logged("ChannelSDK", "galratro pay fail"));
        assertTrue(messages("OnSDKCallback").stream().noneMatch(m -> m.optInt("code") == 10));

        HostSteps.setPaid(true);
        // paid is a static field that outlives the test, so finally resets it even if the wait
        // times out.
        try {
            activity.pay("order-3", "p1", "gem", "60 gems", "s1", "server 1", "r1", "role 1", 60, 6f, "https://notify.example/");
            awaitSdkCallback(10);
        } finally {
            HostSteps.setPaid(false);
        }
    }

    @Test
    public void backKeyShowsTheExitDialogToContinueOrExit() throws Exception {
        launch();
        awaitSdkCallback(0);
        PushNotificationCenter.removeAll();
        // Only an ACTION_UP of the back key is dispatched, and that alone opens the exit dialog.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        click(ShadowDialog.getLatestDialog(), "ysdk_zk_btn_continue_game");
        // Continuing sends the game no push-notification callback and leaves the activity running.
        assertTrue(messages("OnPushNotificationCallback").isEmpty());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(back);
        click(ShadowDialog.getLatestDialog(), "ysdk_zk_btn_exit_game");
        // Exiting sends one push-notification callback with code 3.
        assertEquals(3, messages("OnPushNotificationCallback").get(0).getInt("code"));
    }

    @Test
    public void roleAndPurchaseDataReachAnalyticsAndTheChannel() throws Exception {
        ConfigBean.getInstance().setBlockDataType(new ArrayList<>(Arrays.asList(1, 6)));
        launch();
        awaitSdkCallback(0);
        // Each role call is passed to the channel as uploadUserData; the loop below reads the
        // actions, which come out 2, 1, 3, 4 in call order.
        activity.sendUserInfo("createRole", "r1", "role 1", 1, "s1", "server 1", "1700000000", "1700000000", 0, 10, "party");
        activity.sendUserInfo("loginRole", "r1", "role 1", 1, "s1", "server 1", "1700000000", "1700000000", 0, 10, "party");
        activity.sendUserInfo("upgradeRole", "r1", "role 1", 2, "s1", "server 1", "1700000000", "1700000100", 0, 10, "party");
        activity.sendUserInfo("logoutRole", "r1", "role 1", 2, "s1", "server 1", "1700000000", "1700000100", 0, 10, "party");
        activity.sendUserBuyInfo(60, 0, 40, 10, 1, "sword", "a sword");

        List<String> uploads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChannelAPI")) {
            uploads.add(new JSONObject(item.msg.substring("uploadUserData ".length())).optString("action"));
        }
        assertEquals(Arrays.asList("2", "1", "3", "4"), uploads);
        List<GATAEventBean> role = stored(1);
        // Three type-1 records: create, login and logout. The upgrade is stored separately as type
        // 6 with level 2.
        assertEquals(3, role.size());
        assertEquals("r1", role.get(0).getAccountId());
        assertEquals(2, stored(6).get(0).getLevelId());
        // logoutRole leaves the analytics user logged out.
        assertFalse(GATAUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void cameraResultsCropThePickedPictureOrToastTheFailure() throws Exception {
        launch();
        // A cancelled camera capture (request 172) shows a failure toast instead of calling back
        // the game.
        activity.onActivityResult(172, Activity.RESULT_CANCELED, null);
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());

        java.io.File photo = new java.io.File(activity.getCacheDir(), "avatar.jpg");
        // With a last argument of 1, the album pick goes on to the crop screen (request 173); with
        // 0, as in CameraManagerTest, it is resized instead.
        CameraManager.openAlbum(photo.getPath(), 64, 64, 1);
        assertEquals(171, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/7");
        activity.onActivityResult(171, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // The crop intent is started after a delay, so the test polls for it; the one-element
        // array lets the lambda hand the result out.
        waitFor(() -> (crop[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(173, crop[0].requestCode);
        assertEquals(picked, crop[0].intent.getData());
        // outputX carries the requested width of 64.
        assertEquals(64, crop[0].intent.getIntExtra("outputX", 0));

        // the user leaves the crop screen: the picture already there is not a cropped one
        assertTrue(photo.createNewFile());
        // A cancelled crop reports isSuccess false even though a file exists at the path, while an
        // OK result reports success and the path.
        activity.onActivityResult(173, Activity.RESULT_CANCELED, null);
        assertFalse(messages("OnCameraCallback").get(0).getBoolean("isSuccess"));
        activity.onActivityResult(173, Activity.RESULT_OK, null);
        JSONObject result = messages("OnCameraCallback").get(1);
        assertTrue(result.getBoolean("isSuccess"));
        assertEquals(photo.getPath(), result.getString("fileFullPath"));
    }

    @Test
    public void gettersAnswerForTheAppAndTheChannel() throws Exception {
        launch();
        awaitSdkCallback(0);
        assertEquals("YOUR_GAME_CHANNEL_ID", activity.getChannel());
        assertEquals("1.0.0", activity.getAppVersionName());
        assertEquals(5, activity.getAppVersionCode());
        assertEquals("封仙", activity.getAppName());
        // isShowUserCenter answers with a string, not a boolean.
        assertEquals("false", activity.isShowUserCenter());
        activity.getPlayerInfo();
        // getPlayerInfo returns nothing itself; it answers through OnSDKCallback with code 23,
        // here with retCode 1.
        JSONObject player = messages("OnSDKCallback").stream().filter(m -> m.optInt("code") == 23).findFirst().get();
        assertEquals(1, player.getInt("retCode"));
        activity.enterUserCenter();
        // With the default channel, entering the user center logs a failure under this tag.
        assertTrue(logged("Unity-Java-ShengXu", "open user center fail"));
    }
}
