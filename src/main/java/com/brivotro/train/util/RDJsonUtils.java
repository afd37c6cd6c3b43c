/*
 * Lenient getters over org.json. Each public method goes through getValue, which turns a null
 * object, a null key, a missing key or JSON null into null. It then converts the raw value to the
 * wanted type, or falls back to the default when it cannot.
 */
package com.brivotro.train.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宽松的 JSON 取值工具（直播间使用）：键不存在、值为 JSON null 或文字 "null" 时返回默认值，
 * 不抛异常。数字和字符串可以互相转换；对象/数组的值如果是 JSON 文本也会被解析出来。
 */
public class RDJsonUtils {

    /**
     * 取字符串，取不到时返回 ""
     */
    public static String getString(JSONObject jsonObject, String key) {
        return getString(jsonObject, key, "");
    }

    /**
     * 取字符串：数字、布尔、对象、数组返回它们的文本形式；取不到时返回 defaultValue
     */
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        Object value = getValue(jsonObject, key);
        if (value == null) {
            return defaultValue;
        }
        // String.valueOf gives the JSON text for objects and arrays, and plain text such as "true"
        // or "12" for booleans and numbers.
        String text = String.valueOf(value);
        if ("null".equals(text)) {
            return defaultValue;
        }
        return text;
    }

    /**
     * 取整数，取不到时返回 0
     */
    public static int getInt(JSONObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    /**
     * 取整数：数字直接取整，数字文本（如 "12"、"12.0"）会被解析；其它值返回 defaultValue
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        Object value = getValue(jsonObject, key);
        if (value == null) {
            return defaultValue;
        }
        // Fractional numbers are truncated toward zero by intValue: 3.9 gives 3, and -3.9 gives
        // -3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                // Example: " 12 " trims to "12" and parses directly. "12.7" fails parseInt, then
                // parseDouble gives 12.7 and the cast gives 12. "abc" fails both and returns
                // defaultValue.
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(text);
                } catch (NumberFormatException e1) {
                    return defaultValue;
                }
            }
        }
        // Booleans, objects and arrays end up here.
        return defaultValue;
    }

    /**
     * 取 JSON 对象；值是 JSON 对象文本时会被解析；取不到或解析失败时返回 defaultValue
     */
    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        Object value = getValue(jsonObject, key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        // A string that is not object text, including "null", makes the constructor throw, so
        // defaultValue is returned.
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 取 JSON 数组；值是 JSON 数组文本时会被解析；取不到或解析失败时返回 defaultValue
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        Object value = getValue(jsonObject, key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    // 取原始值，对象为空、键不存在或值为 JSON null 时返回 null
    private static Object getValue(JSONObject jsonObject, String key) {
        // A missing key and a key holding JSON null both give null here, so callers cannot tell
        // them apart and use the default for either.
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.opt(key);
    }
}
