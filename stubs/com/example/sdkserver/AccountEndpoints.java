/*
 * Stand-in for the SDK vendor's user host as the own-account union SDK calls it (stubs/):
 * register, sign-in with account and password, SMS verify codes, unbinding a phone and the user
 * centre's info, and the game server's exchange of an authorize code for the user's id and access
 * token. Answers are {"state":1,"data":...} or {"state":0,"code":...,"msg":...}. Accounts,
 * passwords, codes and tokens are the ones this server issued; an SMS goes to inbox.
 */
package com.example.sdkserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountEndpoints {
    /** The SMS last sent to each phone: its verify code. */
    public static final Map<String, String> inbox = new ConcurrentHashMap<>();

    private static final String PAGES = "https://h5.sdk-portal.example/";

    private static class Account {
        String uid;
        String name;
        String password;
        String phone = "";
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> codes = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    static void register(SdkServer server) {
        AccountEndpoints endpoints = new AccountEndpoints();
        server.route("/v2/user/register", null, endpoints::register);
        server.route("/v2/user/login", null, endpoints::login);
        server.route("/v2/user/sms", null, endpoints::sms);
        server.route("/v2/user/unbind_phone", null, endpoints::unbindPhone);
        server.route("/v2/user/info", null, endpoints::info);
        server.route("/oauth2/access_token", null, endpoints::accessToken);
    }

    private synchronized String register(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        String name = fields.getOrDefault("user_name", "");
        if (name.isEmpty() || fields.getOrDefault("password", "").isEmpty()) {
            return fail(401, "账号或密码为空");
        }
        if (accounts.containsKey(name)) {
            return fail(402, "账号已被注册");
        }
        Account account = new Account();
        account.uid = String.valueOf(100001 + accounts.size());
        account.name = name;
        account.password = fields.get("password");
        accounts.put(name, account);
        return ok(new JSONObject().put("user_id", account.uid));
    }

    private synchronized String login(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = accounts.get(fields.getOrDefault("user_name", ""));
        if (account == null || !account.password.equals(fields.get("password"))) {
            return fail(403, "账号或密码错误");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, account);
        return ok(new JSONObject().put("authorize_code", code));
    }

    /** The game server's call: one authorize code gives the user's id and a new access token. */
    private synchronized String accessToken(SdkServer.Request request) throws Exception {
        Account account = codes.remove(request.fields().getOrDefault("authorize_code", ""));
        if (account == null) {
            return fail(404, "授权码无效");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return ok(new JSONObject().put("user_id", account.uid).put("user_name", account.name)
                .put("access_token", token));
    }

    private synchronized String sms(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        String phone = fields.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return fail(405, "手机号码不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(fields.get("event") + ":" + phone, code);
        inbox.put(phone, code);
        return ok(new JSONObject());
    }

    private synchronized String unbindPhone(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = signedIn(fields);
        String phone = fields.getOrDefault("phone", "");
        if (account == null) {
            return fail(406, "请重新登录");
        }
        if (phone.isEmpty() || !phone.equals(account.phone)) {
            return fail(407, "该手机号未绑定当前账号");
        }
        String code = smsCodes.get("phone_unbunding:" + phone);
        if (code == null || !code.equals(fields.get("code"))) {
            return fail(408, "验证码错误");
        }
        smsCodes.remove("phone_unbunding:" + phone);
        account.phone = "";
        return ok(new JSONObject());
    }

    private synchronized String info(SdkServer.Request request) throws Exception {
        Account account = signedIn(request.fields());
        if (account == null) {
            return fail(406, "请重新登录");
        }
        JSONArray index = new JSONArray()
                .put(item("修改密码", ""))
                .put(item("手机绑定", ""))
                .put(item("实名认证", ""))
                .put(item("找回密码", ""))
                .put(item("常见问题", PAGES + "customService/help/"));
        JSONArray gift = new JSONArray().put(item("新手礼包", PAGES + "gift/novice.html"));
        return ok(new JSONObject()
                .put("user_name", account.name)
                .put("is_bind_phone", !account.phone.isEmpty())
                .put("phone", account.phone)
                .put("is_bind_identity", false)
                .put("is_vip", false)
                .put("platform_score", 0)
                .put("ui", new JSONObject().put("show_platform_score", 1).put("index", index).put("gift", gift)));
    }

    private Account signedIn(Map<String, String> fields) {
        Account account = tokens.get(fields.getOrDefault("access_token", ""));
        return account != null && account.uid.equals(fields.get("uid")) ? account : null;
    }

    private static JSONObject item(String title, String url) throws Exception {
        return new JSONObject().put("title", title).put("url", url)
                .put("icon", PAGES + "icon/" + Integer.toHexString(title.hashCode()) + ".png");
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("state", 1).put("data", data).toString();
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("state", 0).put("code", code).put("msg", msg).toString();
    }
}
