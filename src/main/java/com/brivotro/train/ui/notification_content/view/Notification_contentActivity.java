/*
 * Shows one notice as an HTML page in a JavaScript-enabled web view, with a star button in the
 * title bar to collect it. onCreate reads the notice id, title and star flag from the intent,
 * binds the views and creates the presenter. It then sets up the web view and requests the
 * notice's picture list. That list fills data, which is handed to the image viewer when the page
 * reports a tapped picture. Star taps go through the presenter, and its results come back through
 * collectionSuccess or collectionFail to switch the icon. A new collection also requests points.
 * Full-screen video is shown by placing the web view's custom view over the window's decor view.
 */
package com.brivotro.train.ui.notification_content.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.LookPictureActivity;
import com.brivotro.train.adapter.commentAdapter.view.CommentAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.NotificationContentEntity;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.requester.GetNoticeContentPicListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.notification_content.presenter.Notification_content_Presenter;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Notification_contentActivity extends BaseActivity implements
		Notification_content_View, View.OnClickListener {
	private Notification_content_Object notification_content_Object = null;
	private Notification_content_Presenter notification_content_Presenter = null;
	private CommentAdapter commentAdapter;
	private String noticeid;
	private String title;
	// 头部
	private View header = null;

	private List<NotificationContentEntity> notificationContentList = new ArrayList<NotificationContentEntity>();

	// ***********圖片******************
	private List<Picture> data = new ArrayList<Picture>();

	/* **************收藏************** */
	private String type = "5"; // 收藏类型编号
	/**
	 * Type code and resource name are sent unchanged with every collection request from this
	 * screen.
	 */
	private String trainresourcetype = "公告"; // 收藏类型名称
	/**
	 * Star state given by the caller. Only "1" shows the filled star; any other value, including a
	 * missing extra (null), shows the empty one.
	 */
	private String xinflg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_content);
		Intent intent0 = getIntent();
		noticeid = intent0.getStringExtra("id");
		title = intent0.getStringExtra("title");
		xinflg = intent0.getStringExtra("xinflg");
		notification_content_Object = new Notification_content_Object(
				getWindow().getDecorView());

		notification_content_Presenter = new Notification_content_Presenter(
				this);

		header = View.inflate(this, R.layout.view_notification_content_head,
				null);
		commentAdapter = new CommentAdapter(this, notificationContentList);

		// The header title is fixed text and does not use the title extra, which is only sent with
		// collection requests.
		notification_content_Object.title_titlename.setText("公告详情");
		/*********** 收藏 ***********/
		notification_content_Object.title_right_btn.setOnClickListener(this);
		if ("1".equals(xinflg)) {
			notification_content_Object.title_right_btn
			.setImageResource(R.mipmap.xing1_full);
		} else {
			notification_content_Object.title_right_btn
			.setImageResource(R.mipmap.xing1);
		}
		notification_content_Object.title_back.setOnClickListener(this);
		// getPicList is asynchronous, so data may still be empty or partial if the page reports a
		// tapped picture before the reply arrives.
		init();
		getPicList();
	}

	private void init() {
		// **************** 加载公告详情 *************
		notification_content_Object.webView.loadUrl(URL.getHtml("getNoticeDetailPage.html") + "?noticeid="
				+ noticeid + "&userid=" + Global.getUser().getUserid());
		WebSettings setting = notification_content_Object.webView
				.getSettings();
		// Script must be enabled, or the page cannot call the bridge methods registered below.
		setting.setJavaScriptEnabled(true);// 设置WEBVIEW使用JAVAS脚本
		// Registers two @JavascriptInterface methods the page can call. getNowCount opens the
		// picture viewer, and getNoticeHref opens a link in another app.
		notification_content_Object.webView.addObjectToJS(new Object() {
			@JavascriptInterface
			public void getNowCount(String id) {
				System.out.println("第" + id + "张图片");
				Intent intent = new Intent();
				intent.setClass(Notification_contentActivity.this,
						LookPictureActivity.class);
				// 将数据加入intent
				Bundle bundle = new Bundle();
				// The cast holds because data is an ArrayList. The viewer receives the whole list,
				// with the tapped id as a separate string extra.
				bundle.putSerializable("data", (Serializable) data);
				intent.putExtras(bundle);
				intent.putExtra("id", id);
				startActivity(intent);
			}

			@JavascriptInterface
			public void getNoticeHref(String url) {
				// Any URL from the page goes to the system. If no app handles it,
				// ActivityNotFoundException is logged and nothing else happens.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		notification_content_Object.webView
				.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Links with the detail page's scheme and host are loaded in this web
						// view; all others go to an external app. Returning true in both cases
						// stops the WebView from loading the URL itself.
						if (isNoticePageUrl(url)) {
							view.loadUrl(url);
						} else {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
						return true;
					}
				});

		notification_content_Object.webView.setWebChromeClient(wvcc);

		notification_content_Object.webView
				.setWebChromeClient(new WebChromeClient() {

					// Returns an empty full-size frame as the placeholder while a video loads.
					@Override
					public View getVideoLoadingProgressView() {
						FrameLayout frameLayout = new FrameLayout(
								Notification_contentActivity.this);
						frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						return frameLayout;
					}

					@Override
					public void onShowCustomView(View view,
							CustomViewCallback callback) {
						showCustomView(view, callback);

					}

					@Override
					public void onHideCustomView() {
						hideCustomView();
					}

				});
	}

	/**
	 * Compares only scheme and host, case-insensitively, and ignores path, port and query. A link
	 * to another path on the same host counts as a notice page. If the base URL has no host, the
	 * result is false.
	 */
	private boolean isNoticePageUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri base = Uri.parse(URL.getHtml("getNoticeDetailPage.html"));
		Uri target = Uri.parse(url);
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getScheme() != null
				&& base.getScheme().equalsIgnoreCase(target.getScheme());
	}

	WebChromeClient wvcc = new WebChromeClient();

	// 全屏化
	private View customView;
	/**
	 * Non-null only while a full-screen custom view is shown; hideCustomView removes it from the
	 * decor view.
	 */
	private FrameLayout fullscreenContainer;
	/**
	 * Kept so hideCustomView can tell the WebView that the custom view has been dismissed.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;

	/**
	 * Black overlay that holds the full-screen video above the whole window.
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context context) {
			super(context);
			setBackgroundColor(context.getResources().getColor(
					android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			// Consumes every touch that reaches the holder itself, so taps do not fall through to
			// the activity's views underneath.
			return true;
		}
	}

	/**
	 * Shared match-parent parameters used for both the video view and its holder.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		// Adding to the decor view places the overlay above the title bar and the web view alike.
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(this);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		// Hides the status bar so the video fills the screen; hideCustomView restores it.
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}

	/**
	 * The guard makes a hide without a prior show, or a second hide, do nothing.
	 */
	private void hideCustomView() {
		if (customView == null) {
			return;
		}

		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// The callback is told only after the overlay has been removed and the fields cleared.
		customViewCallback.onCustomViewHidden();
		notification_content_Object.webView.setVisibility(View.VISIBLE);
	}

	private void setStatusBarVisibility(boolean visible) {
		// FLAG_FULLSCREEN is the mask. visible=true passes 0 and clears the flag; false passes the
		// flag and sets it.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow()
				.setFlags(
						flag,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/************* 获取公告内容图片列表 **************/
	public void getPicList() {
		// Only noticeid is signed and sent for this request.
		Map<String, Object> map = new TreeMap<>();

		map.put("noticeid", noticeid);

		String signCheckContent = GetKey.getSignCheckContentV1(map,
				"/interfaces/getNoticeContentPicList.do", "YOUR_SIGN_KEY");

		final RDRequestParams requestParams = new RDRequestParams();

		requestParams.put("sign", signCheckContent);
		requestParams.put("noticeid", noticeid);

		Requester.POST(requestParams, new GetNoticeContentPicListResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {

				try {
					JSONArray arrayList = response.getJSONArray("noticePicList");

					// Each element is turned into a string and appended. A second call would
					// append the pictures again after the first set. A missing noticePicList key
					// is logged, and data keeps what it already holds.
					for (int j = 0; j < arrayList.length(); j++) {
						Picture pic = new Picture();
						pic.setPic(arrayList.get(j) + "");
						data.add(pic);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String errorResponse) {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	@Override
	public void collectionSuccess(String message) {
		 Toast.makeText(Notification_contentActivity.this, message, Toast.LENGTH_SHORT).show();

		// Only the exact "收藏成功" message fills the star and asks for points. Any other success
		// message, such as a cancellation, shows the empty star.
		if ("收藏成功".equals(message)) {
			/***改变红星状态****/
			notification_content_Object.title_right_btn
					.setImageResource(R.mipmap.xing1_full);
			notification_content_Presenter.userIntegral(Global.getUser().getUserid(), "收藏");
		}else {
			notification_content_Object.title_right_btn
					.setImageResource(R.mipmap.xing1);
		}

	}

	@Override
	public void collectionFail(String message) {
		Toast.makeText(Notification_contentActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void userIntegralSuccess(String message) {
		Toast.makeText(Notification_contentActivity.this, "用户增加积分" + message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void userIntegralFail(String message) {
		Toast.makeText(Notification_contentActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id; both the star and the back button route here.
		switch (v.getId()) {
		/**************** 收藏 *****************/
		case R.id.right_btn:
			notification_content_Presenter.collection(Global.getUser().getUserid(), noticeid, trainresourcetype,title,type);
			
			break;
		
		// Returns RESULT_OK with sameask=1 to the caller before closing.
		case R.id.back:
			Intent intent1 = new Intent();
			intent1.putExtra("sameask", 1);
			setResult(RESULT_OK, intent1);
			finish();
			break;
		}

	}
}
