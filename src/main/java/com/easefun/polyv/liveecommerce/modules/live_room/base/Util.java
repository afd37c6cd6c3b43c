/*
 * Static helpers for the live room screens. They cover JSON readers that fall back to 0 or null
 * instead of throwing, click throttles whose state is shared across callers, a
 * month-to-English-abbreviation table, a cached asset font, and a dump of a string to external
 * storage. The JSON readers catch JSONException, print it and return their default, so callers
 * can't tell a missing key from a bad value.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class Util {
    /**
     * Holds the last allowed click time for each action key. Every caller of allowClick(String)
     * shares it for the life of the process.
     */
    public static Map<String, Long> clickMap = new HashMap<>();
    static Typeface iconfont;

    public static boolean ISNULL(String str) {
        // getJsonInt and getJsonLong use this check to return 0 before parsing, with the text
        // "null" treated like a real null.
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }


    /**
     * 月份对应的英文
     *
     * @param mounth 01,02,03....12
     * @return Jan., Feb., Mar., Apr., May., Jun., Jul., Aug., Sep., Oct., Nov., Dec.，其他为空字符串
     */
    public static String MounthEng(String mounth) {
        // Only the two-digit forms match, so "1" or a null argument falls through to the empty
        // string.
        if ("01".equals(mounth)) {
            mounth = "Jan.";
        } else if ("02".equals(mounth)) {
            mounth = "Feb.";
        } else if ("03".equals(mounth)) {
            mounth = "Mar.";
        } else if ("04".equals(mounth)) {
            mounth = "Apr.";
        } else if ("05".equals(mounth)) {
            mounth = "May.";
        } else if ("06".equals(mounth)) {
            mounth = "Jun.";
        } else if ("07".equals(mounth)) {
            mounth = "Jul.";
        } else if ("08".equals(mounth)) {
            mounth = "Aug.";
        } else if ("09".equals(mounth)) {
            mounth = "Sep.";
        } else if ("10".equals(mounth)) {
            mounth = "Oct.";
        } else if ("11".equals(mounth)) {
            mounth = "Nov.";
        } else if ("12".equals(mounth)) {
            mounth = "Dec.";
        } else {
            mounth = "";
        }
        return mounth;
    }

    /**
     * Time of the last allowed click for allowClick(). All callers share it, and because it starts
     * at 0 the first call passes.
     */
    private static long mOldClickTime;
    /**
     * 防止快速点击
     */
    public static final long CLICK_DELAY = 1500;
    /**
     * 防止快速点击设置
     */
    public static boolean allowClick() {
        long nowTime = System.currentTimeMillis();
        // A refused click does not move mOldClickTime, so the 1500 ms window runs from the last
        // allowed click. For example, a click allowed at 10000 makes one at 11000 refused and one
        // at 11600 allowed.
        if (nowTime - mOldClickTime < CLICK_DELAY) {
            return false;
        }
        mOldClickTime = nowTime;
        return true;
    }
    /**
     * 防止快速点击设置,多点击对象
     */
    public static boolean allowClick(String action) {
       long nowTime = System.currentTimeMillis();
       // An action seen for the first time counts as last clicked at 0, so it is allowed. Each key
       // is throttled on its own.
       long oldTime = clickMap.get(action) == null?0:clickMap.get(action);
       if (nowTime - oldTime < CLICK_DELAY) {
           return false;
       }
       clickMap.put(action, nowTime);
        return true;
    }


    /**
     * 返回double类型的值
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public static double getJsonDouble(JSONObject jsonObject, String key) {
        double jsonDouble = 0;
        // A missing key, or a value getDouble cannot convert, leaves the result at 0.
        if (jsonObject.has(key)) {
            try {
                jsonDouble = jsonObject.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonDouble;
    }

    /**
     * 返回int类型的值
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public static int getJsonInt(JSONObject jsonObject, String key) {
        int jsonInt = 0;
        if (jsonObject.has(key)) {
            try {
                // Reading the value as a string first lets an empty or "null" value return 0
                // before it reaches getInt.
                if (ISNULL(jsonObject.getString(key)))
                    return 0;
                jsonInt = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonInt;
    }

    /**
     * 返回Long类型的值
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public static Long getJsonLong(JSONObject jsonObject, String key) {
        Long jsonLong = 0l;
        if (jsonObject.has(key)) {
            try {
                // This is the same early check as in getJsonInt. The result is boxed, and 0 comes
                // back for missing, empty or unconvertible values.
                if (ISNULL(jsonObject.getString(key)))
                    return 0l;
                jsonLong = jsonObject.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonLong;
    }

    /**
     * 返回string类型的值
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public static String getJsonString(JSONObject jsonObject, String key) {
        // The result stays null when the key is absent or getString throws.
        String jsonLong = null;
        if (jsonObject.has(key)) {
            try {
                jsonLong = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonLong;
    }

    /**
     * 自定义字体
     *
     * @param context
     * @return
     */
    public static Typeface getTextType(Context context) {
        // The font is loaded once and cached in a static field, so later calls ignore their
        // context.
        if (iconfont == null)
            iconfont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Athelas.ttf");
        return iconfont;
    }

    /**
     * 把String数据写入文件
     *
     * @param jsonStrString 数据字符串
     * @return true 写入成功 false 写入失败
     */
    public static boolean string2File(String jsonStrString) {
        String filePathName = "/test/json.txt";
        boolean flag = false;
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            // The path is taken relative to the external storage root. Missing parent folders are
            // created, and FileWriter replaces any existing contents.
            File filePathStr = new File(Environment.getExternalStorageDirectory(), filePathName);
            if (!filePathStr.getParentFile().exists()) {
                filePathStr.getParentFile().mkdirs();
            }
            br = new BufferedReader(new StringReader(jsonStrString));
            bw = new BufferedWriter(new FileWriter(filePathStr));
            char[] buf = new char[1024];
            int len;
            // Copies the string across in chunks of up to 1024 chars.
            while ((len = br.read(buf)) != -1) {
                bw.write(buf, 0, len);
            }
            bw.flush();
            br.close();
            bw.close();
            // true is reported only after flush and both closes have completed. An IOException
            // jumps to the catch, and the method then returns false.
            flag = true;
            return flag;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }


}
