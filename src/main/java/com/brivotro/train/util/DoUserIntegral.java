/*
 * Sends a user-points request carrying a type name and the current user id, and only when the
 * server reports success does it chain a second request that fetches the user record again. The
 * fetched record replaces both the in-memory user in GlobalVariables and the copy saved in
 * SharedPreferences. Both requests read GlobalVariables.USER, so a user must already be loaded
 * before either method is called.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.util.Log;

import com.brivotro.overall.util.HttpClient;
import com.brivotro.overall.util.http.JsonHttpResponseHandler;
import com.brivotro.overall.util.http.RequestParams;
import com.brivotro.train.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class DoUserIntegral {

	Context context;
	String type;

	public DoUserIntegral(Context _context, String _type) {
		this.context = _context;
		this.type = _type;
	}

	/**
	 * Posts name and userid to userIntegral.do. Only a true "status" field triggers
	 * selectAmtpUser. If the "status" key is missing, getBoolean throws a JSONException, which is
	 * caught and printed, so the user is not refreshed.
	 */
	public void userIntegral() {
		RequestParams params = new RequestParams();
		params.put("name", type);
		// GlobalVariables.USER must be non-null here, or this line throws before any request is
		// sent.
		params.put("userid", GlobalVariables.USER.getUserid());
		HttpClient.post(context, MUrl.url("userIntegral.do"), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onFailure");
						try {
							boolean status = response.getBoolean("status");
							if (status) {
								selectAmtpUser();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
					}
				});
	}

	/**
	 * Fetches the current user's record from selectAmtpUser.do and stores it as the new user when
	 * the reply carries the expected success message.
	 */
	public void selectAmtpUser() {
		RequestParams params = new RequestParams();
		params.put("userid", GlobalVariables.USER.getUserid());
		HttpClient.post(context, MUrl.url("selectAmtpUser.do"), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							// has() is checked first so a reply without "message" is skipped
							// instead of throwing.
							if (response.has("message")
									&& "成功".equals(response.getString("message"))) {
								JSONObject frontPageList = response
										.getJSONObject("amtpUser");
								User user = new User();
								user.analyseJson(frontPageList);
								// type and dealercode are copied from the previous in-memory user,
								// not from the response, so they survive the refresh.
								user.setType(GlobalVariables.USER.getType());
								user.setDealercode(GlobalVariables.USER.getDealercode());
								// saveUser already assigns USER, so the next line sets the same
								// object again.
								GlobalVariables.saveUser(DoUserIntegral.this.context, user);
								GlobalVariables.USER = user;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						Log.e("HttpClient", "onFinish");
					}
				});
	}
}
