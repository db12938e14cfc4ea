/*
 * Stand-in for the SDK vendors' servers (stubs/): one local HTTP server (the JDK's
 * com.sun.net.httpserver) that answers each endpoint the SDKs call, in the shape their code
 * parses, from what it was sent. Point the SDKs at it with the system property sdk.server,
 * whose scheme and host replace the ones written in the code.
 */
package com.example.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SdkServer {
    /** One endpoint: the answer's body for a request. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** What a request carried: its body. */
    public static class Request {
        public final String body;

        Request(String body) {
            this.body = body;
        }

        /** The body's fields: a JSON object's members, else form fields. */
        public Map<String, String> fields() {
            Map<String, String> fields = new LinkedHashMap<>();
            String text = body.trim();
            if (text.startsWith("{")) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(text);
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        fields.put(key, json.optString(key));
                    }
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            } else {
                fields.putAll(parse(text));
            }
            return fields;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        YsdkEndpoints.register(this, AccountEndpoints.register(this));
        CollectorEndpoints.register(this);
    }

    /** Starts a server on a free port and points the SDKs at it. */
    public static SdkServer start() throws IOException {
        SdkServer server = new SdkServer(0);
        server.http.start();
        System.setProperty("sdk.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("sdk.server");
    }

    /** Routes a path, or a path with its _action query value, to a handler. */
    public void route(String path, String action, Handler handler) {
        routes.put(action == null ? path : path + "?" + action, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Handler handler = routes.get(path + "?" + query.get("_action"));
        if (handler == null) {
            handler = routes.get(path);
        }
        int status = 200;
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            if (handler == null) {
                status = 404;
                answer = "{\"ret\":404,\"msg\":\"no such endpoint\"}";
            } else {
                answer = handler.handle(new Request(body.toString(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"ret\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The SDK vendors' answer: {"state":1,"data":...}. */
    static String ok(org.json.JSONObject data) throws org.json.JSONException {
        return new org.json.JSONObject().put("state", 1).put("data", data).toString();
    }

    /** The SDK vendors' refusal: {"state":0,"code":...,"msg":...}. */
    static String fail(int code, String msg) throws org.json.JSONException {
        return new org.json.JSONObject().put("state", 0).put("code", code).put("msg", msg).toString();
    }

    static Map<String, String> parse(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
