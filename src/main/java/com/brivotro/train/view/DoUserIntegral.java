/*
 * Reports a points action for the current user to the server and, once the server accepts it,
 * reloads that user's record and stores it as the app's current user. userIntegral posts the
 * action and calls selectAmtpUser from its success callback, so the refresh runs only after a true
 * status. Both requests read the user id from Global.getUser(), which must already be set.
 */
package com.brivotro.train.view;

import android.content.Context;
import android.util.Log;

import com.brivotro.train.entity.User;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

public class DoUserIntegral {
	Context context;
	String type;

	public DoUserIntegral(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * Sends the constructor's type as the action name. A false status ends the chain with no
	 * refresh and nothing shown to the user.
	 */
	public void userIntegral() {
		RDRequestParams parm = new RDRequestParams();
		parm.put("name", type);
		parm.put("userid", Global.getUser().getUserid());
		RDHttpClient.POST(context, URL.getUrl("userIntegral.do"), parm,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String responseString) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int errorcode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (!response.getBoolean("status")) {
								return;
							}
							selectAmtpUser();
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
	 * Can also be called alone to refresh the stored user. Only a response whose message equals
	 * the fixed success text replaces the user; any other message, or a JSON error, leaves the
	 * saved user as it was.
	 */
	public void selectAmtpUser() {
		RDRequestParams parm = new RDRequestParams();
		parm.put("userid", Global.getUser().getUserid());
		RDHttpClient.POST(context, URL.getUrl("selectAmtpUser.do"), parm,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String responseString) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int errorcode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message")
									&& "成功".equals(response.getString("message"))) {
								JSONObject jsonObject = response.getJSONObject("amtpUser");
								User user = new User();
								user.analyseJson(jsonObject);
								// Type and dealer code come from the current user rather than the
								// response, so the rebuilt user keeps them.
								user.setType(Global.getUser().getType());
								user.setDealercode(Global.getUser().getDealercode());
								Global.saveUser(context, user);
								Global.USER = user;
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
