/*
 * The own account system's requests to the vendor's user host: register, sign in with account and
 * password (the answer's authorize code; the account is then kept in UserDao as the current one),
 * SMS verify codes, binding and unbinding a phone, changing and finding the password (the kept
 * password follows), real-name verification and the user centre's info. Each request carries the
 * public parameters and is signed; answers are {"state":1,"data":{...}} or {"state":0,"msg":...}
 * and reach the callback on OkHttp's thread.
 */
package com.galratro.core.server.account;

import android.content.Context;

import com.galratro.core.common.bean.UserInfo;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.httpserver.HttpUtil;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.xg.ysdk.utils.LogUtil;
import com.zk.xg.ysdk.utils.ServiceInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state. Each method starts from ServiceInfo.getServerPublicParams(), adds its own fields
 * and hands the map to post, which signs it and sends it.
 */
public class AccountManager {

    /**
     * Each method's path is appended to this host in post.
     */
    private static final String USER_HOST = "https://userapi.sdk-vendor.example";

    /**
     * Nothing is written to UserDao here. The account is kept only after a successful login.
     */
    public void register(UserInfo userInfo, UnionCallBack unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("user_name", userInfo.getUserAccount());
        params.put("password", userInfo.getPassword());
        post("/v2/user/register", params, unionCallBack);
    }

    /**
     * type goes out unchanged as login_type.
     */
    public void login(final Context context, final UserInfo userInfo, int type, final UnionCallBack<LoginResponse> unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("user_name", userInfo.getUserAccount());
        params.put("password", userInfo.getPassword());
        params.put("login_type", type);
        post("/v2/user/login", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                UserDao userDao = UserDao.getInstance(context);
                // CUR_ACCOUNT is written before the password row, and only on success, so a
                // refused login leaves the kept account as it was.
                userDao.update(UserDao.CUR_ACCOUNT, userInfo.getUserAccount());
                // Update an existing row, otherwise add one. For example, a first login "abc"/"pw"
                // adds the row, and a later login with "pw2" overwrites it.
                if (userDao.findUserAccount(userInfo.getUserAccount())) {
                    userDao.update(userInfo.getUserAccount(), userInfo.getPassword());
                } else {
                    userDao.add(userInfo.getUserAccount(), userInfo.getPassword());
                }
                LoginResponse loginResponse = new LoginResponse();
                // optString gives "" when authorize_code is absent. The response carries the code
                // and the typed account name.
                loginResponse.setAuthorizeCode(data.optString("authorize_code"));
                loginResponse.setUnionUserAccount(userInfo.getUserAccount());
                unionCallBack.onSuccess(loginResponse);
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    /**
     * The event string tells the server which SMS is wanted.
     */
    public void requestVerifyCode(UserInfo userInfo, UnionCallBack unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("phone", userInfo.getTelNum());
        params.put("event", userInfo.getUnionEvent());
        post("/v2/user/sms", params, unionCallBack);
    }

    public void unBindTel(UserInfo userInfo, UnionCallBack unionCallBack) {
        phoneRequest("/v2/user/unbind_phone", userInfo, unionCallBack);
    }

    public void bindTel(UserInfo userInfo, UnionCallBack unionCallBack) {
        phoneRequest("/v2/user/bind_phone", userInfo, unionCallBack);
    }

    /** Binding or unbinding the signed-in account's phone with its SMS verify code. */
    private void phoneRequest(String path, UserInfo userInfo, UnionCallBack unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("user_name", userInfo.getUserAccount());
        params.put("phone", userInfo.getTelNum());
        params.put("code", userInfo.getVerifyCode());
        params.put("access_token", userInfo.getToken());
        params.put("uid", userInfo.getUid());
        post(path, params, unionCallBack);
    }

    /**
     * The server checks the old password, userInfo.getPassword(). Only on success does the kept
     * password become newPassword, so the next sign-in with the kept account uses it.
     */
    public void modifyPassword(final Context context, final UserInfo userInfo, final String newPassword, final UnionCallBack unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("user_name", userInfo.getUserAccount());
        params.put("password", userInfo.getPassword());
        params.put("new_password", newPassword);
        params.put("access_token", userInfo.getToken());
        params.put("uid", userInfo.getUid());
        post("/v2/user/modify_password", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                UserDao.getInstance(context).update(userInfo.getUserAccount(), newPassword);
                unionCallBack.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    /**
     * The request knows only the phone, so the kept password is stored under the user_name that
     * the answer names.
     */
    public void findPassword(final Context context, final UserInfo userInfo, final UnionCallBack unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("phone", userInfo.getTelNum());
        params.put("code", userInfo.getVerifyCode());
        params.put("password", userInfo.getPassword());
        post("/v2/user/find_password", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                UserDao.getInstance(context).update(data.optString("user_name"), userInfo.getPassword());
                unionCallBack.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onFailure(msg);
            }
        });
    }

    public void realName(UserInfo userInfo, String realName, String idCard, UnionCallBack unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("realname", realName);
        params.put("idcard", idCard);
        params.put("access_token", userInfo.getToken());
        params.put("uid", userInfo.getUid());
        post("/v2/user/real_name", params, unionCallBack);
    }

    /**
     * The answer's data object is what the user centre is built from.
     */
    public void getUserCenterInfo(String uid, String token, UnionCallBack<JSONObject> unionCallBack) {
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("uid", uid);
        params.put("access_token", token);
        post("/v2/user/info", params, unionCallBack);
    }

    /**
     * post has four outcomes. A network failure gives a fixed message, a non-200 status gives
     * another, unparseable JSON gives a third, and a state other than 1 gives the server's msg.
     * Only state 1 reaches onSuccess, with "data", which is null when that key is absent.
     */
    private void post(String path, Map<String, Object> params, final UnionCallBack<JSONObject> unionCallBack) {
        HttpUtil.getInstance().post(USER_HOST + path, ServiceInfo.putSign(params), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, and string() consumes it.
                String body = response.body().string();
                if (response.code() != 200) {
                    LogUtil.d("server response message : " + response.message());
                    unionCallBack.onFailure("服务器出错了～");
                    return;
                }
                JSONObject bodyJson;
                try {
                    bodyJson = new JSONObject(body);
                } catch (JSONException e) {
                    unionCallBack.onFailure("数据解释错误");
                    return;
                }
                // A missing state reads as 0 and counts as failure. A missing msg reaches
                // onFailure as "".
                if (bodyJson.optInt("state") == 1) {
                    unionCallBack.onSuccess(bodyJson.optJSONObject("data"));
                } else {
                    unionCallBack.onFailure(bodyJson.optString("msg"));
                }
            }
        });
    }
}
