/*
 * Computes HMAC-MD5 signatures of UTF-8 text under a UTF-8 key, as hex.
 */
package com.quadatix.android.gatasdkbase.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {

    /**
     * The HMAC-MD5 of text under key, in lower-case hex.
     */
    public static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            // Signum 1 reads the 16-byte digest as unsigned, and %032x pads it to 32 digits, so a
            // digest beginning with zero bytes keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
