/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Reads members of a Gson JsonObject: whether one is missing or JSON null, and one as an int.
 */
package com.baijiayun.live.ui.utils;

import com.google.gson.JsonObject;

public class JsonObjectUtil {
    public static boolean isJsonNull(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull();
    }

    public static int getAsInt(JsonObject object, String key) {
        return object.get(key).getAsInt();
    }
}
