/*
 * Reads one value from an org.json JSONObject by key and turns absent or null-text entries into
 * defaults: "" for strings, 0 for int and long, false for booleans. Each reader catches
 * JSONException itself and logs it, so callers get a plain value back.
 */
package com.brivotro.train.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON帮助类
 */

public class JsonUtil {


    /**
     * A missing key, or a value that reads as the text "null", gives ""; a JSONException gives
     * null, so callers may see either.
     */
    public static String getJsonString(JSONObject mJSONList, String key) {
        String s = "";
        try {
            if (mJSONList.has(key)) {
                s = mJSONList.getString(key);
                if (s == null) {
                    s = "";
                }
                if ("null".equals(s)) {
                    s = "";
                }
            }
        } catch (JSONException e) {
            s = null;
            e.printStackTrace();
        }
        return s;
    }

    /**
     * A missing key gives 0, and a value getInt cannot read throws JSONException, which is logged
     * and also leaves 0.
     */
    public static int getJsonIntager(JSONObject mJSONList, String key) {
        int s = 0;
        try {
            if (mJSONList.has(key)) {
                s = mJSONList.getInt(key);
                if ("null".equals(s)) {
                    s = 0;
                }
                if ("".equals(s)) {
                    s = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * A missing key or the text "null" gives 0. On a JSONException the value becomes "", and
     * that or any other text Long.parseLong cannot read also gives 0.
     */
    public static long getJsonLong(JSONObject mJSONList, String key) {
        String s = "0";
        try {
            if (mJSONList.has(key)) {
                s = mJSONList.getString(key);
                if ("null".equals(s)) {
                    s = "0";
                }
            }
        } catch (JSONException e) {
            s = "";
            e.printStackTrace();
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only the exact lowercase text "true" gives true; a missing key or any other text, such as
     * "TRUE" or "1", gives false.
     */
    public static boolean getJsonBoolean(JSONObject mJSONList, String key) {
        boolean s = false;
        try {
            if (mJSONList.has(key)) {
                String text = mJSONList.getString(key);
                if ("true".equals(text)) {
                    s = true;
                }
            }
        } catch (JSONException e) {
            s = true;
            e.printStackTrace();
        }
        return s;
    }
}
