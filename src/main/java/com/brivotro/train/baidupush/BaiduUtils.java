package com.brivotro.train.baidupush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Baidu push helpers: the bind state and the push ids (kept in the "baidupush" preferences), and
 * the application's meta-data values (e.g. "api_key").
 */
public class BaiduUtils {

	private static final String PREFS = "baidupush";

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE keeps this file readable only by this application.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean hasBind(Context context) {
		// Reads false until setBind has stored a value, for example on first run or after the app
		// data is cleared.
		return prefs(context).getBoolean("bind_flag", false);
	}

	public static void setBind(Context context, boolean flag) {
		// commit writes synchronously on the calling thread, and its result is ignored.
		prefs(context).edit().putBoolean("bind_flag", flag).commit();
	}

	/** Keeps the push user id and channel id the bind returned. */
	public static void saveBDID(Context context, String userId, String channelId) {
		// Both ids go into one edit, so they are committed together.
		prefs(context).edit().putString("user_id", userId).putString("channel_id", channelId).commit();
	}

	/** The application meta-data value for key, or null when there is none. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
