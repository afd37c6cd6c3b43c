/*
 * Shows the logged-in user's profile. loadUser posts the user id to selectAmtpUser.do. When the
 * response message equals 成功, it passes the amtpUser object to show; any other message is shown as
 * a toast. show fills the text fields and, if an image loader exists and the photo value is not
 * empty, loads the photo into the round head view.
 */
package com.brivotro.train.activity.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDCircularImage;

/**
 * 个人信息 (opened from the reside menu's user header; extra "from_login" = false there): the
 * logged-in user's photo, name, account, dealer, post, points, title, mobile and email, as
 * selectAmtpUser.do returns them.
 */
public class PersonalMessageActivity extends BaseActivity {

	/**
	 * Stays null when the RDImageLoader constructor throws. show then skips the photo but still
	 * fills every text field.
	 */
	private RDImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_message);
		((TextView) findViewById(R.id.name)).setText("个人信息");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		try {
			imageLoader = new RDImageLoader(this);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
		loadUser();
	}

	private void loadUser() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("selectAmtpUser.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// Success is judged by the message text, not by a status flag. A response
					// without message does nothing, and a success without amtpUser ends in the
					// caught JSONException.
					if (response.has("message") && "成功".equals(response.getString("message"))) {
						show(response.getJSONObject("amtpUser"));
					} else if (response.has("message")) {
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each text view shows the string RDJSONUtil returns for its key. The integral value gets the
	 * suffix 积分, so 120 shows as 120积分.
	 */
	private void show(JSONObject user) {
		if (imageLoader != null && !"".equals(RDJSONUtil.getJsonString(user, "photo"))) {
			imageLoader.DisplayImage(RDJSONUtil.getJsonString(user, "photo"),
					(RDCircularImage) findViewById(R.id.img_userhead), false);
		}
		((TextView) findViewById(R.id.tv_name)).setText(RDJSONUtil.getJsonString(user, "name"));
		((TextView) findViewById(R.id.tv_username)).setText(RDJSONUtil.getJsonString(user, "username"));
		((TextView) findViewById(R.id.tv_dealername)).setText(RDJSONUtil.getJsonString(user, "dealername"));
		((TextView) findViewById(R.id.tv_post)).setText(RDJSONUtil.getJsonString(user, "postname"));
		((TextView) findViewById(R.id.tv_integral)).setText(RDJSONUtil.getJsonString(user, "integral") + "积分");
		((TextView) findViewById(R.id.tv_usertitle)).setText(RDJSONUtil.getJsonString(user, "usertitle"));
		((TextView) findViewById(R.id.tv_mobile)).setText(RDJSONUtil.getJsonString(user, "mobile"));
		((TextView) findViewById(R.id.tv_email)).setText(RDJSONUtil.getJsonString(user, "email"));
	}
}
