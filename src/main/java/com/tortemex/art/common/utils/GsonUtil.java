package com.tortemex.art.common.utils;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * One Gson instance is shared by every call. Gson keeps no per-call state, so several threads
     * may use it at once.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空串返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
