/*
 * Copies a map into a TreeMap ordered by key, so entries iterate in ascending String order.
 */
package com.zk.xg.ysdk.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // Null or empty input returns null, not an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, Object> sortMap = new TreeMap<String, Object>(
                new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * Gives the same order as String.compareTo, so a null key makes compare throw.
     */
    static class MapKeyComparator implements Comparator<String> {
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
