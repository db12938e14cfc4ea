/*
 * Posts payment requests, each to its own endpoint, and maps the JSON reply onto a UnionCallBack.
 * In every method that takes a callback, a network error, a non-200 status or unparseable JSON
 * goes to onFailure with a fixed message. State 1 goes to onSuccess with a value that differs per
 * method, and other states go to onFailure with a server-supplied string. The callback is
 * raw-typed, so the caller must know what each method delivers: a Boolean, an Integer, a String,
 * null or a JSONObject. yybPayRedeductCoin takes no callback and only logs what it gets back.
 */
package com.zk.xg.ysdk.httpserver;

import com.zk.xg.ysdk.interfaces.UnionCallBack;
import com.zk.xg.ysdk.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHttpHelper {
    /**
     * Holds no state of its own; created on the first getInstance call.
     */
    private static PayHttpHelper sInstance;

    private PayHttpHelper() {
    }

    public static PayHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PayHttpHelper();
        }
        return sInstance;
    }

    /**
     * onSuccess receives Boolean true only when data.yyb_purchase equals 1; a missing or
     * non-numeric field reads as 0 and yields false, not an error.
     */
    public void yybPurchase(Map<String, Object> map, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payapi.sdk-vendor.example/config?_action=yyb_purchase", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is consumed before the status check, even on non-200 replies, because
                // it can be read only once.
                String body = response.body().string();
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            // data is required here: without it getJSONObject throws and the
                            // caller gets the parse-error message.
                            JSONObject dataJsonObject = bodyJson.getJSONObject("data");
                            int yyb_purchase = dataJsonObject.optInt("yyb_purchase");
                            unionCallBack.onSuccess(yyb_purchase == 1);
                        } else {
                            // getString throws when msg is absent, so a failed state without msg
                            // reaches onFailure with the parse-error message instead; the other
                            // methods that read msg behave the same way.
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.e("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * Delivers the top-level code field, not one under data, as an Integer; a missing code gives
     * 0.
     */
    public void yybPay(Map<String, Object> map, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payapi.sdk-vendor.example/v2/payments?_action=yyb_pay", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            // optInt never throws, so a successful reply without code still
                            // reaches onSuccess, with 0.
                            int code = bodyJson.optInt("code");
                            unionCallBack.onSuccess(code);
                        } else {
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.e("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * Success carries no value, so the caller gets null. On failure the server's numeric code is
     * passed as a string: code 1004 becomes "1004", and a missing code becomes "0". msg is never
     * read, so this failure branch cannot raise a parse error.
     */
    public void yybPayDeductCoin(Map<String, Object> map, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payapi.sdk-vendor.example/v2/payments?_action=yyb_deduct_coin", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            unionCallBack.onSuccess(null);
                        } else {
                            // 失败时回传服务端的错误码
                            String msg = bodyJson.optInt("code") + "";

                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.e("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * No callback, so the caller never learns the outcome; a network error and the response body
     * are only logged, and the body is read whatever the status code.
     */
    public void yybPayRedeductCoin(Map<String, Object> map) {
        HttpUtil.getInstance().post("https://payapi.sdk-vendor.example/v2/payments?_action=yyb_rededuct_coin", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("response body = " + body);
            }
        });
    }

    /**
     * Starts an order and passes data.order_no to onSuccess as a String.
     */
    public void yybPayOrder(Map<String, Object> map, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payapi.sdk-vendor.example/v2/payments?_action=yyb_init_pay", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            JSONObject dataJsonObject = bodyJson.getJSONObject("data");
                            // A missing order_no gives an empty string, while a missing data
                            // object is a parse error.
                            String order_no = dataJsonObject.optString("order_no");
                            unionCallBack.onSuccess(order_no);
                        } else {
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    String message = response.message();
                    LogUtil.e("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }
        });
    }

    /**
     * Hands the whole data object to onSuccess as a JSONObject and leaves reading its fields to
     * the caller; a missing data object becomes a parse error.
     */
    public void requestOrder(Map<String, Object> map, final UnionCallBack unionCallBack) {
        HttpUtil.getInstance().post("https://payapi.sdk-vendor.example/payments", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.w(e.toString());
                unionCallBack.onFailure("网络错误～");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Logs the status line and, after it, the full body before the status code is
                // checked.
                LogUtil.d("response = " + response.toString());
                String body = response.body().string();
                LogUtil.d("response body = " + body);
                if (response.code() == 200) {
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        int state = bodyJson.getInt("state");
                        if (state == 1) {
                            JSONObject contentJson = bodyJson.getJSONObject("data");
                            unionCallBack.onSuccess(contentJson);
                        } else {
                            String msg = bodyJson.getString("msg");
                            LogUtil.d("server response msg : " + msg);
                            unionCallBack.onFailure(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionCallBack.onFailure("数据解释错误");
                    }
                } else {
                    // This method logs a non-200 reason phrase at debug level; the caller still
                    // gets the same fixed server-error message as in the other methods.
                    String message = response.message();
                    LogUtil.d("server response message : " + message);
                    unionCallBack.onFailure("服务器出错了～");
                }
            }

        });
    }


}
