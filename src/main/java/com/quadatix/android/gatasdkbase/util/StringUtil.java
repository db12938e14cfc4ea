/*
 * Null-tolerant string helpers: an emptiness test and a null-to-empty conversion.
 */
package com.quadatix.android.gatasdkbase.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
