package com.brivotro.train.util;

import com.brivotro.train.requester.URL;

/**
 * Addresses of the old version of the app, built from the same setting as requester.URL
 * (the system property train.server).
 */
public class MUrl {

	/**
	 * Interface address, e.g. url("getNoticeList.do"). The old screens send no sign, so the
	 * server answers them in its legacy format.
	 */
	public static String url(String uri) {
		return URL.getUrl(uri);
	}

	/**
	 * Page address that ends where the user id belongs: the caller appends the id, e.g.
	 * html("getNoticeDetailPage.html?noticeid=1") + userid.
	 */
	public static String html(String page) {
		// html("a.html?x=1") ends "a.html?x=1&userid=", and html("a.html") ends "a.html?userid=".
		// The test looks at page only.
		return URL.getNEWAITPHtml(page) + (page.contains("?") ? "&" : "?") + "userid=";
	}
}
