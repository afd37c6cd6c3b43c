/*
 * Holds the session's token, base URL and user info in static fields and can mirror each into the
 * "uconfig" SharedPreferences file. Every save method sets the field first. When persistence is
 * requested, a null value removes the key and any other value is written as a string. Reads come
 * from memory. Only the two-argument getUserInfo, and getUserInfo(Object), which calls it, fall
 * back to the stored JSON when the field is null, caching what they load or the default.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.requester;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivotro.train.APP;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.User;

import org.json.JSONObject;

public class Global {
    private static final String PERSISTENCE_PREFS_NAME = "uconfig";
    private static final String PERSISTENCE_TOKEN_KEY = "r_token";
    private static final String PERSISTENCE_PREFS_KEY = "r_userinfo";
    private static final String PERSISTENCE_BASE_URL_KEY = "r_baseUrl";
    private static final String PERSISTENCE_PREFS_TESTDRIVELIST_NAME = "uconfig_testdrive";
    private static final String PERSISTENCE_PREFS_TESTDRIVELIST_KEY = "r_testdrive";
    private static String mToken;
    /**
     * Typed Object so the generic getters can cast it to whatever type the caller asks for. Saves
     * store a JSONObject, but the fallback getter may cache any default.
     */
    private static Object mUserInfo;
    private static String mBaseUrl;


    public static String getBaseUrl() {
        return mBaseUrl;
    }

    public static String getToken() {
        return mToken;
    }

    /**
     * The cached info must already be a JSONObject, since getUserInfo() only casts the field and
     * never reads storage. Call this after a save, or after the fallback getter has loaded the
     * info.
     */
    public static User getUser(){
        User user = new User();
        user.analyseJson((JSONObject) getUserInfo());
        return user;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getUserInfo(Class<T> clazz) {
        return (T)mUserInfo;
    }

    public static void saveBaseUrl(String baseUrl, boolean isPersistence) {
        mBaseUrl = baseUrl;
        // commit() writes synchronously, so the stored value is in place when the call returns.
        if (isPersistence) {
            SharedPreferences sharedPreferences = APP.GCONTEXT.getSharedPreferences(PERSISTENCE_PREFS_NAME, Context.MODE_PRIVATE);
            if (baseUrl == null) {
                sharedPreferences.edit().remove(PERSISTENCE_BASE_URL_KEY).commit();
            } else {
                if (APP.GCONTEXT != null) {
                    sharedPreferences.edit().putString(PERSISTENCE_BASE_URL_KEY, baseUrl).commit();
                } else {
                    throw new IllegalArgumentException("Application must implement RDBaseApplication");
                }
            }
        }
    }

    public static void saveToken(String token, boolean isPersistence) {
        mToken = token;
        if (isPersistence) {
            SharedPreferences sharedPreferences = APP.GCONTEXT.getSharedPreferences(PERSISTENCE_PREFS_NAME, Context.MODE_PRIVATE);
            if (token == null) {
                sharedPreferences.edit().remove(PERSISTENCE_TOKEN_KEY).commit();
            } else {
                if (APP.GCONTEXT != null) {
                    sharedPreferences.edit().putString(PERSISTENCE_TOKEN_KEY, token).commit();
                } else {
                    throw new IllegalArgumentException("Application must implement RDBaseApplication");
                }
            }
        }
    }

    public static void saveUserInfo(JSONObject userInfo) {
        // Saves to memory only; nothing is written to preferences.
        saveUserInfo(userInfo, false);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getUserInfo() {
        return (T)mUserInfo;
    }
    public static void saveUserInfo(JSONObject userinfo, boolean isPersistence) {
        mUserInfo = userinfo;
        if (isPersistence) {
            SharedPreferences sharedPreferences = APP.GCONTEXT.getSharedPreferences(PERSISTENCE_PREFS_NAME, Context.MODE_PRIVATE);
            if (userinfo == null) {
                sharedPreferences.edit().remove(PERSISTENCE_PREFS_KEY).commit();
            } else {
                if (APP.GCONTEXT != null) {
                    // Stored as JSON text, which the fallback getter parses back with new
                    // JSONObject.
                    sharedPreferences.edit().putString(PERSISTENCE_PREFS_KEY, userinfo.toString()).commit();
                } else {
                    throw new IllegalArgumentException("Application must implement RDBaseApplication");
                }
            }

        }
    }


    /**
     * A cached value is returned even if it is not of the requested type. With nothing stored, or
     * when parsing fails, the default is cached. Storage is then not read again until a null save
     * clears the field.
     */
    public static <T> T getUserInfo(Class<T> clazz, Object defaultValue) {
        if (mUserInfo != null) {
            return (T)mUserInfo;
        }
        try {
            SharedPreferences sharedPreferences = APP.GCONTEXT.getSharedPreferences(PERSISTENCE_PREFS_NAME, Context.MODE_PRIVATE);
            String obj = sharedPreferences.getString(PERSISTENCE_PREFS_KEY, "");
            if (obj.equals("")) {
                mUserInfo = defaultValue;
            } else {
                mUserInfo = new JSONObject(obj);
            }
            return (T)mUserInfo;
        } catch (Exception e) {
            e.printStackTrace();
            mUserInfo = defaultValue;
            return (T)mUserInfo;
        }
    }


    public static <T> T getUserInfo(Object j) {
        // Passes null as the class, which the two-argument form never reads, and j as the default.
        return Global.<T>getUserInfo(null, j);
    }



}
