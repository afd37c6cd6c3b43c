/*
 * Keeps the logged-in user in a static field and persists the user, the login form values and one
 * pending push message in the preferences opened with USER_STR. saveUser and clearUser update the
 * field and the stored user together. getUser(Context) reads storage without touching USER, and
 * login info survives clearUser.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivotro.train.entity.User;
import com.brivotro.train.entity.UserInfo;

import org.json.JSONObject;

import rd.foundationkit.RDSPFObjectUtil;

/**
 * 保存登录用户、登录信息与未登录时收到的推送。
 */
public class Global {

	private static final String USER_STR = "user";
	private static final String USER_INFO = "user_info";
	private static final String LOGIN_INFO = "login_info";
	private static final String PUSH_INFO = "push_info";

	/** 搜索历史的键 */
	public static final String SEARCHHISTORYLIST = "search_history_list";
	/** 头像图片路径的键 */
	public static final String HEADERPICNAME = "header_pic_name";

	/** 当前登录的用户，登录或 saveUser 时设置 */
	public static User USER = null;

	/** 应用的通用 SharedPreferences，由 APP 初始化 */
	public static SharedPreferences spf = null;
	public static SharedPreferences.Editor editor = null;

	/**
	 * Returns only the in-memory value, which stays null until saveUser runs in this process.
	 * Within this class only saveUser and clearUser change it.
	 */
	public static User getUser() {
		return USER;
	}

	/**
	 * 读取保存的用户，不改变 USER
	 */
	public static User getUser(Context context) {
		return (User) RDSPFObjectUtil.getObject(RDSPFObjectUtil.getSharedPreferences(USER_STR, context), USER_INFO);
	}

	/**
	 * 设置 USER 并保存
	 */
	public static void saveUser(Context context, User user) {
		USER = user;
		RDSPFObjectUtil.putObject(RDSPFObjectUtil.getEditor(RDSPFObjectUtil.getSharedPreferences(USER_STR, context)), user, USER_INFO);
	}

	/**
	 * 登录时输入的用户名、密码、经销商代码与角色
	 */
	public static UserInfo getUserInfo(Context context) {
		return (UserInfo) RDSPFObjectUtil.getObject(RDSPFObjectUtil.getSharedPreferences(USER_STR, context), LOGIN_INFO);
	}

	public static void saveUserInfo(Context context, UserInfo userInfo) {
		RDSPFObjectUtil.putObject(RDSPFObjectUtil.getEditor(RDSPFObjectUtil.getSharedPreferences(USER_STR, context)), userInfo, LOGIN_INFO);
	}

	/**
	 * 退出登录：清除 USER 与保存的用户，登录信息保留
	 */
	public static void clearUser(Context context) {
		USER = null;
		// Only the USER_INFO key is removed, so LOGIN_INFO and any pending PUSH_INFO stay in the
		// same file. commit writes synchronously before returning.
		RDSPFObjectUtil.getSharedPreferences(USER_STR, context).edit().remove(USER_INFO).commit();
	}

	/**
	 * 未登录时收到的推送内容
	 */
	public static void savePushInfo(Context context, JSONObject pushInfo) {
		// Only one pending push is kept: a second save before takePushInfo replaces the first.
		RDSPFObjectUtil.getSharedPreferences(USER_STR, context).edit().putString(PUSH_INFO, pushInfo.toString()).commit();
	}

	/**
	 * 取出并删除未登录时收到的推送内容，没有时返回 null
	 */
	public static String takePushInfo(Context context) {
		SharedPreferences sharedPreferences = RDSPFObjectUtil.getSharedPreferences(USER_STR, context);
		String pushInfo = sharedPreferences.getString(PUSH_INFO, null);
		// Removing the value right after reading it makes the push one-shot, so a second call
		// returns null.
		sharedPreferences.edit().remove(PUSH_INFO).commit();
		return pushInfo;
	}
}
