/*
 * Loads one article's news-training page into a JavaScript web view and handles three title-bar
 * actions. Like posts to like.do and raises the shown count. Collect toggles the item through
 * collection.do and swaps the star icon. Share passes the page URL and share texts to
 * StartActivity. Page script calls back through a JSFullScreen object to hide or show the title
 * bar. The page's play() runs when loading finishes, and stop()/play() run as the activity pauses
 * and restarts, but only after isFinish is set.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Global;
import com.brivotro.train.view.DoUserIntegral;
import com.brivotro.train.view.JSFullScreen;
import com.brivotro.train.wxapi.StartActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

/**
 * Article detail (奥迪之星, 名人风采, hot lists, search results, pushes): the news-training page of
 * the item in a web view, with like, collect and share in the title bar.
 * <p>
 * Extras: "id" (String), "titleName", "type" (storedatatype, e.g. "zx"), "greenum" (like count);
 * optional "title", "note", "photo" (share text and picture), "form" ("mingrenfengcai" hides the
 * title text) and "typeName".
 */
public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

    private View title = null;
    private RDBackImage back = null;
    private TextView titlename = null;
    private ImageView img_praise = null;
    private TextView tv_likecount = null;
    private ImageView img_collect = null;
    private ImageView img_share = null;
    private RDJSWebView jsb = null;
    /**
     * Created with the activity on the main thread. Bridge callbacks post through it so that view
     * changes run on the UI thread.
     */
    private Handler handler = new Handler();

    private String newid = "";
    private String titleName = "";
    private String type = "";
    private String greenum = "";
    private String titleText = "";
    private String note = "";
    private String photo = "";
    /**
     * Set when the first page load finishes. Until then the lifecycle hooks skip play()/stop(),
     * since the page script may not be loaded yet.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        title = findViewById(R.id.title);
        back = (RDBackImage) title.findViewById(R.id.back);
        titlename = (TextView) title.findViewById(R.id.titlename);
        img_praise = (ImageView) title.findViewById(R.id.img_praise);
        tv_likecount = (TextView) title.findViewById(R.id.tv_likecount);
        img_collect = (ImageView) title.findViewById(R.id.collection);
        img_share = (ImageView) title.findViewById(R.id.img_share);
        jsb = (RDJSWebView) findViewById(R.id.jswebview);

        Intent intent = getIntent();
        // A missing extra leaves its field null. Only type is replaced by an empty string below.
        newid = intent.getStringExtra("id");
        titleName = intent.getStringExtra("titleName");
        type = intent.getStringExtra("type");
        if (type == null) {
            type = "";
        }
        greenum = intent.getStringExtra("greenum");
        titleText = intent.getStringExtra("title");
        note = intent.getStringExtra("note");
        photo = intent.getStringExtra("photo");

        titlename.setText(titleName);
        if ("mingrenfengcai".equals(intent.getStringExtra("form"))) {
            titlename.setText("");
        }
        showLikeCount();

        back.setOnClickListener(this);
        img_praise.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        img_share.setOnClickListener(this);
        // The star always starts empty, because this screen does not ask whether the item is
        // already collected. The first collect reply decides the icon.
        img_collect.setImageResource(R.mipmap.xing1);

        WebSettings settings = jsb.getSettings();
        // JavaScript is needed for play(), stop() and the fullscreen callbacks from the page.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        jsb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Starts playback once the page exists, then marks the page ready for onPause and
                // onRestart.
                jsb.loadUrl("javascript:play()");
                isFinish = true;
                super.onPageFinished(view, url);
            }
        });
        // Exposes the fullscreen callbacks to page script. @JavascriptInterface methods are called
        // off the UI thread, so each one posts its title-bar change through handler.
        jsb.addObjectToJS(new JSFullScreen() {
            @JavascriptInterface
            @Override
            public void myfullscreen() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        title.setVisibility(View.GONE);
                    }
                });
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

            @JavascriptInterface
            @Override
            public void geturl(String url) {
            }
        });
        // The page URL carries the current user id and the article id. Global.getUser() must
        // already hold a user, or this line throws.
        jsb.loadUrl(URL.getNEWAITPHtml("getNewsTrainingPage.html") + "?userid=" + Global.getUser().getUserid()
                + "&newid=" + newid);
    }

    /**
     * Parses a like count and turns null, empty or non-numeric text into 0, since Integer.parseInt
     * throws NumberFormatException for all of them. For example, "12" gives 12 and null gives 0.
     */
    private static int toInt(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Leaves the label blank for a missing, empty or "0" count, so no zero or null is shown.
     */
    private void showLikeCount() {
        if (greenum == null || "".equals(greenum) || "0".equals(greenum)) {
            tv_likecount.setText("");
        } else {
            tv_likecount.setText(greenum);
        }
    }

    @Override
    public void onClick(View v) {
        // The four clickable views are distinct, so each tap matches exactly one of these checks.
        if (v.equals(back)) {
            finish();
        }
        if (v.equals(img_praise)) {
            praise();
        }
        if (v.equals(img_collect)) {
            collect();
        }
        if (v.equals(img_share)) {
            Intent intent = new Intent(this, StartActivity.class);
            // Shares the same URL that was loaded into the web view, along with the share text,
            // picture, type and article id.
            intent.putExtra("share_url", URL.getNEWAITPHtml("getNewsTrainingPage.html") + "?userid="
                    + Global.getUser().getUserid() + "&newid=" + newid);
            intent.putExtra("note", note);
            intent.putExtra("photo", photo);
            intent.putExtra("type", type);
            intent.putExtra("id", newid);
            intent.putExtra("title", titleText);
            startActivity(intent);
        }
    }

    /**
     * 点赞: like.do (unsigned), boolean "status".
     */
    private void praise() {
        RDRequestParams params = new RDRequestParams();
        params.put("likedatatype", type);
        params.put("likenoteid", newid);
        params.put("userid", Global.getUser().getUserid());
        RDHttpClient.POST(this, URL.getUrl("like.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    if (response.getBoolean("status")) {
                        // Counts the like locally instead of reloading. For example, greenum "12"
                        // becomes "13", and null or "" becomes "1".
                        greenum = String.valueOf(toInt(greenum) + 1);
                        showLikeCount();
                        // CommonListActivity adds the like to the opened row when it resumes.
                        CommonListActivity.starprise = true;
                    } else {
                        // A refused like shows the server's message and leaves the count
                        // unchanged.
                        Toast.makeText(getApplicationContext(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }
        });
    }

    /**
     * 收藏: collection.do (unsigned), boolean "status" and "message".
     */
    private void collect() {
        RDRequestParams params = new RDRequestParams();
        params.put("storedatatype", type);
        params.put("storenoteid", newid);
        params.put("userid", Global.getUser().getUserid());
        RDHttpClient.POST(this, URL.getUrl("collection.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    boolean status = response.getBoolean("status");
                    String message = response.getString("message");
                    // Every reply that parses is toasted, whether status is true or false.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // collection.do toggles: a message with "取消" means the item was uncollected.
                    if (status && message.contains("取消")) {
                        img_collect.setImageResource(R.mipmap.xing1);
                    } else if (status) {
                        img_collect.setImageResource(R.mipmap.xing1_full);
                        // Points are requested only when an item becomes collected, not when it is
                        // uncollected. A false status changes neither the icon nor the points.
                        new DoUserIntegral(CommonWebActivity.this, "收藏").userIntegral();
                    }
                } catch (JSONException e) {
                    // A reply missing "status" or "message" lands here, with no toast and no icon
                    // change.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped. play() therefore resumes the page
        // only in that case, not after a pause that never reached onStop.
        if (isFinish) {
            jsb.loadUrl("javascript:play()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops page playback each time the activity leaves the foreground, once the page has
        // finished loading.
        if (isFinish) {
            jsb.loadUrl("javascript:stop()");
        }
    }
}
