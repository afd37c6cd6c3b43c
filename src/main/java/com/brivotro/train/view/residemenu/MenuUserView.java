/*
 * Builds the side-menu header from the view_menu_user layout and keeps it in step with the server.
 * Tapping the sign-in image starts a chain of three POSTs: sign.do, then userIntegral.do with the
 * name "签到" if the status is true, then selectAmtpUser.do if that status is true. The last call
 * replaces Global.USER with the server's copy, saves it and redraws points and title. updateUser
 * makes the same refresh call on its own and also redraws photo and name, while tapping the user
 * area opens PersonalMessageActivity.
 */
package com.brivotro.train.view.residemenu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;
import com.brivotro.train.R;
import com.brivotro.train.activity.message.PersonalMessageActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Side-menu header showing the signed-in user's photo, name, points and title. It reads
 * Global.USER throughout, so that must be set before construction; the user passed in is
 * stored but never read.
 */
public class MenuUserView extends LinearLayout implements OnClickListener {

	private Context context = null;
	private User user = null;
	private LinearLayout jump_btn = null;
	private ImageView btn_qiandao = null;
	private RDCircularImage img_userhead = null;
	private TextView tv_username;
	private TextView tv_scorll;
	private TextView glorified;
	/**
	 * Created in the constructor and reused for the first photo and for each later photo redraw in
	 * updateUser.
	 */
	RDImageLoader imageLoader;

	public MenuUserView(Context context, User user) {
		super(context);
		this.user = user;
		this.context = context;
		// If RDImageLoader's constructor throws, the exception is only printed and imageLoader
		// keeps its default value.
		try {
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
		// Runs last because initViews reads both context and imageLoader.
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views to this LinearLayout, so the
		// findViewById calls below find them.
		inflater.inflate(R.layout.view_menu_user, this);

		jump_btn = (LinearLayout) findViewById(R.id.user_msg_layout);
		jump_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, PersonalMessageActivity.class);
				intent.putExtra("from_login", false);
				context.startActivity(intent);
			}
		});

		btn_qiandao = (ImageView) findViewById(R.id.btn_qiandao);
		btn_qiandao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				do_userIntegral();
			}
		});
		img_userhead = (RDCircularImage) findViewById(R.id.img_userhead);

		imageLoader.DisplayImage(Global.USER.getPhoto(), img_userhead,
				false);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_username.setText(Global.USER.getUsername());
		tv_scorll = (TextView) findViewById(R.id.tv_scorll);
		// Shows the points value followed by the unit text, e.g. integral "120" gives "120积分".
		tv_scorll.setText(Global.USER.getIntegral() + "积分");
		glorified = (TextView) findViewById(R.id.glorified);
		glorified.setText(Global.USER.getUsertitle());
	}

	/**
	 * Sends the user id to sign.do and shows the server's message as a toast whatever the status.
	 * Only a true status moves on to award points; a failure is only logged, and a missing message
	 * or status key prints the exception and ends the chain.
	 */
	private void do_userIntegral() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(context, MUrl.url("sign.do"), params,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onFailure");
						try {
							Toast.makeText(context,
									response.getString("message"),
									Toast.LENGTH_SHORT).show();
							boolean status = response.getBoolean("status");
							if (status) {
								userIntegral("签到");
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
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
	 * Posts the action name with the user id to userIntegral.do, shows the returned message, and
	 * only on a true status reloads the user through selectAmtpUser.
	 */
	public void userIntegral(String name) {
		RDRequestParams params = new RDRequestParams();
		params.put("name", name);
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(context, MUrl.url("userIntegral.do"), params,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onFailure");
						try {
							Toast.makeText(context,
									response.getString("message"),
									Toast.LENGTH_SHORT).show();
							boolean status = response.getBoolean("status");
							if (status) {
								selectAmtpUser();
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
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
	 * Reloads the user record from selectAmtpUser.do. The response is applied only when its
	 * message equals "成功"; any other message leaves the view and Global.USER unchanged and shows
	 * nothing.
	 */
	public void selectAmtpUser() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(context, MUrl.url("selectAmtpUser.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");

						try {
							if (response.has("message")
									&& "成功".equals(response
											.getString("message"))) {
								JSONObject frontPageList = response
										.getJSONObject("amtpUser");

								// The new User is built from the amtpUser object, but dealercode
								// and type are copied from the current Global.USER instead of
								// being read from the response.
								User user = new User();
								user.analyseJson(frontPageList);
								user.setDealercode(Global.USER
										.getDealercode());
								user.setType(Global.USER.getType());
								// The same new object is saved and then made the shared
								// Global.USER, so later reads of Global.USER return the refreshed
								// values.
								Global.saveUser(context, user);
								Global.USER = user;
								// parseInt needs integral to be a whole number in text form; e.g.
								// "120" is shown as "120积分".
								tv_scorll.setText(Integer
										.parseInt(Global.USER
												.getIntegral())
										+ "积分");
								glorified.setText(Global.USER
										.getUsertitle());
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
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
	 * The two clickable views use their own anonymous listeners set in initViews, so this method
	 * has no work.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Makes the same request as selectAmtpUser and applies it under the same "成功" check, but
	 * redraws photo, name and points instead of points and title.
	 */
	public void updateUser() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(context, MUrl.url("selectAmtpUser.do"), params,
				new RDJsonHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient", "onSuccess");
						try {
							if (response.has("message")
									&& "成功".equals(response
											.getString("message"))) {
								JSONObject frontPageList = response
										.getJSONObject("amtpUser");

								User user = new User();
								user.analyseJson(frontPageList);
								user.setDealercode(Global.USER
										.getDealercode());
								user.setType(Global.USER.getType());
								Global.saveUser(context, user);
								Global.USER = user;
								tv_scorll.setText(Integer
										.parseInt(Global.USER
												.getIntegral())
										+ "积分");
								imageLoader.DisplayImage(
										Global.USER.getPhoto(),
										img_userhead, false);
								tv_username.setText(Global.USER
										.getUsername());
								tv_scorll.setText(Global.USER
										.getIntegral() + "积分");
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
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
