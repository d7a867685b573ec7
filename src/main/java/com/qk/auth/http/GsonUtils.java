/*
 * Static JSON helpers over one shared Gson instance.
 */
package com.qk.auth.http;

import com.google.gson.Gson;

/**
 * Gson 的静态入口
 */
public class GsonUtils {
    /**
     * Gson instances are thread-safe, so all callers share this one.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
