/*
 * Stand-in for the SDK vendor's servers as the app-store union SDK calls them (stubs/): activation,
 * sign-in by the app store's open id, the pay setting, app-store orders and their coin deduction,
 * and H5 pay orders. Answers are {"state":1,"data":...} or {"state":0,"code":...,"msg":...}.
 * Sign-in users are accounts of the user host (AccountEndpoints), whose /oauth2/access_token
 * exchanges the authorize code. An order belongs to the user of the access token that placed it
 * and is deducted with any token of that user; an order deducted once answers 201.
 * H5 orders stay unpaid.
 */
package com.example.sdkserver;

import static com.example.sdkserver.SdkServer.fail;
import static com.example.sdkserver.SdkServer.ok;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class YsdkEndpoints {
    /** The app's pay setting at the vendor: app-store recharge when true, else the H5 pay page. */
    public static boolean yybPurchase = true;

    private final Set<String> clients = new HashSet<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> orderUsers = new HashMap<>();
    private final Set<String> deducted = new HashSet<>();
    private final AccountEndpoints users;
    private int orders;

    private YsdkEndpoints(AccountEndpoints users) {
        this.users = users;
    }

    static void register(SdkServer server, AccountEndpoints users) {
        YsdkEndpoints endpoints = new YsdkEndpoints(users);
        server.route("/v2/sdkinit", null, endpoints::activate);
        server.route("/oauth2", null, endpoints::signIn);
        server.route("/config", "yyb_purchase", request ->
                ok(new JSONObject().put("yyb_purchase", yybPurchase ? 1 : 0)));
        server.route("/v2/payments", "yyb_init_pay", request -> endpoints.order(request, false));
        server.route("/v2/payments", "yyb_deduct_coin", endpoints::deduct);
        server.route("/v2/payments", "yyb_rededuct_coin", endpoints::deduct);
        server.route("/payments", null, request -> endpoints.order(request, true));
    }

    private synchronized String activate(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        String appId = fields.getOrDefault("app_id", "");
        if (appId.isEmpty()) {
            return fail(101, "unknown app");
        }
        boolean isNew = clients.add(fields.get("clientid"));
        return ok(new JSONObject()
                .put("yyb", new JSONObject().put("login_type", 2))
                .put("is_new_client", isNew ? 1 : 0)
                .put("gdt_action_id", "gdt_" + appId)
                .put("gdt_action_key", UUID.nameUUIDFromBytes(appId.getBytes()).toString()));
    }

    private synchronized String signIn(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        String openId = fields.getOrDefault("open_id", "");
        if (openId.isEmpty()) {
            return fail(102, "open_id missing");
        }
        String key = fields.get("oauth_type") + ":" + openId;
        JSONObject user = new JSONObject().put("is_new_user", !accounts.containsKey(key));
        if (!accounts.containsKey(key)) {
            String name = "yyb" + (100000 + accounts.size());
            String password = UUID.randomUUID().toString().substring(0, 8);
            accounts.put(key, name);
            users.add(name, password);
            user.put("login_username", name).put("login_password", password);
        }
        return ok(new JSONObject().put("authorize_code", users.authorize(accounts.get(key))).put("user", user));
    }

    private synchronized String order(SdkServer.Request request, boolean h5) throws Exception {
        Map<String, String> fields = request.fields();
        String token = fields.getOrDefault("access_token", "");
        JSONObject order = new JSONObject(fields.getOrDefault("order", "{}"));
        if (token.isEmpty() || order.optString("out_trade_no").isEmpty() || order.optInt("total_charge") <= 0) {
            return fail(301, "invalid order");
        }
        String orderNo = (h5 ? "H" : "Y") + (System.currentTimeMillis() / 1000) + (++orders);
        orderUsers.put(orderNo, users.userOf(token));
        JSONObject data = new JSONObject().put("order_no", orderNo);
        if (h5) {
            data.put("h5_pay_url", "https://pay.sdk-vendor.example/h5/pay?order_no=" + orderNo
                    + "&pay_type=" + order.optString("pay_type"));
        }
        return ok(data);
    }

    private synchronized String deduct(SdkServer.Request request) throws Exception {
        Map<String, String> fields = request.fields();
        String orderNo = fields.getOrDefault("order_no", "");
        String user = users.userOf(fields.getOrDefault("access_token", ""));
        if (user == null || !user.equals(orderUsers.get(orderNo))) {
            return fail(202, "no such order");
        }
        if (!deducted.add(orderNo)) {
            return fail(201, "order already deducted");
        }
        return ok(new JSONObject().put("order_no", orderNo));
    }
}
