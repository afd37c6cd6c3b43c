/*
 * Names the live-room API endpoints as path constants and joins them to the base URL held by
 * Global. GETLIVEURL concatenates base URL, the INTERFACES prefix and an endpoint, so the base URL
 * must be saved first. Otherwise the result starts with "null".
 */
package com.easefun.polyv.liveecommerce.modules.live_room.requester;

import com.easefun.polyv.liveecommerce.modules.live_room.entity.User;

public class URL {

	public static String GETLIVEURL(String uri) {
		return Global.getBaseUrl() + INTERFACES
				+ uri;
	}

	public final static String INTERFACES = "/aitp-master/portal/aitplive/";

	public static final String VERSION = "version.do";
	public static final String URI_LIVE_LOG = "printLog";
	public static final String GETLIVECHATLIST = "getChatLog";//获取直播间聊天内容
	public static final String GETPROPLIST = "getPropList";
	public static final String URI_USER_PRO = "useprop";
	public static final String PROPEXCHANGE = "propexchange";//道具兑换
	public static final String GETPUBLISHEDACTIVITY= "getPublishedActivity" ;
	public static final String URI_GET_PASS_STATISTIC="getPassStatistic";
	/**
	 * Starts with '?', so it is appended after a full path rather than used as an endpoint.
	 */
	public static final String SIGN = "?sign=";
	public static final String URI_PUSH_PASS_RESULT_DATA = "pushPassResultData";
	public static final String URI_GET_SAVE_PASS_RESULT = "savePassResult";
	public static final String URI_PUSH_PASS_DATA = "pushPassData";
	public static final String URI_GET_PASS_LIST = "selectPassList";
	public static final String URI_PUSH_PASS_ALL_RESULT_DATA = "pushAllPassResultData";
	public static final String GET_MEMBER_ANSEZR_STATUS = "getMemberAnswerStatus";
	public static final String URI_GET_PUBLICSHED_ACTIVITY = "getPublishedActivity";
	public static final String URI_SELECT_PASS_USERINFO = "selectPassAndUserInfo";
	public static final String GETUSERINFO = "getUserInfo";
	public static final String ADDTEAM = "addTeam";
	public static final String GETTEAMINFO = "getTeamInfo";
	public static final String QUITTEAM = "quitTeam";


	/**
	 * Returns Global's in-memory token without reading stored preferences.
	 */
	public static String getToken() {
		return Global.getToken();
	}

	public User user = null;

	public static final String URI_GET_ACTIVITY_STATISTIC = "getActivityStatistic";

	public static final String REDISCLEANTEST = "redisCleanTest";//清redis内容

}
