/*
 * Keeps the logged-in user in a static field and mirrors it into a SharedPreferences file named
 * "user" under the key "user_info" through RDSPFObjectUtil. saveUser and clearUser update both the
 * field and storage. getUser reads storage only and leaves USER untouched, so a caller restoring a
 * session must assign the result itself.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivotro.train.entity.User;

import rd.foundationkit.RDSPFObjectUtil;

/**
 * 用于保存 user。
 * 
 */
public class GlobalVariables {

	private static final String USER_STR = "user";
	private static final String USER_INFO = "user_info";

	/**
	 * In-memory current user, shared by every caller. It is null until saveUser runs or a caller
	 * assigns it.
	 */
	public static User USER = null;

	public static User getUser(Context context) {
		SharedPreferences sharedPreferences = RDSPFObjectUtil
				.getSharedPreferences(USER_STR, context);
		User user = (User) RDSPFObjectUtil.getObject(sharedPreferences,
				USER_INFO);
		return user;
	}

	public static void saveUser(Context paramContext, User paramUser) {

		USER = paramUser;
		SharedPreferences localSharedPreferences = RDSPFObjectUtil
				.getSharedPreferences(USER_STR, paramContext);
		RDSPFObjectUtil.putObject(
				RDSPFObjectUtil.getEditor(localSharedPreferences), paramUser,
				USER_INFO);

	}

	public static void clearUser(Context paramContext) {
		USER = null;
		SharedPreferences localSharedPreferences = RDSPFObjectUtil
				.getSharedPreferences(USER_STR, paramContext);
		android.content.SharedPreferences.Editor localEditor = RDSPFObjectUtil
				.getEditor(localSharedPreferences);
		// clear() empties every key in the "user" preferences file, and commit() writes this
		// before returning.
		localEditor.clear().commit();
	}
}
