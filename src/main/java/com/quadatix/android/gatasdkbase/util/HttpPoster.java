/*
 * Sends a form-encoded POST on the calling thread and reports the result to a listener. post
 * builds the body from the map, can swap the URL's scheme and host for the sdk.server property,
 * writes the body, and reads the answer only on a 2xx status. The finally block disconnects and
 * calls onFinish after success, a refused status or an IOException alike.
 */
package com.quadatix.android.gatasdkbase.util;

import com.quadatix.android.http.HttpResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts form fields on the calling thread. The system property sdk.server, when set, replaces the
 * URL's scheme and host.
 */
public class HttpPoster {

    /**
     * Calls onSuccess with the answer when the server answers 2xx, then onFinish in every case.
     */
    public static void post(String url, Map<String, String> params, HttpResultListener listener) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs are joined with & and each key and value is URL-encoded, in the map's own
                // iteration order; an empty map sends an empty body, and values must not be null.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            String server = System.getProperty("sdk.server");
            if (server != null) {
                url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit, so 201 or 204 pass, while 304 or 500 are
            // logged and return through finally without onSuccess.
            if (status / 100 != 2) {
                GATALog.logError("post " + url + " answered " + status);
                return;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // readLine drops line breaks, so a multi-line answer arrives joined into one line.
                for (String line; (line = in.readLine()) != null; ) {
                    body.append(line);
                }
            }
            listener.onSuccess(status, body.toString());
        } catch (IOException e) {
            // A network failure is only logged; the listener learns of it only through onFinish.
            GATALog.logException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            listener.onFinish();
        }
    }
}
