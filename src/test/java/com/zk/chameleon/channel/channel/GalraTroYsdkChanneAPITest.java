/*
 * Tests GalraTroYsdkChanneAPI, the app-store channel, against a local SdkServer and the YSDKApi
 * test hooks. setUp resets UnionYSDK, logs YSDKApi out, makes its logins succeed, marks nothing
 * paid and turns on the recharge path, then starts the server and the api. signIn runs init and a
 * QQ login from the dialog, swaps the returned code for a user through HostSteps.channelUser, and
 * hands that user to onLoginRsp; the pay tests depend on that order. Callbacks are recorded as in
 * the other channel test, and unfinished reads back the failed deductions kept in preferences. The
 * tests cover init, login and cancel, recharge with a failed deduction retried at the next login,
 * the H5 pay page with its quit dialog, and the exit dialog.
 */
package com.zk.chameleon.channel.channel;

import static com.velvonex.jhsdk.HostSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.sdkserver.SdkServer;
import com.example.sdkserver.YsdkEndpoints;
import com.tencent.ysdk.api.YSDKApi;
import com.velvonex.jhsdk.HostSteps;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.xg.ysdk.UnionYSDK;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.PayActivity;
import com.zk.xg.ysdk.ui.base.BaseWebView;
import com.zk.xg.ysdk.ui.js.PayJsInterface;
import com.zk.xg.ysdk.utils.PreferenceUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class GalraTroYsdkChanneAPITest {
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<JSONObject> data = new CopyOnWriteArrayList<>();
    /**
     * data is appended before codes, so data.get(n - 1) exists once awaitCode(n) returns.
     */
    private final IDispatcherCb cb = (code, json) -> {
        data.add(json == null ? new JSONObject() : json);
        codes.add(code);
    };
    private SdkServer server;
    private Activity activity;
    private GalraTroYsdkChanneAPI api;
    private ZKChannelUserInfo user;

    @Before
    public void setUp() throws Exception {
        HostSteps.clearSingletons(UnionYSDK.class);
        YSDKApi.logout();
        YSDKApi.setLoginAnswer(0);
        HostSteps.setPaid(false);
        // Buys go through the recharge path while this is true; the H5 page test turns it off.
        YsdkEndpoints.yybPurchase = true;
        server = SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = new GalraTroYsdkChanneAPI();
        api.onCreate(activity, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * count is 1-based: awaitCode(3) returns codes.get(2).
     */
    private int awaitCode(int count) throws InterruptedException {
        waitFor(() -> codes.size() >= count);
        return codes.get(count - 1);
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(UIManager.getID(dialog.getContext(), id)).performClick();
    }

    /**
     * init's own code is awaited but not checked; the QQ button must give code 0 as the second
     * callback, whose code becomes the user passed to onLoginRsp.
     */
    private void signIn() throws Exception {
        api.init(activity, cb);
        awaitCode(1);
        api.login(activity, cb, () -> { });
        click(ShadowDialog.getLatestDialog(), "ysdk_zk_qq_login_button");
        assertEquals(0, awaitCode(2));
        user = HostSteps.channelUser(server, data.get(1).getString("code"));
        api.onLoginRsp(user);
    }

    /**
     * The order id comes from the callback count: right after signIn it is "T2", and each buy that
     * adds a callback makes the next id different.
     */
    private void buy() {
        api.buy(activity, "T" + codes.size(), 600, "https://game.example/cb", "p1", "60 gems", 60,
                "gems", "r1", "role", "s1", "ext", cb);
    }

    /**
     * A copy, so a later change to the stored set does not alter the list already returned.
     */
    private List<String> unfinished() {
        return List.copyOf(PreferenceUtil.getStringSet(activity, "sp_order_failure"));
    }

    @Test
    public void initReachesSuccessWithTheLoginType() throws Exception {
        api.init(activity, cb);
        // The first callback is code 2, and the first GDTAction log entry ends with START_APP.
        assertEquals(2, awaitCode(1));
        assertTrue(ShadowLog.getLogsForTag("GDTAction").get(0).msg.endsWith("START_APP"));
    }

    @Test
    public void initFailsWithoutLogoutCallBackAndShowsTheDialogWhenActivationFails() throws Exception {
        // A one-element array lets the anonymous callback hand back the message, since a local it
        // captures must stay effectively final.
        String[] failure = new String[1];
        UnionYSDK.getInstance().init(activity, new UnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer loginType) {
            }

            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }
        });
        // Calling UnionYSDK.init directly without setLogoutCallBack fails at once, naming that
        // call in the message.
        assertTrue(failure[0].contains("setLogoutCallBack"));

        HostSteps.config("ZK_APP_ID", "");
        api.init(activity, cb);
        // With ZK_APP_ID emptied, activation fails and an alert dialog appears; its positive
        // button finishes the activity and no code is sent.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void logsInFromTheDialogAndFailsWhenTheLoginIsCancelled() throws Exception {
        signIn();
        assertFalse(data.get(1).getString("code").isEmpty());

        boolean[] loggedOut = new boolean[1];
        api.login(activity, cb, () -> loggedOut[0] = true);
        // Advancing the main clock by 1.5 s runs the delayed login: the kept YSDK session signs in
        // with no dialog and gives code 0 and a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, awaitCode(3));
        assertFalse(data.get(2).getString("code").equals(data.get(1).getString("code")));

        api.logout(activity, cb);
        assertTrue(loggedOut[0]);
        // Login answer 1001 makes the WeChat login report code 4.
        YSDKApi.setLoginAnswer(1001);
        api.login(activity, cb, () -> { });
        click(ShadowDialog.getLatestDialog(), "ysdk_zk_wx_login_button");
        assertEquals(4, awaitCode(4));
    }

    @Test
    public void paysByRechargeOnlyWhenPaidAndRetriesAFailedDeduction() throws Exception {
        signIn();
        buy();
        // While nothing is marked paid, the buy reports code 11.
        assertEquals(11, awaitCode(3));

        HostSteps.setPaid(true);
        buy();
        // Once paid, the buy reports code 0 and leaves no failed deduction stored.
        assertEquals(0, awaitCode(4));
        assertTrue(unfinished().isEmpty());

        buy();
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle(), false);
        System.setProperty("sdk.server", "http://127.0.0.1:1");
        assertEquals(11, awaitCode(5));
        assertEquals(1, unfinished().size());

        // the next login brings a new token of the same user, which takes the stored deduction
        System.setProperty("sdk.server", server.url());
        api.login(activity, cb, () -> { });
        // As in the login test, the delayed login needs the main clock advanced by 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, awaitCode(6));
        ZKChannelUserInfo next = HostSteps.channelUser(server, data.get(5).getString("code"));
        assertEquals(user.getUserId(), next.getUserId());
        api.onLoginRsp(next);
        // Passes once the stored failed deduction has been taken and removed.
        waitFor(() -> unfinished().isEmpty());
    }

    @Test
    public void paysByTheH5PageAndAsksBeforeLeavingIt() throws Exception {
        signIn();
        // With this off, the buy opens the H5 pay page instead of recharging.
        YsdkEndpoints.yybPurchase = false;
        buy();
        // The page starts asynchronously, so this waits before reading the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://pay.example/page/pay/", page.getStringExtra(PayActivity.PAY_URL));

        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, page).setup().get();
        ViewGroup content = payActivity.findViewById(android.R.id.content);
        BaseWebView webView = (BaseWebView) content.getChildAt(0);
        assertEquals("https://pay.example/page/pay/", shadowOf(webView).getLastLoadedUrl());
        PayJsInterface js = (PayJsInterface) shadowOf(webView).getJavascriptInterface("UnionSDK");
        // The page's script object gives the signed-in user's access token.
        assertEquals(user.getAccesstoken(), new JSONObject(js.getUserInfo()).getString("access_token"));
        // Choosing pay type 2 starts another pay page at the vendor's H5 URL, whose order number
        // begins with H, and brings code 0 as the third callback.
        js.invokePayType(2, "{}");
        waitFor(() -> shadowOf(payActivity).peekNextStartedActivity() != null);
        String h5PayUrl = shadowOf(payActivity).getNextStartedActivity().getStringExtra(PayActivity.PAY_URL);
        assertTrue(h5PayUrl, h5PayUrl.startsWith("https://pay.sdk-vendor.example/h5/pay?order_no=H"));
        assertEquals(0, awaitCode(3));

        // the page's script runs on the web view's own thread
        Thread script = new Thread(js::showPayQuitDialog);
        script.start();
        script.join();
        // The dialog is posted to the main looper from the script thread, so idling shows it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Continue closes the quit dialog and leaves the page open; back brings the dialog again,
        // and cancel finishes the page with no further callback.
        click(quit, "ysdk_dalan_btn_pay_continue");
        assertFalse(quit.isShowing() || payActivity.isFinishing());
        payActivity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), "ysdk_dalan_btn_pay_cancel");
        assertTrue(payActivity.isFinishing());
        assertEquals(3, codes.size());
    }

    @Test
    public void exitDialogContinuesOrExits() throws Exception {
        api.exit(activity, cb);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Continue closes the exit dialog and reports code 1.
        click(exit, "ysdk_zk_btn_continue_game");
        assertEquals(1, awaitCode(1));
        assertFalse(exit.isShowing());
        api.exit(activity, cb);
        // The exit button reports code 0 as the second callback.
        click(ShadowDialog.getLatestDialog(), "ysdk_zk_btn_exit_game");
        assertEquals(0, awaitCode(2));
    }
}
