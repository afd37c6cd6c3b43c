/*
 * Static wrappers over one shared RDAsyncHttpClient that prefix each relative URL with BASE_URL
 * before issuing GET, POST or body requests. POST, GET and Body first call hasInternet and show a
 * long toast instead of sending when no network is available. get, GETNOSIGN and POSTNOSIGN pass
 * straight to the client without that check. The cookie helpers cast the client's underlying HTTP
 * client to DefaultHttpClient, then read from or add to its cookie store. NetworkType reports the
 * active network kind as a small int, and canelRequest cancels the requests tied to a context.
 */
package rd.networkkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;

public class RDHttpClient {
	/**
	 * The single client used by every wrapper and by canelRequest, so replacing it affects all
	 * later calls and cancellations.
	 */
	public static RDAsyncHttpClient client = new RDAsyncHttpClient();
	public static int index;
	/**
	 * Prefix joined to each relative url by getAbsoluteUrl, e.g. "/api" plus "/user" gives
	 * "/api/user".
	 */
	public static String BASE_URL = "";

	public static String getCookieString(){
		// The cast throws ClassCastException if the client's underlying HTTP client is not a
		// DefaultHttpClient.
		DefaultHttpClient httpClient=(DefaultHttpClient)client.getHttpClient();
		List<org.apache.http.cookie.Cookie> cookies=httpClient.getCookieStore().getCookies();
		// Only the first cookie in the store is used, and an empty store yields null rather than a
		// string.
		if(cookies.size()<=0){
			return null;
		}

		org.apache.http.cookie.Cookie Bcookie=cookies.get(0);
		// A cookie named sid with value 42 for domain host gives "sid=42;domain=host"; path,
		// expiry and any other cookies are dropped.
		String coookieString= Bcookie.getName()+"="+Bcookie.getValue()+";domain="+Bcookie.getDomain();

		return coookieString;
	}

	//设置Cookie
	public static void setCookie(Map<String, String> cookieMap) {
		DefaultHttpClient httpClient=(DefaultHttpClient)client.getHttpClient();
		List<Cookie> cookieList=httpClient.getCookieStore().getCookies();
		// Each map entry becomes one cookie, named by its key and holding the mapped value.
		for (String key : cookieMap.keySet()) {
			// These cookies carry no domain or path, and they are added through the cookie store.
			BasicClientCookie cookie = new BasicClientCookie(key, cookieMap.get(key));
			httpClient.getCookieStore().addCookie(cookie);
		}
	}

	/**
	 * Takes no Context and skips the connectivity check, so the request reaches the client even
	 * when offline.
	 */
	public static void get(String url, RDRequestParams params, RDAsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}



	/**
	 * POSTNOSIGN and GETNOSIGN go straight to the client without the hasInternet check or the
	 * toast.
	 */
	public static void POSTNOSIGN(Context c, String url, RDRequestParams params, RDAsyncHttpResponseHandler responseHandler) {
		client.post(c, getAbsoluteUrl(url), params, responseHandler);
	}

	public static void GETNOSIGN(Context c, String url, RDRequestParams params, final RDAsyncHttpResponseHandler responseHandler) {
		client.get(c, getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * When hasInternet is false the client is never called, so the handler gets no callback and
	 * the user only sees the toast.
	 */
	public static void POST(Context c, String url, RDRequestParams params, RDAsyncHttpResponseHandler responseHandler) {
		if (hasInternet(c)) {
			client.post(c, getAbsoluteUrl(url), params, responseHandler);
		} else {
			Toast.makeText(c,"网络异常，请重试！", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Same guard as POST, but forwards imagePath to the client's post overload that takes it.
	 */
	public static void POST(Context c, String url, RDRequestParams params, String imagePath, RDAsyncHttpResponseHandler responseHandler) {
		if (hasInternet(c)) {
			client.post(c, getAbsoluteUrl(url), params, imagePath, responseHandler);
		} else {
			Toast.makeText(c,"网络异常，请重试！", Toast.LENGTH_LONG).show();
		}
	}

	public static void GET(Context c, String url, RDRequestParams params, final RDAsyncHttpResponseHandler responseHandler) {
		if (hasInternet(c)) {
			client.get(c, getAbsoluteUrl(url), params, responseHandler);
		} else {
			Toast.makeText(c,"网络异常，请重试！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The Body overloads send a JSONObject, JSONArray or string through client.body, each behind
	 * the same connectivity guard.
	 */
	public static void Body(Context c, String url, JSONObject jsonObject, final RDAsyncHttpResponseHandler responseHandler) {
		if (hasInternet(c)) {
			client.body(c, getAbsoluteUrl(url), jsonObject, responseHandler);
		} else {
			Toast.makeText(c,"网络异常，请重试！", Toast.LENGTH_LONG).show();
		}
	}

	public static void Body(Context c, String url, JSONArray jsonArray, final RDAsyncHttpResponseHandler responseHandler) {
		if (hasInternet(c)) {
			client.body(c, getAbsoluteUrl(url), jsonArray, responseHandler);
		} else {
			Toast.makeText(c,"网络异常，请重试！", Toast.LENGTH_LONG).show();
		}
	}

	public static void Body(Context c, String url, String string, final RDAsyncHttpResponseHandler responseHandler) {
		if (hasInternet(c)) {
			client.body(c, getAbsoluteUrl(url), string, responseHandler);
		} else {
			Toast.makeText(c,"网络异常，请重试！", Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Plain concatenation with no slash inserted: "/api" with "user" gives "/apiuser".
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return BASE_URL + relativeUrl;
	}

	/**
	 * True only when an active network exists and reports itself available; unlike NetworkType, a
	 * null manager here would throw NullPointerException.
	 */
	public static boolean hasInternet(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(c.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	public static int NetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE);
		// A missing manager is logged and reported as 0 instead of throwing.
		if (manager == null) {
			Log.i("NetWorkState", "Unavailabel");
			return 0;
		} else {
			NetworkInfo active = manager.getActiveNetworkInfo();
			// Wrapping the single active network in a one-element array means the loop checks at
			// most one entry.
			NetworkInfo[] infos = active == null ? null : new NetworkInfo[] { active };
			if (infos != null) {
				// This returns the type of the active network, giving 1 for WiFi and 2 for mobile.
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getType() == ConnectivityManager.TYPE_WIFI) {
						return 1;
					} else if (infos[i].getType() == ConnectivityManager.TYPE_MOBILE) {
						return 2;
					}
				}
			}

		}
		// Zero means no connectivity manager, no active network, or it is neither WiFi nor mobile.
		return 0;
	}

	/**
	 * 取消http请求
	 */
	public static void canelRequest(Context c){
		// Cancels every request the shared client links to this context, always passing true as
		// the second argument.
		client.cancelRequests(c, true);
	}

}
