package com.quadatix.android.http;

/**
 * What a post reports: its answer when the server took it, then always its end.
 */
public class HttpResultListener {

    public void onSuccess(int statusCode, String responseBody) {
    }

    public void onFinish() {
    }
}
