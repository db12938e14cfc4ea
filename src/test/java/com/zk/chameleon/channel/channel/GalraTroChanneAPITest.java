/*
 * Tests GalraTroChanneAPI, the own-account channel, against a local SdkServer. setUp clears the
 * SDK's singletons, starts the server, builds a bare Activity, empties the current account and
 * creates the api. Every dispatch lands in the cb lambda, which appends to the parallel lists
 * codes and data, and awaitCode(n) waits for the n-th callback of the test. The tests walk login
 * through the register screen the api starts, checking its toasts, then a stored-account login,
 * logout and a refused password. A final test checks that the user set by onLoginRsp reaches the
 * pay page and that logout clears it.
 */
package com.zk.chameleon.channel.channel;

import static com.velvonex.jhsdk.HostSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sdkserver.SdkServer;
import com.galratro.core.UnionSDK;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.activity.ProtocolActivity;
import com.velvonex.jhsdk.HostSteps;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.xg.ysdk.common.bean.PayInfo;
import com.zk.xg.ysdk.db.DbManager;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.ui.PayActivity;
import com.zk.xg.ysdk.ui.base.BaseWebView;
import com.zk.xg.ysdk.ui.js.PayJsInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class GalraTroChanneAPITest {
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<JSONObject> data = new CopyOnWriteArrayList<>();
    /**
     * data is appended before codes, so once awaitCode sees n codes, data.get(n - 1) already
     * exists; a null JSON is stored as an empty object to keep both lists aligned.
     */
    private final IDispatcherCb cb = (code, json) -> {
        data.add(json == null ? new JSONObject() : json);
        codes.add(code);
    };
    /**
     * Set by the logout callback handed to login; only
     * loginResponseSetsTheUserWhoPaysAndLogoutClearsIt checks it.
     */
    private boolean loggedOut;
    private SdkServer server;
    private Activity activity;
    private GalraTroChanneAPI api;

    @Before
    public void setUp() throws Exception {
        HostSteps.clearSingletons(UnionSDK.class, UserManager.class, UserDao.class, DbManager.class);
        server = SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the accounts' database lies on external storage and outlives a test: no account is current
        UserDao.getInstance(activity).update(UserDao.CUR_ACCOUNT, "");
        api = new GalraTroChanneAPI();
        api.onCreate(activity, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * count is 1-based: awaitCode(2) waits for two callbacks and returns codes.get(1).
     */
    private int awaitCode(int count) throws InterruptedException {
        waitFor(() -> codes.size() >= count);
        return codes.get(count - 1);
    }

    private void initAndLogin() throws Exception {
        api.init(activity, cb);
        assertEquals(0, awaitCode(1));
        api.login(activity, cb, () -> loggedOut = true);
    }

    private View view(View root, String id) {
        // Ids are resolved against the test activity, including for views inside the register
        // screen and toasts.
        return root.findViewById(UIManager.getID(activity, id));
    }

    private FragmentContainerActivity registerScreen() {
        // Consumes the pending intent and fails unless it targets the register screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Idling lets the screen's fragment inflate before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Fills the register screen and taps its button; the toast it shows, if any. */
    private String register(View screen, String account, String password) {
        // Without the reset, a toast from an earlier tap would be returned when this tap shows
        // none.
        ShadowToast.reset();
        ((TextView) view(screen, "dalan_etx_register_account")).setText(account);
        ((TextView) view(screen, "dalan_etx_register_password")).setText(password);
        view(screen, "dalan_btn_register").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null means no toast appeared, as when the input passes every check.
        return toast == null ? null : ((TextView) view(toast.getView(), "ysdk_dalan_tv_message")).getText().toString();
    }

    @Test
    public void initSucceedsAndFailsWhenActivationIsRefused() throws Exception {
        api.init(activity, cb);
        assertEquals(0, awaitCode(1));
        // With ZK_APP_ID emptied, the second init reports code 8 instead of 0.
        HostSteps.config("ZK_APP_ID", "");
        api.init(activity, cb);
        assertEquals(8, awaitCode(2));
    }

    @Test
    public void firstLoginRegistersOnTheScreenAndLaterLoginsUseTheStoredAccountUntilLogoutOrRefusal() throws Exception {
        initAndLogin();
        FragmentContainerActivity screen = registerScreen();
        View root = screen.getWindow().getDecorView();
        // The protocol link opens ProtocolActivity from the register screen.
        view(root, "dalan_tv_protocol").performClick();
        assertEquals(ProtocolActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The agreement box is still unchecked, so its message comes first; the checks then reject
        // a three-character account and a three-character password in turn.
        assertEquals("必须同意用户协议哦～", register(root, "player01", "secret1"));
        ((CheckBox) view(root, "dalan_chk_agreement")).setChecked(true);
        assertEquals("账号不能少于6位", register(root, "pl1", "secret1"));
        assertEquals("密码不能少于6位哦～", register(root, "player01", "123"));
        // Valid input shows no toast and brings the second callback, code 0, with a non-empty
        // login code.
        assertNull(register(root, "player01", "secret1"));
        assertEquals(0, awaitCode(2));
        String code = data.get(1).getString("code");
        assertFalse(code.isEmpty());
        // The register screen finishes by itself after a successful registration.
        waitFor(screen::isFinishing);

        api.login(activity, cb, () -> loggedOut = true);
        // The stored account logs in without any screen: code 0 with a new login code, and nothing
        // is started.
        assertEquals(0, awaitCode(3));
        assertNotEquals(code, data.get(2).getString("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // logout switches account: the next login asks on the register screen
        api.logout(activity, cb);
        // A login right after logout brings back the register screen.
        api.login(activity, cb, () -> loggedOut = true);
        registerScreen();

        // a kept password that the server refuses: its message shows, then the register screen
        UserDao.getInstance(activity).update(UserDao.CUR_ACCOUNT, "player01");
        UserDao.getInstance(activity).update("player01", "changed1");
        ShadowToast.reset();
        api.login(activity, cb, () -> loggedOut = true);
        // The refused password gives code 4, and its toast carries the server's wrong account or
        // password message.
        assertEquals(4, awaitCode(4));
        assertEquals("账号或密码错误", ((TextView) view(ShadowToast.getLatestToast().getView(), "ysdk_dalan_tv_message")).getText());
        // After the refusal, the next login falls back to the register screen.
        api.login(activity, cb, () -> loggedOut = true);
        registerScreen();
    }

    @Test
    public void backOnTheRegisterScreenRelaunchesLogin() throws Exception {
        initAndLogin();
        FragmentContainerActivity screen = registerScreen();
        // Back finishes the screen and starts a new register screen, with no callback: only init's
        // code was recorded.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        registerScreen();
        assertEquals(1, codes.size());
    }

    @Test
    public void loginResponseSetsTheUserWhoPaysAndLogoutClearsIt() throws Exception {
        initAndLogin();
        // Drops the register screen intent, so the next intent read is the pay page.
        shadowOf(activity).getNextStartedActivity();
        ZKChannelUserInfo user = new ZKChannelUserInfo();
        user.setUserId("100001");
        user.setUserAccount("player01");
        user.setAccesstoken("token-1");
        // onLoginRsp stores the user in UserManager, so its access token is what the pay order
        // carries.
        api.onLoginRsp(user);
        assertEquals("token-1", UserManager.getInstance().getUserInfo().getAccess_token());

        api.buy(activity, "T1", 600, "https://game.example/cb", "p1", "60 gems", 60,
                "gems", "r1", "role", "s1", "ext", cb);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay.example/page/pay/", page.getStringExtra(PayActivity.PAY_URL));
        PayInfo order = (PayInfo) page.getSerializableExtra(PayActivity.PAY_INFO);
        assertEquals("T1", order.getOutTradeNo());
        assertEquals("token-1", order.getAccess_token());

        // Logout runs the callback given to login and clears the user in UserManager.
        api.logout(activity, cb);
        assertTrue(loggedOut);
        assertNull(UserManager.getInstance().getUserInfo());

        // a buy with no user: the page finds none
        api.buy(activity, "T2", 600, "https://game.example/cb", "p1", "60 gems", 60,
                "gems", "r1", "role", "s1", "ext", cb);
        // The page's web view is the first child of the content view, and its "UnionSDK" script
        // object answers getUserInfo with the text "null" when no user is set.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup content = payActivity.findViewById(android.R.id.content);
        PayJsInterface js = (PayJsInterface) shadowOf((BaseWebView) content.getChildAt(0)).getJavascriptInterface("UnionSDK");
        assertEquals("null", js.getUserInfo());
    }
}
