package com.velvonex.jhsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.example.sdkserver.SdkServer;
import com.tencent.ysdk.api.YSDKApi;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test code: the steps the tests take as the host and the game server take them. */
public final class HostSteps {
    private HostSteps() {
    }

    /** Runs the app afresh: clears each static field of these classes that holds their own type. */
    public static void clearSingletons(Class<?>... types) throws IllegalAccessException {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Sets one value of the app's configuration (its manifest meta-data). */
    public static void config(String key, String value) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Test code only: whether the app store stand-in takes the payment of a recharge. */
    public static void setPaid(boolean paid) throws Exception {
        Field field = YSDKApi.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
    }

    /** Idles the main looper until the condition holds (answers come on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, true);
    }

    public static void waitFor(BooleanSupplier condition, boolean idle) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            boolean done = condition.getAsBoolean();
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (done) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Posts a form to the stand-in server; the data of its answer. */
    public static JSONObject post(SdkServer server, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** The game server's part: exchanges a login's authorize code for the user's id, name and a new access token. */
    public static JSONObject accessToken(SdkServer server, String authorizeCode) throws Exception {
        return post(server, "/oauth2/access_token", "authorize_code=" + authorizeCode);
    }

    /** The same exchange, as the user that the game server hands to the channel's onLoginRsp. */
    public static ZKChannelUserInfo channelUser(SdkServer server, String authorizeCode) throws Exception {
        JSONObject answer = accessToken(server, authorizeCode);
        ZKChannelUserInfo user = new ZKChannelUserInfo();
        user.setUserId(answer.getString("user_id"));
        user.setUserAccount(answer.getString("user_name"));
        user.setAccesstoken(answer.getString("access_token"));
        return user;
    }

    /** The game server's login answer to the app for a login's authorize code: user id, name and session. */
    public static JSONObject loginAnswer(SdkServer server, String authorizeCode) throws Exception {
        JSONObject data = accessToken(server, authorizeCode);
        String session = Base64.encodeToString(("false#" + data.getString("access_token")).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
        return new JSONObject().put("code", 0).put("uid", data.getString("user_id"))
                .put("user_name", data.getString("user_name")).put("session_id", session);
    }
}
