/*
 * Reads typed values out of org.json objects without ever throwing. The getDouble and getJSON*
 * methods pass a key, a fallback and a type tag to getValueByType, which returns the fallback when
 * the object or key is missing or when org.json cannot coerce the value. The String overload
 * parses the text first and falls back on any parse error. The getJson* methods follow their own
 * rules and map a missing key or the text "null" to 0, false or an empty string.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    // 取 double 值，取不到时返回 -1
    public static double getDouble(JSONObject jSONObject, String key) {
        // A missing key or an unconvertible value gives -1 here, so a caller that must tell -1
        // apart from absence should pass its own default to the three-argument form.
        return getDouble(jSONObject, key,-1);
    }

    public static double getDouble(JSONObject jSONObject, String key,double deValue) {
        return getValueByType(jSONObject,key,deValue,TYPE_DOUBLE);

    }

    public static JSONArray getJSONArray(JSONObject jSONObject, String key, JSONArray jSONArray) {
        return getValueByType(jSONObject, key, jSONArray, TYPE_JSON_ARRAY);
    }

    public static JSONObject getJSONObject(JSONObject jSONObject, String key, JSONObject jSONObject2) {
        return getValueByType(jSONObject,key,jSONObject2,TYPE_JSON_OBJECT);
    }


    public static JSONObject getJSONObject(String str, String key, JSONObject jSONObject) {
        return getValueByType(str,key,jSONObject,TYPE_JSON_OBJECT);
    }

    /**
     * Gives true only when the value's string form is exactly "true"; a missing key or any other
     * text gives false.
     */
    public static boolean getJsonBoolean(JSONObject json,String key){
        boolean ret = true;
        try {
            if(json.has(key) && "true".equals(json.getString(key)) ) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A missing key gives 0; a value getInt cannot coerce throws JSONException, which is printed
     * and also leaves 0.
     */
    public static int getJsonIntager(JSONObject json,String key){
        int value = 0;
        try {
            if(json.has(key)) {
                value = json.getInt(key);
                if("null".equals(value)) {
                    value = 0;
                }
                if("".equals(value)) {
                    value = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A missing key or the text "null" gives 0, and so does any text Long.parseLong cannot read.
     */
    public static long getJsonLong(JSONObject json,String key){
        String value = "";
        try {
            if(json.has(key)) {
                value = json.getString(key);
                if("null".equals(value)) {
                    value = "0";
                }
            }else {
                value = "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A missing key gives an empty string, and so does a value whose text is "null".
     */
    public static String getJsonString(JSONObject json,String key){
        String value = null;
        try {
            if(!json.has(key)) {
                return "";
            }
            value = json.getString(key);
            if(value==null){
                value = "";
            }
            if("null".equals(value)) {
                value = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Type tags choose which org.json getter getValueByType calls; any other tag returns the
     * fallback unchanged.
     */
    private static final byte TYPE_BOOLEAN     = 0;
    private static final byte TYPE_INT         = 1;
    private static final byte TYPE_LONG        = 2;
    private static final byte TYPE_DOUBLE      = 3;
    private static final byte TYPE_STRING      = 4;
    private static final byte TYPE_JSON_OBJECT = 5;
    private static final byte TYPE_JSON_ARRAY = 6;

    /**
     * Parses str as a JSON object and delegates; a null or empty str or key, or text that does not
     * parse as an object, returns the fallback.
     */
    private static <T> T getValueByType(String str, String key, T value, byte type) {
        if (str == null || str.length() == 0 ||
            key == null || key.length() == 0)
            return value;

        try {
            JSONObject jSONObject = new JSONObject(str);
            return getValueByType(jSONObject,key,value,type);
        }
        catch (JSONException e) {
            return value;
        }


    }

    private static <T> T getValueByType(JSONObject jSONObject, String key, T value, byte type) {
        if (jSONObject == null || key == null || key.length() == 0)
            return value;

        try {
            // Each org.json getter throws JSONException when the key is absent or the value cannot
            // be coerced, and the catch below returns the fallback instead, so callers never see
            // an exception.
            if (type == TYPE_BOOLEAN) {
                value = (T) Boolean.valueOf(jSONObject.getBoolean(key));
            } else if (type == TYPE_INT) {
                value = (T) Integer.valueOf(jSONObject.getInt(key));
            } else if (type == TYPE_LONG) {
                value = (T) Long.valueOf(jSONObject.getLong(key));
            } else if (type == TYPE_DOUBLE) {
                value = (T) Double.valueOf(jSONObject.getDouble(key));
            } else if (type == TYPE_STRING) {
                String ret = jSONObject.getString(key);
                // Text equal to "null" keeps the fallback; for example, {"a":null} read as a
                // string with fallback "x" gives "x".
                if (ret == null || !ret.equals("null")) {
                    value = (T) ret;
                }
            } else if (type == TYPE_JSON_OBJECT) {
                value = (T) jSONObject.getJSONObject(key);
            } else if (type == TYPE_JSON_ARRAY) {
                value = (T) jSONObject.getJSONArray(key);
            }
            return value;
        }
        catch (JSONException e) {
            return value;
        }
    }
}
