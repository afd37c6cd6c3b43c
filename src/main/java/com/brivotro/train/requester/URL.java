/*
 * Builds every request and page address by string concatenation onto one base read from a system
 * property, with fixed path segments for interfaces, H5 pages and new H5 pages.
 */
package com.brivotro.train.requester;

/**
 * 服务器地址。所有地址都由一个设置项构成：系统属性 train.server（如 http://localhost:8080），
 * 未设置时为本机 8080 端口。
 */
public class URL {
	public static final String SERVER = "train.server";
	public static final String INTERFACES = "/interfaces/";
	/**
	 * 地址后追加签名的参数前缀
	 */
	public static final String SIGN = "?sign=";

	public static String getServer() {
		// The property is read on every call, so changing it at runtime redirects all later
		// addresses.
		return System.getProperty(SERVER, "http://localhost:8080");
	}

	/**
	 * 接口地址，如 getUrl("userLoginApp.do")
	 */
	public static String getUrl(String uri) {
		return getServer() + INTERFACES + uri;
	}

	/**
	 * 带签名的接口地址，如 GETSIGNURL("/getPostList", sign)
	 */
	public static String GETSIGNURL(String uri, String sign) {
		// Example: GETSIGNURL("a.do", "xyz") yields the server base followed by
		// /interfaces/a.do?sign=xyz.
		return getUrl(uri) + SIGN + sign;
	}

	/**
	 * 直播间接口地址
	 */
	public static String GETLIVEURL(String uri) {
		return getUrl(uri);
	}

	/**
	 * H5 页面地址
	 */
	public static String getHtml(String page) {
		return getServer() + "/html/" + page;
	}

	/**
	 * 新版 H5 页面地址
	 */
	public static String getNEWAITPHtml(String page) {
		return getServer() + "/newaitp/" + page;
	}
}
