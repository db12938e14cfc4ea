/*
 * Robolectric tests of the user-centre screens that open from the floating buttons, each run
 * against a local SDK server started in setUp. Every test makes a channel API on a bare activity
 * and initialises it, and most then sign an account in the way the game does before opening a
 * screen. Screens are reached by taking the next started intent and building that activity. Rows
 * are tapped by their titles, fields are typed into, and the tests wait for toast text or row
 * states that come from server answers. One shared callback records every dispatcher code and JSON
 * in order, so each step waits for the next index.
 */
package com.galratro.ui.floatview;

import static com.velvonex.jhsdk.HostSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sdkserver.AccountEndpoints;
import com.example.sdkserver.SdkServer;
import com.galratro.core.UnionSDK;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Js.CommonJsInterface;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.velvonex.jhsdk.HostSteps;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.channel.GalraTroChanneAPI;
import com.zk.xg.ysdk.db.DbManager;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.res.UIManager;
import com.zk.xg.ysdk.utils.EncryptUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prj.chameleon.channelapi.IDispatcherCb;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Base of the web pages the screens load; URL checks compare against paths under it.
     */
    private static final String PAGES = "https://h5.sdk-portal.example/";
    /**
     * Number bound in the tests and the key under which the server's inbox keeps the code it sent.
     */
    private static final String PHONE = "13800001234";
    /**
     * Copy-on-write lists, because the callback may add entries on another thread while the test
     * thread polls their size.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<JSONObject> data = new CopyOnWriteArrayList<>();
    private final IDispatcherCb cb = (code, json) -> {
        // Data is added before the code and a null JSON is stored as an empty object, so once
        // codes reaches size n, data.get(n-1) already exists.
        data.add(json == null ? new JSONObject() : json);
        codes.add(code);
    };
    /**
     * Set by the logout callback handed to login; tests read it to see that logout reached the
     * game.
     */
    private boolean loggedOut;
    private SdkServer server;
    private Activity activity;
    private GalraTroChanneAPI api;

    @Before
    public void setUp() throws Exception {
        // Resets the listed classes' singletons, so that a user, database or floating view from an
        // earlier test does not carry over.
        HostSteps.clearSingletons(UnionSDK.class, UserManager.class, UserDao.class, DbManager.class, FloatView.class);
        server = SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = new GalraTroChanneAPI();
        api.onCreate(activity, null);
        api.init(activity, cb);
        // init answers through cb, so the first recorded code shows that init has finished before
        // any test starts.
        waitFor(() -> codes.size() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As the game does: the stored account signs in, the game server takes the code, the answer reaches the SDK. */
    private void signIn() throws Exception {
        // Registers the account on the server first, so that the stored credentials below can sign
        // in.
        HostSteps.post(server, "/v2/user/register", "user_name=player01&password=secret1");
        UserDao dao = UserDao.getInstance(activity);
        dao.update(UserDao.CUR_ACCOUNT, "player01");
        // When update returns false the pair is added instead, so the account is stored whether or
        // not it existed before.
        if (!dao.update("player01", "secret1")) {
            dao.add("player01", "secret1");
        }
        api.login(activity, cb, () -> loggedOut = true);
        // Login puts a second entry in the callback lists; its JSON carries the code that is
        // passed on below.
        waitFor(() -> codes.size() == 2);
        // Turns the code into a channel user through the server, as a game server would, and hands
        // the answer back to the SDK.
        api.onLoginRsp(HostSteps.channelUser(server, data.get(1).getString("code")));
        // Runs work posted to the main looper, such as showing the floating view, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(Activity screen, String id) {
        return screen.findViewById(UIManager.getID(activity, id));
    }

    private String text(View view, String id) {
        return ((TextView) view.findViewById(UIManager.getID(activity, id))).getText().toString();
    }

    private void type(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    private <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the last started activity is the expected class, then builds that activity
        // from the same intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        waitFor(() -> true);
        return screen;
    }

    /** The screen's list once the user-centre info has filled it. */
    private ListView list(Activity screen) throws InterruptedException {
        ListView list = (ListView) view(screen, "zk_float_btn_account_listView");
        // The adapter is only set once the info arrives, so tests wait for it before counting or
        // reading rows.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private int row(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            // Builds each row's view through the adapter and matches its name text; the first row
            // with that title wins.
            if (title.equals(text(list.getAdapter().getView(i, null, list), "zk_float_btn_account_item_name"))) {
                return i;
            }
        }
        // Carries the missing title, so a failing test names the row it looked for.
        throw new AssertionError(title);
    }

    private String state(ListView list, String title) {
        // Reads the row's second text, such as bound or not bound, certified, or the current
        // password.
        return text(list.getAdapter().getView(row(list, title), null, list), "zk_float_btn_account_item_bindPhone");
    }

    private void tap(ListView list, String title) {
        // Clears earlier toasts so toast() only sees the one raised by this tap.
        ShadowToast.reset();
        list.performItemClick(null, row(list, title), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the message from the toast's custom view; null when no toast has been shown since
        // the last reset.
        return toast == null ? null : text(toast.getView(), "ysdk_dalan_tv_message");
    }

    private void submit(Activity screen, String id, String toast) throws InterruptedException {
        ShadowToast.reset();
        view(screen, id).performClick();
        // Waits until the latest toast has exactly the expected text; the tests use it as the
        // server's answer to the submit.
        waitFor(() -> toast.equals(toast()));
    }

    /** Taps the screen's get-code button; the code the server sent. */
    private String requestCode(Activity screen) throws InterruptedException {
        // Drops any earlier code, so the wait below only ends on the one sent for this tap.
        AccountEndpoints.inbox.remove(PHONE);
        view(screen, "zk_float_btn_account_bind_phone_get_code").performClick();
        waitFor(() -> AccountEndpoints.inbox.containsKey(PHONE));
        return AccountEndpoints.inbox.get(PHONE);
    }

    private String loadedUrl(CommonWebviewActivity page) {
        return shadowOf((android.webkit.WebView) view(page, "zk_common_webview")).getLastLoadedUrl();
    }

    private AccountActivity accountScreen() throws InterruptedException {
        // Clicks the floating account button on the game activity, which starts the account
        // screen.
        view(activity, "zk_float_btn_account").performClick();
        return open(activity, AccountActivity.class);
    }

    @Test
    public void accountScreenListsItemsOpensPagesAndLogsOut() throws Exception {
        signIn();
        AccountActivity account = accountScreen();
        ListView list = list(account);
        assertEquals("账号：player01", text(account.getWindow().getDecorView(), "zk_float_btn_account_user_name"));
        assertEquals(View.VISIBLE, view(account, "zk_rl_platform_score").getVisibility());
        // The account list has six rows, phone binding and real-name start unset for a fresh
        // account.
        assertEquals(6, list.getCount());
        assertEquals("未绑定", state(list, "手机绑定"));
        assertEquals("未认证", state(list, "实名认证"));

        tap(list, "游戏公告");
        CommonWebviewActivity page = open(account, CommonWebviewActivity.class);
        assertEquals(PAGES + "notice/", loadedUrl(page));
        // The customer-service row only shows an unknown-error toast here.
        tap(list, "在线客服");
        assertEquals("未知错误,请反馈客服", toast());
        tap(list, "找回密码");
        // Finding the password is refused until a phone is bound: a toast appears and no screen
        // starts.
        assertEquals("请先绑定手机", toast());
        assertNull(shadowOf(account).getNextStartedActivity());

        // The logout button closes the screen, calls the game's logout callback, clears the user
        // and removes the floating account button.
        view(account, "zk_float_btn_account_sa").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isFinishing());
        assertTrue(loggedOut);
        assertNull(UserManager.getInstance().getUserInfo());
        assertNull(view(activity, "zk_float_btn_account"));
    }

    @Test
    public void bindPhoneFindPasswordAndUnbind() throws Exception {
        signIn();
        AccountActivity account = accountScreen();
        ListView list = list(account);
        tap(list, "手机绑定");
        // The bind screen is a fragment container whose title is the tapped row's title.
        CommonFragmentContainerActivity bind = open(account, CommonFragmentContainerActivity.class);
        assertEquals("手机绑定", text(bind.getWindow().getDecorView(), "zk_tv_container_title"));
        type(bind, "zk_float_btn_account_bind_phone_number", PHONE);
        type(bind, "zk_float_btn_account_bind_phone_code", requestCode(bind));
        submit(bind, "zk_bind_btn_submit", "绑定手机成功");
        assertTrue(bind.isFinishing());
        waitFor(() -> "已绑定".equals(state(list, "手机绑定")));

        // With a phone bound, finding the password opens its own screen, which only needs the code
        // and the new password, not the number.
        tap(list, "找回密码");
        FindPwdActivity find = open(account, FindPwdActivity.class);
        type(find, "zk_float_btn_account_bind_phone_code", requestCode(find));
        type(find, "zk_etx_new_password", "secret9");
        submit(find, "zk_bind_btn_submit", "密码已重置");
        waitFor(() -> "当前密码：secret9".equals(state(list, "修改密码")));
        // The reset password is also written to the local store, not just shown in the list.
        assertEquals("secret9", UserDao.getInstance(activity).findPassword("player01"));

        tap(list, "手机绑定");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a bound row shows a dialog with the number masked: 13800001234 becomes
        // 138****1234.
        assertEquals("手机号: 138****1234", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommonFragmentContainerActivity unbind = open(account, CommonFragmentContainerActivity.class);
        // Submitting before asking for a code is refused with a get-code-first toast.
        submit(unbind, "zk_bind_btn_submit", "请先获取验证码～");
        String code = requestCode(unbind);
        // A wrong code is picked that surely differs from the real one: 1111 if the real one is
        // 0000, else 0000.
        type(unbind, "zk_float_btn_account_bind_phone_code", code.equals("0000") ? "1111" : "0000");
        submit(unbind, "zk_bind_btn_submit", "验证码错误");
        // A wrong code leaves the unbind screen open so the user can retry.
        assertFalse(unbind.isFinishing());
        type(unbind, "zk_float_btn_account_bind_phone_code", code);
        submit(unbind, "zk_bind_btn_submit", "解绑手机成功");
        waitFor(() -> "未绑定".equals(state(list, "手机绑定")));
    }

    @Test
    public void changePasswordAndRealName() throws Exception {
        signIn();
        AccountActivity account = accountScreen();
        ListView list = list(account);
        tap(list, "修改密码");
        CommonFragmentContainerActivity screen = open(account, CommonFragmentContainerActivity.class);
        type(screen, "zk_etx_old_password", "wrong12");
        type(screen, "zk_etx_new_password", "secret2");
        // A wrong old password is refused; the same screen is then reused with the right one.
        submit(screen, "zk_btn_modify_password_submit", "原密码错误");
        type(screen, "zk_etx_old_password", "secret1");
        submit(screen, "zk_btn_modify_password_submit", "修改密码成功");
        waitFor(() -> "当前密码：secret2".equals(state(list, "修改密码")));
        assertEquals("secret2", UserDao.getInstance(activity).findPassword("player01"));

        tap(list, "实名认证");
        screen = open(account, CommonFragmentContainerActivity.class);
        type(screen, "zk_etx_real_name", "张三");
        type(screen, "zk_etx_id_card", "1234");
        // A four-digit id number is rejected; the 18-character one below with an X check digit is
        // accepted.
        submit(screen, "zk_btn_real_name_submit", "身份证号码不正确～");
        type(screen, "zk_etx_id_card", "11010519491231002X");
        submit(screen, "zk_btn_real_name_submit", "实名认证成功");
        waitFor(() -> "已认证".equals(state(list, "实名认证")));
        // the server keeps it: a fresh account screen shows it too
        account.finish();
        assertEquals("已认证", state(list(accountScreen()), "实名认证"));
    }

    @Test
    public void webPageBridge() throws Exception {
        api.login(activity, cb, () -> loggedOut = true);
        // Takes the intent login started, so later intent checks only see this test's own starts.
        shadowOf(activity).getNextStartedActivity();
        ZKChannelUserInfo user = new ZKChannelUserInfo();
        user.setUserId("100001");
        user.setUserAccount("player01");
        user.setAccesstoken("token-1");
        // A hand-built user stands for the game server's answer, so no server exchange is needed.
        api.onLoginRsp(user);
        CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class,
                new Intent(activity, CommonWebviewActivity.class).putExtra("ActivityType", "VIP 服务")).setup().get();
        assertEquals(PAGES + "customService/aboutVip.html", loadedUrl(page));
        android.webkit.WebView web = (android.webkit.WebView) view(page, "zk_common_webview");
        // Links under PAGES stay in the web view; any other host is handed to the system as an
        // ACTION_VIEW intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGES + "customService/help/"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/today"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://news.example/today", outside.getDataString());
        CommonJsInterface bridge = (CommonJsInterface) shadowOf(web).getJavascriptInterface(CommonJsInterface.INTERFACE_NAME);

        JSONObject sdk = new JSONObject(bridge.getSdkInfo());
        // The bridge reports the values read from the app's manifest meta-data.
        assertEquals("YOUR_APP_ID", sdk.getString("app_id"));
        assertEquals("YOUR_AD_ID", sdk.getString("ad_id"));
        assertEquals("v1.0.0", sdk.getString("sdk_version"));
        JSONObject info = new JSONObject(bridge.getUserInfo());
        assertEquals("100001", info.getString("user_id"));
        assertEquals("player01", info.getString("user_account"));
        assertEquals("token-1", info.getString("access_token"));
        // The sign sorts the JSON keys, joins them as key=value with &, keeps values unencoded,
        // appends the app key and takes MD5; here {"b":"x yz","a":1} signs "a=1&b=x yz" plus the
        // key.
        assertEquals(EncryptUtil.md5("a=1&b=x yz" + "YOUR_APP_KEY"), bridge.getSign("{\"b\":\"x yz\",\"a\":1}"));

        bridge.bindPhone();
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonFragmentContainerActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("手机绑定", bind.getStringExtra("type"));
        // copy returns 1 and puts the text on the system clipboard.
        assertEquals(1, bridge.copy("GIFT-123"));
        assertEquals("GIFT-123", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Logout through the bridge has the same effect as the logout button: callback run and
        // user cleared.
        bridge.logout();
        assertTrue(loggedOut);
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void screensTakeAUserCentreAnswerWithoutItsUiObject() throws Exception {
        signIn();
        // The info answer holds only a user name, with no UI object.
        server.route("/v2/user/info", null, request -> "{\"state\":1,\"data\":{\"user_name\":\"player01\"}}");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Catches exceptions from any thread, including background answers, and the finally puts
        // the old handler back so later tests are not affected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            accountScreen();
            // Waits for the loading dialog to close, which happens once the answer has been
            // handled.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            view(activity, "zk_float_btn_welfare").performClick();
            open(activity, WelfareActivity.class);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Gives background threads time to throw after the dialog has closed.
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void welfareScreenOpensGiftsAndScoreHelp() throws Exception {
        signIn();
        view(activity, "zk_float_btn_welfare").performClick();
        WelfareActivity welfare = open(activity, WelfareActivity.class);
        ListView list = list(welfare);
        assertEquals("账号：player01", text(welfare.getWindow().getDecorView(), "zk_float_btn_account_user_name"));
        // The gift row opens the novice gift page and shows the row title as the page title.
        tap(list, "新手礼包");
        CommonWebviewActivity page = open(welfare, CommonWebviewActivity.class);
        assertEquals(PAGES + "gift/novice.html", loadedUrl(page));
        assertEquals("新手礼包", text(page.getWindow().getDecorView(), "zk_float_btn_account_title"));
        // The score help icon opens the score explanation page.
        view(welfare, "zk_iv_platform_score_intro").performClick();
        page = open(welfare, CommonWebviewActivity.class);
        assertEquals(PAGES + "customService/scoreExplain.html", loadedUrl(page));
    }
}
