/*
 * Drives the host app end to end under Robolectric, starting a local SdkServer and then bringing
 * MainActivity through its lifecycle with Robolectric's setup(). Each word of the "calls" property
 * runs one case of call(), which invokes a MainActivity method and then polls awaitGame. awaitGame
 * prints the messages logged under UnityPlayer.TAG, and the shared printed counter keeps each
 * message from being printed twice across calls. login keeps the decoded session id in sessionCode
 * for a later onLoginRsp, so login has to come before onLoginRsp in the list.
 */
package com.velvonex.jhsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.sdkserver.SdkServer;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.pelvero.notification.PushNotificationCenter;
import com.unity3d.player.UnityPlayer;
import com.zk.xg.ysdk.res.UIManager;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part and no more. It starts the local stand-in server (sdk.server),
 * launches MainActivity as Android launches it (the manifest's application first), then makes the
 * game's calls named in the system property "calls", printing every message that reaches the game.
 * <pre>./build.sh test -Dtest=StartApp -Dcalls="init login onLoginRsp pay sendUserInfo logout exit"</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private MainActivity activity;
    private SdkServer server;
    /**
     * Index of the next UnityPlayer log entry to print; it only grows, so every message is printed
     * exactly once over the whole run.
     */
    private int printed;
    /**
     * Stays null unless a login call saw a code 1 message, and onLoginRsp passes it to
     * HostSteps.loginAnswer as it is.
     */
    private String sessionCode;

    @Test
    public void start() throws Exception {
        // The server is running before the activity is built and is stopped in the finally block
        // even if a call throws.
        server = SdkServer.start();
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("started " + activity.getClass().getName() + " with " + activity.getApplication().getClass().getName());
            // With no property the only call is init; trim drops outer blanks, and the split
            // treats any run of spaces or commas as one separator, so "init, login" gives two
            // calls.
            for (String call : System.getProperty("calls", "init").trim().split("[ ,]+")) {
                System.out.println("> " + call);
                call(call);
            }
        } finally {
            server.stop();
        }
    }

    private void call(String call) throws Exception {
        switch (call) {
            case "init":
                activity.init();
                // Either a success (code 0) or a failure (code -1) message ends the wait.
                awaitGame("\"code\":0", "\"code\":-1");
                break;
            case "login":
                activity.login();
                signInOnScreen();
                // Null when no code 1 message arrives within about ten seconds; sessionCode then
                // keeps its previous value.
                String login = awaitGame("\"code\":1");
                if (login != null) {
                    // The message may have text before its JSON, so parsing starts at the first
                    // brace; session_id arrives URL-encoded and is decoded as UTF-8.
                    JSONObject data = new JSONObject(login.substring(login.indexOf('{')));
                    sessionCode = URLDecoder.decode(data.getString("session_id"), "UTF-8");
                }
                break;
            case "onLoginRsp":
                JSONObject answer = HostSteps.loginAnswer(server, sessionCode);
                activity.onLoginRsp(answer.toString(), answer.getString("uid"), "start-device");
                // With no expected text, awaitGame only prints what arrives within about fifty
                // polls and returns null.
                awaitGame();
                break;
            case "pay":
                // The order id carries the current time in milliseconds, so each run sends a
                // different one.
                activity.pay("order-" + System.currentTimeMillis(), "p1", "60 gems", "60 gems", "s1", "server 1", "r1",
                        "role 1", 60, 6f, "https://notify.example/pay");
                // The pay page is started asynchronously; awaitStarted gives up after 300 polls of
                // about 10 ms each.
                Intent page = awaitStarted();
                // the pay page leaves the order unpaid until the player pays there: no code 10 yet
                System.out.println("  pay page: " + (page == null ? "none" : page.getExtras().get("pay_url")));
                awaitGame();
                break;
            case "sendUserInfo":
                activity.sendUserInfo("createRole", "r1", "role 1", 1, "s1", "server 1", "1700000000", "1700000000", 0, 0, "");
                activity.sendUserInfo("loginRole", "r1", "role 1", 1, "s1", "server 1", "1700000000", "1700000000", 0, 0, "");
                activity.sendUserInfo("upgradeRole", "r1", "role 1", 2, "s1", "server 1", "1700000000", "1700000060", 0, 0, "");
                activity.sendUserBuyInfo(60, 0, 0, 0, 1, "gems", "60 gems");
                // ShadowLog keeps every entry since the test began, so this counts all ChannelAPI
                // entries so far, not only those from the four calls above.
                System.out.println("  role data to the channel: " + ShadowLog.getLogsForTag("ChannelAPI").size() + " uploads");
                break;
            case "logout":
                activity.logout();
                awaitGame("\"code\":4");
                break;
            case "exit":
                // the game removes its notifications before it quits, so the app tells it code 3
                PushNotificationCenter.removeAll();
                // A back key release opens the exit dialog, and the next line taps its exit
                // button.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                click(ShadowDialog.getLatestDialog(), "ysdk_zk_btn_exit_game");
                awaitGame("OnPushNotificationCallback");
                break;
            default:
                System.out.println("  unknown call");
        }
    }

    /** On the own-account channel's first login, registers a new account on its screen. */
    private void signInOnScreen() throws Exception {
        // Taking the intent consumes it, so a later getNextStartedActivity will not see it again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The own-account channel starts FragmentContainerActivity to register; otherwise the
        // app-store channel shows a login dialog, and its QQ button is tapped.
        if (intent != null && FragmentContainerActivity.class.getName().equals(intent.getComponent().getClassName())) {
            FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
            // Idling runs the fragment transactions, so the register views exist before they are
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            // Last eight digits of the clock, e.g. 1712345678901 % 100000000 = 45678901 gives
            // "p45678901", a fresh name on each run.
            String account = "p" + System.currentTimeMillis() % 100000000;
            ((TextView) root.findViewById(UIManager.getID(screen, "dalan_etx_register_account"))).setText(account);
            ((TextView) root.findViewById(UIManager.getID(screen, "dalan_etx_register_password"))).setText("secret01");
            ((CheckBox) root.findViewById(UIManager.getID(screen, "dalan_chk_agreement"))).setChecked(true);
            System.out.println("  register screen: account " + account);
            root.findViewById(UIManager.getID(screen, "dalan_btn_register")).performClick();
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("  app-store login: QQ");
            click(dialog, "ysdk_zk_qq_login_button");
        }
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(UIManager.getID(dialog.getContext(), id)).performClick();
    }

    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // Idling first lets any startActivity posted to the main looper run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Prints the game's new messages until one holds an expected text (or 10 s pass); that one. */
    private String awaitGame(String... expected) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, about ten seconds in all.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            // printed moves past non-matching messages too; after a match it returns at once, so
            // any messages after the match are left for the next call.
            while (printed < logs.size()) {
                String msg = logs.get(printed++).msg;
                System.out.println("  game <- " + msg);
                for (String text : expected) {
                    if (msg.contains(text)) {
                        return msg;
                    }
                }
            }
            // With nothing expected, it returns after 50 rounds, about half a second, once the
            // messages so far are printed.
            if (expected.length == 0 && i >= 50) {
                return null;
            }
            Thread.sleep(10);
        }
        System.out.println("  (no such message)");
        return null;
    }
}
