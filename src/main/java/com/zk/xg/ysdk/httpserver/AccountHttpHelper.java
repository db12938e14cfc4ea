/*
 * Sends account requests to the SDK's servers and turns their JSON replies into callback results.
 * Both methods expect a body holding state, msg and data, where state 1 means success. activate
 * posts the init parameters again after a network error, a non-200 status or a JSON parse error,
 * pausing one second first, so its callback is reached only after the server answers with
 * parseable JSON. login reports each failure once. On success it also fires a registration event
 * for new users and saves the returned credentials through UserDao.
 */
package com.zk.xg.ysdk.httpserver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;
import com.zk.xg.ysdk.common.bean.InitInfoBean;
import com.zk.xg.ysdk.db.UserDao;
import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.server.login.LoginResponse;
import com.zk.xg.ysdk.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttpHelper {

    /**
     * Holds no per-request state; every request carries its own map and callback.
     */
    private static AccountHttpHelper sInstance;

    private AccountHttpHelper() {
    }

    public static AccountHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AccountHttpHelper();
        }
        return sInstance;
    }

    /**
     * Each retry is a recursive call made from inside the callback and issues a new post with the
     * unchanged map; Thread.sleep blocks the thread running the callback during the pause.
     */
    public void activate(final Map<String, Object> map, final UnionCallBack<InitInfoBean> unionCallBack) {
        HttpUtil.getInstance().post("https://trackapi.sdk-vendor.example/v2/sdkinit", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                LogUtil.d("activate 网络错误～");
                try {
                    // An interrupt only cuts the pause short; the retry below still happens.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                activate(map, unionCallBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("response = " + response.toString());
                // The body can be read only once, so it is read into a string here and reused for
                // logging and parsing.
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        // Any state other than 1 is a refusal from the server: its msg goes to
                        // onFailure and no retry follows. If msg is missing, getString throws and
                        // the request is retried instead.
                        if (state == 1) {
                            LogUtil.d("activate success");
                            JSONObject dataJsonObject = bodyJson.getJSONObject("data");
                            // data and data.yyb are required, and a missing object throws
                            // JSONException, which leads to a retry. The fields below are
                            // optional: absent values give login_type 2, is_new_client 0 and empty
                            // strings for the two gdt values.
                            JSONObject yybJsonObject = dataJsonObject.getJSONObject("yyb");
                            InitInfoBean initInfoBean = new InitInfoBean();
                            initInfoBean.setLogin_type(yybJsonObject.optInt("login_type", 2));
                            initInfoBean.setIs_new_client(dataJsonObject.optInt("is_new_client", 0));
                            initInfoBean.setGdt_action_id(dataJsonObject.optString("gdt_action_id"));
                            initInfoBean.setGdt_action_key(dataJsonObject.optString("gdt_action_key"));
                            unionCallBack.onSuccess(initInfoBean);
                        } else {
                            String msg = bodyJson.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.d("activate 数据解释错误～");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        activate(map, unionCallBack);
                    }
                } else {
                    // A non-200 status such as 500 logs the reason phrase, then sends the same
                    // request again after the pause.
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    LogUtil.d("activate 服务器出错了～");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    activate(map, unionCallBack);
                }
            }
        });
    }

    /**
     * Unlike activate, every failure here goes to onFailure once, with no retry. context is used
     * both to post the registration event on the UI thread and to reach UserDao.
     */
    public void login(final Context context, Map<String, Object> map, final UnionCallBack<LoginResponse> unionCallBack) {
        HttpUtil.getInstance().post("https://userapi.sdk-vendor.example/oauth2", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            LoginResponse loginResponse = new LoginResponse();
                            // authorize_code is required. If it is absent, JSONException sends the
                            // parse-error message to onFailure and onSuccess is never called.
                            loginResponse.setAuthorizeCode(contentJson.getString("authorize_code"));
                            // onSuccess runs before the user block is read, so the caller gets the
                            // code even when that block is absent or has empty credentials.
                            unionCallBack.onSuccess(loginResponse);

                            JSONObject userJsonObject = contentJson.optJSONObject("user");
                            if (userJsonObject != null) {
                                String login_username = userJsonObject.optString("login_username");
                                String login_password = userJsonObject.optString("login_password");
                                // Defaults to false, so the event fires only when the server sends
                                // true.
                                boolean is_new_user = userJsonObject.optBoolean("is_new_user", false);
                                if (is_new_user) {
                                    // runOnUiThread posts the event to the activity's main thread;
                                    // with a non-Activity context the event is skipped.
                                    if (context instanceof Activity) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GDTAction.logAction("REGISTER");
                                            }
                                        });
                                    }
                                }

                                // Saves only when both name and password are non-empty. The slot
                                // row first gets the account name. Then that account's own row is
                                // updated, or added if absent, so repeated logins of one account
                                // keep a single row.
                                if (!TextUtils.isEmpty(login_username) && !TextUtils.isEmpty(login_password)) {
                                    UserDao userDao = UserDao.getInstance(context);
                                    userDao.update(UserDao.CUR_ACCOUNT, login_username);

                                    if (userDao.findUserAccount(login_username)) {
                                        userDao.update(login_username, login_password);
                                    } else {
                                        userDao.add(login_username, login_password);
                                    }
                                }
                            }
                        } else {
                            String msg = bodyJson.getString("msg");
                            unionCallBack.onFailure(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // Only the reason phrase is logged; the body read above is discarded.
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }

        });

    }

}
