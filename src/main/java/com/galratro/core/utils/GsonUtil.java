/*
 * Reads JSON text into a bean with Gson; null when the text does not parse.
 */
package com.galratro.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    public static <T> T getJsonObject(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
