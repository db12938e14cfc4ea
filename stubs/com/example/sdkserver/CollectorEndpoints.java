/*
 * Stand-in for the analytics collector (stubs/): POST /gata/upload takes a form field content, a JSON
 * array of records. Each record is signed with its app's signing key (the app id): sign is the
 * upper-case hex HMAC-MD5, under that key, of the key followed by every other key and value in key
 * order. A batch with a record whose sign does not match is refused (500); the records of each
 * batch taken are kept in received. Test code may set failing to make the collector refuse every
 * batch.
 */
package com.example.sdkserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectorEndpoints {
    /** The batches taken, each a list of records, in order. */
    public static final List<List<JSONObject>> received = Collections.synchronizedList(new ArrayList<>());
    /** How many batches were refused. */
    public static volatile int refused;
    /** Set by test code: refuse every batch, as a collector that is down. */
    public static volatile boolean failing;

    static void register(SdkServer server) {
        server.route("/gata/upload", null, request -> {
            try {
                if (failing) {
                    throw new IllegalStateException("collector unavailable");
                }
                JSONArray content = new JSONArray(request.fields().get("content"));
                List<JSONObject> batch = new ArrayList<>();
                for (int i = 0; i < content.length(); i++) {
                    JSONObject record = content.getJSONObject(i);
                    if (!record.getString("sign").equals(sign(record))) {
                        throw new IllegalArgumentException("bad sign: " + record);
                    }
                    batch.add(record);
                }
                received.add(batch);
                return "{\"code\":0,\"count\":" + batch.size() + "}";
            } catch (Exception e) {
                refused++;
                throw e;
            }
        });
    }

    private static String sign(JSONObject record) throws Exception {
        String key = record.getString("appId");
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = record.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!name.equals("sign")) {
                names.add(name);
            }
        }
        Collections.sort(names);
        StringBuilder text = new StringBuilder(key);
        for (String name : names) {
            text.append(name).append(record.optString(name));
        }
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        return String.format("%032X", new BigInteger(1, mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))));
    }
}
