/*
 * Posts a request's parameters as a JSON body through OkHttp and hands the answer to the given
 * callback, on OkHttp's thread. When the system property sdk.server is set, its scheme and host
 * replace the ones written in the URL.
 */
package com.zk.xg.ysdk.httpserver;

import com.google.gson.Gson;
import com.zk.xg.ysdk.utils.LogUtil;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpUtil sInstance;
    private final OkHttpClient client = new OkHttpClient();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }
        return sInstance;
    }

    public void post(String url, Map<String, Object> map, Callback callback) {
        String body = new Gson().toJson(map);
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("sdk.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl serverUrl = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host())
                    .port(serverUrl.port()).build();
        }
        LogUtil.d("post " + httpUrl + " " + body);
        Request request = new Request.Builder().url(httpUrl).post(RequestBody.create(JSON, body)).build();
        client.newCall(request).enqueue(callback);
    }
}
