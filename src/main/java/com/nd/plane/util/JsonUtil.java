/*
 * Thin Gson wrapper: each call builds a new default Gson and parses the JSON text into the given
 * class.
 */
package com.nd.plane.util;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * JsonSyntaxException is left to the caller (StringCallback handles it).
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        return createGson().fromJson(json, type);
    }

    public static Gson createGson() {
        return new Gson();
    }
}
