/*
 * Shows one item's web page in an RDJSWebView and lets the user like or collect it. The item's id,
 * type, like count and title arrive as intent extras. The page URL is built from the user id and
 * item id, and the like and collect requests send that id together with the type. A custom
 * WebChromeClient swaps the web view for the page's fullscreen video view inside videoLayout and
 * back again. A JavaScript bridge hides or shows the title bar. The lifecycle callbacks call the
 * page's play() and stop() functions once the first page load has finished.
 */
package com.brivotro.train.activity;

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
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Global;
import com.brivotro.train.view.DoUserIntegral;
import com.brivotro.train.view.JSFullScreen;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDJSWebView;

public class CelebrityWebActivity extends BaseActivity implements View.OnClickListener {

    private RDJSWebView jsb = null;
    private String type = "";
    private ImageView img_praise = null;//点赞
    private ImageView img_collect = null;//收藏
    private ImageView img_share, back;
    private String titleName = "";
    /**
     * Like count passed in as a string; a value of "0" leaves the label empty, and praise() parses
     * it as an int to show the new count.
     */
    private String greenum = "";
    private String note = "";
    private String photo = "";
    private Handler handler = new Handler();
    private TextView tv_likecount, tv_back;
    private FrameLayout videoLayout;
    /**
     * Set on the first onPageFinished; until then onRestart and onPause skip the play()/stop()
     * script calls because the page may not exist yet.
     */
    private boolean isFinish = false;
    private LinearLayout title;
    /**
     * Item id, sent as the newid query parameter of the page URL and as likenoteid/storenoteid in
     * the like and collect requests.
     */
    String newid;


    private android.webkit.WebChromeClient chromeClient = null;
    /**
     * Non-null while a fullscreen custom view is shown in place of the web view; the chrome client
     * uses it to reject a second fullscreen view and to ignore a hide with nothing shown.
     */
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        tv_likecount = (TextView) findViewById(R.id.tv_likecount);
        back = (ImageView) findViewById(R.id.back);
        img_share = (ImageView) findViewById(R.id.img_share);
        title = (LinearLayout) findViewById(R.id.title);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        chromeClient = new MyChromeClient();
        jsb = (RDJSWebView) findViewById(R.id.jswebview);
        // With LOAD_NO_CACHE every page load goes to the network instead of the WebView cache.
        jsb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        jsb.setWebChromeClient(chromeClient);
        jsb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the page's play() function after every finished load, and marks the page as
                // ready for the lifecycle script calls.
                jsb.loadUrl("javascript:play()");
                isFinish = true;
                super.onPageFinished(view, url);
            }
        });
        img_praise = (ImageView) findViewById(R.id.img_praise);
        img_praise.setOnClickListener(this);
        img_collect = (ImageView) findViewById(R.id.collection);
        img_collect.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        newid = bundle.getString("id");
        titleName = bundle.getString("titleName");
        type = bundle.getString("type");
        greenum = bundle.getString("greenum");
        note = bundle.getString("note");
        photo = bundle.getString("photo");
        // A count of "0" is shown as an empty label rather than the digit.
        if ("0".equals(greenum)) {
            tv_likecount.setText("");
        } else {
            tv_likecount.setText(greenum);
        }
        WebSettings jswebSettings = jsb.getSettings();
        jswebSettings.setAllowFileAccess(true);
        jswebSettings.setBuiltInZoomControls(true);


        TextView title_text = (TextView) findViewById(R.id.name);
        title_text.setText(titleName);

        // When the "form" extra has this value the title is cleared even though titleName was just
        // set.
        if ("mingrenfengcai".equals(bundle.getString("form"))) {
            title_text.setText("");
        }
        // Only type "zx" loads a page; for example user U and item N give
        // getNewsTrainingPage.html?userid=U&newid=N. Any other type leaves the web view empty.
        if ("zx".equals(type)) {
            jsb.loadUrl(URL.getNEWAITPHtml("getNewsTrainingPage.html") + "?userid=" + Global.getUser().getUserid() + "&newid=" + newid);
        }

        back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        // Bridge calls from page script arrive off the main thread, so each one posts its view
        // change to handler, which was created with the activity on the main thread.
        jsb.addObjectToJS(new JSFullScreen() {
            @Override
            public void geturl(String s) {

            }

            @JavascriptInterface
            public void myfullscreen() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        title.setVisibility(View.GONE);
                    }
                });
            }

            @JavascriptInterface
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
    public void onClick(View view) {
        // Separate checks are enough because a click comes from only one view; the back image and
        // the back text both just close the screen.
        if (view.equals(img_praise)) {
            praise();
        }
        if (view.equals(img_collect)) {
            collect();
        }
        if (view.equals(back)) {
            finish();
        }
        if (view.equals(tv_back)) {
            finish();
        }
    }


    /**
     * Posts like.do with the item type, id and user id. On status true the label shows the
     * original greenum plus one (for example "5" becomes "6"). Because greenum itself is not
     * changed, the label is always computed from the count passed in. On status false the server's
     * message is toasted.
     */
    private void praise() {
        RDRequestParams gparams = new RDRequestParams();
        gparams.put("likedatatype", type);
        gparams.put("likenoteid", newid);
        gparams.put("userid", Global.getUser().getUserid());
        RDHttpClient.POST(this, URL.getUrl("like.do"), gparams, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    boolean status = response.getBoolean("status");
                    if (status) {
                        tv_likecount.setText(String.valueOf(Integer.parseInt(greenum) + 1));
                    } else {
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

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e("HttpClient", "onFinish");
            }
        });
    }


    /**
     * Posts collection.do with the same type, id and user id. The server message is toasted
     * whatever the status. Only on success does it trigger DoUserIntegral with the collect action
     * label.
     */
    private void collect() {
        RDRequestParams gparams = new RDRequestParams();
        gparams.put("storedatatype", type);
        gparams.put("storenoteid", newid);
        gparams.put("userid", Global.getUser().getUserid());
        RDHttpClient.POST(this, URL.getUrl("collection.do"), gparams, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    boolean status = response.getBoolean("status");
                    Toast.makeText(getApplicationContext(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    if (status) {
                        new DoUserIntegral(CelebrityWebActivity.this, "收藏").userIntegral();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e("HttpClient", "onFinish");
            }
        });
    }

    public class MyChromeClient extends android.webkit.WebChromeClient {
        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Only one fullscreen view is kept: if one is already shown, the new view is dismissed
            // at once through its own callback.
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The web view is removed so the video view fills videoLayout. The callback is kept so
            // that onHideCustomView can tell the WebView when fullscreen has ended.
            videoLayout.removeView(jsb);
            videoLayout.addView(view);
            myView = view;
            myCallBack = callback;
        }

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            if (myView == null)//不是全屏播放状态
                return;
            // Restores the layout in reverse order: the video view comes out, the web view goes
            // back in, and the WebView is notified last.
            videoLayout.removeView(myView);
            myView = null;
            videoLayout.addView(jsb);
            myCallBack.onCustomViewHidden();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Writes page console output, with its source and line, to the log under tag "ZR".
            Log.d("ZR", consoleMessage.message() + " at " + consoleMessage.sourceId()
                    + ":" + consoleMessage.lineNumber());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen restarts playback, but only once the page has loaded.
        if (isFinish) {
            jsb.loadUrl("javascript:play()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop() is gated on the page load, while runJS("stopvideo()") is issued on every pause.
        if (isFinish) {
            jsb.loadUrl("javascript:stop()");
        }
        jsb.runJS("stopvideo()");
    }


}
