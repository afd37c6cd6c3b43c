/*
 * Shows one page in an RDJSWebView, addressed by MUrl.html of the intent's url followed by the
 * current user's id, with like, collect, back and share buttons. Like and collect post the
 * intent's type and id with the user id to the server and report the returned status. Once a page
 * has finished loading, the page's play() is called, and the activity's pause and restart call
 * stop() and play() again. A JavaScript bridge hides or shows the title bar, and MyChromeClient
 * swaps the web view inside videoLayout for the page's full-screen view and back.
 */
package com.brivotro.train;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDJSWebView;
import com.brivotro.train.view.DoUserIntegral;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.view.JSFullScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The page view; MyChromeClient removes it from videoLayout and re-adds it, so it is expected
	 * to be a child of that layout.
	 */
	private RDJSWebView jsb = null;
	private String url = null;
	/**
	 * Both come from the intent: type is sent as the data type in both requests, and likeCount is
	 * the base of the shown like count.
	 */
	private String type = "", likeCount = "";
	private int id = 0;
	private TextView likeCountTextView;
	private ImageView img_praise = null, img_collect = null, img_back = null, img_share = null;
	private boolean praiseBoolean,collectBoolean;
	/**
	 * Created with the activity on the main thread; bridge methods run on a WebView background
	 * thread and post their view changes here.
	 */
	private Handler handler = new Handler();
	/**
	 * Set once a page has finished loading; until then onPause and onRestart do not call into the
	 * page.
	 */
	private boolean isFinish = false;
	private WebChromeClient chromeClient = null;
	/**
	 * Non-null only while a full-screen custom view is shown in place of the web view; myCallBack
	 * is the WebView callback for that view.
	 */
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	@Bind(R.id.title)
	LinearLayout title;
	@Bind(R.id.videoLayout)
	FrameLayout videoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		chromeClient = new MyChromeClient();
		jsb = (RDJSWebView) findViewById(R.id.jswebview);
		jsb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 取消缓存
		jsb.setWebChromeClient(chromeClient);
		jsb.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Starts playback in the page after each finished load; isFinish then lets the
				// lifecycle methods stop and restart it.
				jsb.loadUrl("javascript:play()");
				isFinish = true;
				super.onPageFinished(view, url);
			}
		});

		img_praise = (ImageView) findViewById(R.id.img_praise);
		img_praise.setOnClickListener(this);
		img_collect = (ImageView) findViewById(R.id.img_collect);
		img_collect.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.back);
		img_back.setOnClickListener(this);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_share.setOnClickListener(this);
		likeCountTextView = (TextView) findViewById(R.id.tv_likecount);

		type = getIntent().getStringExtra("type");
		// Defaults to 0 when the intent carries no id.
		id = getIntent().getIntExtra("id", 0);
		url = getIntent().getStringExtra("url");
		likeCount = getIntent().getStringExtra("greenum");
		likeCountTextView.setText(likeCount);

		WebSettings webSettings = jsb.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// The user id is appended directly to the string MUrl.html returns, with no separator
		// added here.
		jsb.loadUrl(MUrl.html(url) + Global.USER.getUserid());
		jsb.addObjectToJS(new JSFullScreen() {

			@JavascriptInterface
			@Override
			public void myfullscreen() {
				// Posted to the main-thread handler because touching the title bar from the bridge
				// thread is not allowed.
				handler.post(new Runnable() {

					@Override
					public void run() {
						title.setVisibility(View.GONE);
					}
				});
			}

			@JavascriptInterface
			@Override
			public void geturl(String url) {

			}

			@JavascriptInterface
			@Override
			public void outfullscreen() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						title.setVisibility(View.VISIBLE);
					}
				});

			}
		});

	}

	@Override
	public void onClick(View v) {

		// Each button is checked separately against the clicked view; share opens ExpectActivity.
		if (v.equals(img_praise))
			praise();
		if (v.equals(img_collect))
			collect();
		if (v.equals(img_back))
			finish();
		if (v.equals(img_share)) {
			startActivity(new Intent(this, ExpectActivity.class));
		}

	}

	/**
	 * Posts to like.do. A true status shows the intent's count plus one, for example "12" becomes
	 * "13"; a false status shows the already-liked toast. The shown number is always computed from
	 * likeCount, which this class does not change.
	 */
	private void praise() {

		RDRequestParams params = new RDRequestParams();
		params.put("likedatatype", type);
		params.put("likenoteid", String.valueOf(id));
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("like.do"), params, new RDJsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {

				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					praiseBoolean = response.getBoolean("status");
					if (praiseBoolean) {
						likeCountTextView.setText(String.valueOf(Integer.parseInt(likeCount) + 1));
					} else {
						toast("已经赞过");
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
	 * Posts to collection.do; a true status shows the success toast and then runs DoUserIntegral
	 * for this activity with the collect label, and a false status shows the already-collected
	 * toast.
	 */
	private void collect() {

		RDRequestParams params = new RDRequestParams();
		params.put("storedatatype", type);
		params.put("storenoteid", String.valueOf(id));
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("collection.do"), params, new RDJsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {

				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {

				Log.e("======",response.toString());
				try {
					collectBoolean = response.getBoolean("status");
					if (collectBoolean) {
						toast("收藏成功");
						DoUserIntegral doUserIntegral = new DoUserIntegral(WebActivity.this, "收藏");
						doUserIntegral.userIntegral();
					}
					else
						toast("已经收藏");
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

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes playback only when a page has loaded; pairs with the stop() call in onPause.
		if (isFinish)
			jsb.loadUrl("javascript:play()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinish)
			jsb.loadUrl("javascript:stop()");
	}

	/**
	 * Swaps videoLayout's content between the web view and the custom view the page shows full
	 * screen, keeping exactly one of them in the layout.
	 */
	public class MyChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			if (myView != null) {
				// A second request while one view is shown is refused at once by telling the
				// WebView it is already hidden.
				callback.onCustomViewHidden();
			} else {
				// 加载自定义视图
				videoLayout.removeView(jsb);
				// The web view comes out first, so the layout holds only the full-screen view.
				videoLayout.addView(view);
				myView = view;
				myCallBack = callback;
			}
		}

		@Override
		public void onHideCustomView() {
			if (myView != null) {
				// Restores the web view before calling the stored callback, so the WebView learns
				// the view is gone only after the layout is back.
				videoLayout.removeView(myView);
				myView = null;
				videoLayout.addView(jsb);
				myCallBack.onCustomViewHidden();
			}

		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			// Writes each page console message to logcat with its source and line number.
			Log.d("ZR", cm.message() + " at " + cm.sourceId() + ":" + cm.lineNumber());
			return super.onConsoleMessage(cm);
		}
	}
}
