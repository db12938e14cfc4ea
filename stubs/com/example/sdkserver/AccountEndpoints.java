/*
 * Stand-in for the SDK vendor's user host as the own-account union SDK calls it (stubs/):
 * register, sign-in with account and password, SMS verify codes, binding and unbinding a phone,
 * changing and finding the password, real-name verification and the user centre's info, and the
 * game server's exchange of an authorize code for the user's id and access token. Answers are
 * {"state":1,"data":...} or {"state":0,"code":...,"msg":...}. Accounts, passwords, codes and
 * tokens are the ones this server issued; an SMS goes to inbox. The app store's sign-in
 * (YsdkEndpoints) keeps its users here too.
 */
package com.example.sdkserver;

import static com.example.sdkserver.SdkServer.fail;
import static com.example.sdkserver.SdkServer.ok;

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
        String realname = "";
        String idcard = "";
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> codes = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    static AccountEndpoints register(SdkServer server) {
        AccountEndpoints endpoints = new AccountEndpoints();
        server.route("/v2/user/register", null, endpoints::register);
        server.route("/v2/user/login", null, endpoints::login);
        server.route("/v2/user/sms", null, endpoints::sms);
        server.route("/v2/user/unbind_phone", null, endpoints::unbindPhone);
        server.route("/v2/user/info", null, endpoints::info);
        server.route("/v2/user/bind_phone", null, endpoints::bindPhone);
        server.route("/v2/user/modify_password", null, endpoints::modifyPassword);
        server.route("/v2/user/find_password", null, endpoints::findPassword);
        server.route("/v2/user/real_name", null, endpoints::realName);
        server.route("/oauth2/access_token", null, endpoints::accessToken);
        return endpoints;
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
        return ok(new JSONObject().put("user_id", add(name, fields.get("password"))));
    }

    /** A new account of this name and password, also for the app store's sign-in; its user id. */
    synchronized String add(String name, String password) {
        Account account = new Account();
        account.uid = String.valueOf(100001 + accounts.size());
        account.name = name;
        account.password = password;
        accounts.put(name, account);
        return account.uid;
    }

    /** A new authorize code for the named account, as a sign-in gives it. */
    synchronized String authorize(String name) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, accounts.get(name));
        return code;
    }

    /** The user id behind an access token, or null. */
    synchronized String userOf(String token) {
        Account account = tokens.get(token);
        return account == null ? null : account.uid;
    }

    private synchronized String login(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = accounts.get(fields.getOrDefault("user_name", ""));
        if (account == null || !account.password.equals(fields.get("password"))) {
            return fail(403, "账号或密码错误");
        }
        return ok(new JSONObject().put("authorize_code", authorize(account.name)));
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
        if (!takeCode("phone_unbunding", phone, fields.get("code"))) {
            return fail(408, "验证码错误");
        }
        account.phone = "";
        return ok(new JSONObject());
    }

    private synchronized String bindPhone(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = signedIn(fields);
        String phone = fields.getOrDefault("phone", "");
        if (account == null) {
            return fail(406, "请重新登录");
        }
        if (!account.phone.isEmpty() || byPhone(phone) != null) {
            return fail(409, "手机号已绑定");
        }
        if (!takeCode("phone_bunding", phone, fields.get("code"))) {
            return fail(408, "验证码错误");
        }
        account.phone = phone;
        return ok(new JSONObject());
    }

    private synchronized String modifyPassword(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = signedIn(fields);
        if (account == null) {
            return fail(406, "请重新登录");
        }
        if (!account.password.equals(fields.get("password"))) {
            return fail(403, "原密码错误");
        }
        if (fields.getOrDefault("new_password", "").length() < 6) {
            return fail(410, "新密码不能少于6位");
        }
        account.password = fields.get("new_password");
        return ok(new JSONObject());
    }

    private synchronized String findPassword(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = byPhone(fields.getOrDefault("phone", ""));
        if (account == null) {
            return fail(407, "该手机号未绑定账号");
        }
        if (!takeCode("find_password", account.phone, fields.get("code"))) {
            return fail(408, "验证码错误");
        }
        if (fields.getOrDefault("password", "").length() < 6) {
            return fail(410, "新密码不能少于6位");
        }
        account.password = fields.get("password");
        return ok(new JSONObject().put("user_name", account.name));
    }

    private synchronized String realName(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        Account account = signedIn(fields);
        if (account == null) {
            return fail(406, "请重新登录");
        }
        String idcard = fields.getOrDefault("idcard", "");
        if (fields.getOrDefault("realname", "").isEmpty() || !idcard.matches("\\d{15}|\\d{17}[0-9X]")) {
            return fail(411, "姓名或身份证号码不正确");
        }
        account.realname = fields.get("realname");
        account.idcard = idcard;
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
                .put(item("游戏公告", PAGES + "notice/"))
                .put(item("在线客服", ""));
        JSONArray gift = new JSONArray().put(item("新手礼包", PAGES + "gift/novice.html"));
        return ok(new JSONObject()
                .put("user_name", account.name)
                .put("is_bind_phone", !account.phone.isEmpty())
                .put("phone", account.phone)
                .put("is_bind_identity", !account.idcard.isEmpty())
                .put("identity", new JSONObject().put("realname", account.realname).put("idcard", account.idcard))
                .put("is_vip", false)
                .put("platform_score", 0)
                .put("ui", new JSONObject().put("show_platform_score", 1).put("index", index).put("gift", gift)));
    }

    private Account signedIn(Map<String, String> fields) {
        Account account = tokens.get(fields.getOrDefault("access_token", ""));
        return account != null && account.uid.equals(fields.get("uid")) ? account : null;
    }

    /** The account this phone is bound to, or null. */
    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** Whether the code is the one last sent for this event to this phone; a right code is used up. */
    private boolean takeCode(String event, String phone, String code) {
        String key = event + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    private static JSONObject item(String title, String url) throws Exception {
        return new JSONObject().put("title", title).put("url", url)
                .put("icon", PAGES + "icon/" + Integer.toHexString(title.hashCode()) + ".png");
    }
}
