/*
 * Shows one piece of content (a star item, an information article, a notice or one of two training
 * items) as a web page inside an RDJSWebView, with a title bar for praise, share and collection.
 * onCreate sets up the web view, reads the launch extras, picks a mode from the flag extra and
 * then loads the page. It also starts a signed request for the content's picture list. Picture
 * responses fill the shared data list, which the page's JavaScript later hands to
 * LookPictureActivity. Praise and collection clicks go through Banner_web_Presenter, which reports
 * back through the Banner_web_View callbacks so the title bar and the cached count and countState
 * fields can be updated.
 */
package com.brivotro.train.ui.banner_web.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.LookPictureActivity;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.requester.GetContentPicListResponse;
import com.brivotro.train.requester.GetInformationContentPicListResponse;
import com.brivotro.train.requester.GetNoticeContentPicListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.banner_web.presenter.Banner_web_Presenter;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.wxapi.StartActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 * Implements Banner_web_View so the presenter created in onCreate can call back into this screen,
 * and handles title bar clicks itself.
 */
public class Banner_webActivity extends BaseActivity implements Banner_web_View, View.OnClickListener{
    private Banner_web_Object banner_web_Object = null;
    private Banner_web_Presenter banner_web_Presenter = null;
    //视图
    private FrameLayout fullscreenContainer;
    /**
     * Set by showCustomView and cleared by hideCustomView; a non-null customView means a
     * fullscreen video is showing.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Shared layout params that make the fullscreen container and the video fill the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    //传递参数
    private String newid = null;
    /**
     * Both the title text and the mode switch; onCreate, onClick and getPicList all branch on its
     * exact string value.
     */
    private String flag = null;
    private String photourl = null;
    /**
     * Like count as text. It is parsed with Integer.parseInt in praiseSuccess, so it must hold
     * digits once a praise succeeds.
     */
    private String count = null;
    /**
     * "1" means the current user has already praised; onClick sends the opposite state and
     * praiseSuccess flips it.
     */
    private String countState = null;
    private String xinflg = null;
    private String title = null;
    private String photopath = null;
    /**
     * Request type derived from flag in onCreate: "zx", "6", "5", "dt" or "gg", or left null for
     * any other flag.
     */
    private String type = null;
    /**
     * Set only for the "资讯" and "公告" flags and passed to the collection request.
     */
    private String trainresourcetype = null;
    private String activityid = null;
    /**
     * Page URL without the userid query, kept so isHomeOrigin can compare geolocation origins
     * against it.
     */
    private String homeUrl = null;


    WebChromeClient wvcc = new WebChromeClient();

    /**
     * Filled asynchronously by the three picture list callbacks, so it holds only pictures whose
     * response has already arrived.
     */
    private List<Picture> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        // Must run after setContentView, because Banner_web_Object looks its views up in the decor
        // view.
        banner_web_Object = new Banner_web_Object(this.getWindow().getDecorView());
        banner_web_Presenter = new Banner_web_Presenter(this);

        WebSettings settings = banner_web_Object.jswebview.getSettings();
        settings.setJavaScriptEnabled(true);
        banner_web_Object.jswebview.setBackgroundColor(0);
        banner_web_Object.jswebview.setSaveEnabled(false);
        banner_web_Object.jswebview.setHorizontalScrollBarEnabled(false);//水平不显示拖动条
        banner_web_Object.jswebview.setVerticalScrollBarEnabled(false);//垂直不显示拖动条
        //设置数据库
        settings.setDatabaseEnabled(true);
        // App-private directory that serves as the geolocation database path.
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        settings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        banner_web_Object.jswebview.setWebChromeClient(wvcc);
        // Replaces the client set on the line above; a web view keeps only the last
        // WebChromeClient.
        banner_web_Object.jswebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String
                                                                   origin, GeolocationPermissions.Callback callback) {
                // Grants location only when the origin matches the loaded page's scheme, host and
                // port, and passes false so the choice is not remembered.
                callback.invoke(origin, isHomeOrigin(origin), false);
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时进程Loading
                // An empty full-size frame is shown while a video loads.
                FrameLayout frameLayout = new FrameLayout(Banner_webActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {//视频播放的时候
                showCustomView(view, callback); //显示视频全屏
            }

            @Override
            public void onHideCustomView() {
                hideCustomView(); //隐藏视频全屏
            }
        });
        // An SSL error always cancels the load, whatever the error. A main page load error hides
        // the whole web view until a fullscreen video is closed.
        banner_web_Object.jswebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling rejects the certificate and stops the load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    banner_web_Object.jswebview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Called after every finished page load so the page's own pushurl and
                // settimeforandroid functions run.
                banner_web_Object.jswebview.runJS("pushurl");
                banner_web_Object.jswebview.runJS("settimeforandroid");
                super.onPageFinished(view, url);
            }
        });
        // Methods below are exposed to the page's JavaScript through addObjectToJS.
        banner_web_Object.jswebview.addObjectToJS(new Object() {
            @JavascriptInterface
            public void getNoticeHref(String href) {
                Uri uri = Uri.parse(href);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector keeps the page from aiming the intent at a
                // specific component; only browsable handlers for the URI are chosen, and a
                // missing handler is only logged.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    Banner_webActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void getNowCount(String nowCount) {
                System.out.println("第" + nowCount + "张图片");
                Intent intent = new Intent();
                intent.setClass(Banner_webActivity.this, LookPictureActivity.class);
                Bundle bundle = new Bundle();
                // Passes the list as it stands now; if the picture request has not returned yet,
                // the viewer gets fewer or no pictures.
                bundle.putSerializable("data", (Serializable) data);
                intent.putExtras(bundle);
                // The page's picture index goes to the viewer as a string extra named "id".
                intent.putExtra("id", nowCount);
                startActivity(intent);
            }

        });
        Intent intent = getIntent();
        newid = intent.getStringExtra("id");
        flag = intent.getStringExtra("flag");
        photourl = intent.getStringExtra("photourl");
        count = intent.getStringExtra("count");
        countState = intent.getStringExtra("countState");
        xinflg = intent.getStringExtra("xinflg");
        title = intent.getStringExtra("title");
        photopath = intent.getStringExtra("photopath");
        activityid = intent.getStringExtra("activityid");
        banner_web_Object._title_titlename.setText(flag);
        banner_web_Object._title_like.setOnClickListener(this);
        banner_web_Object._title_delete.setVisibility(View.GONE);
        banner_web_Object._title_share.setOnClickListener(this);
        banner_web_Object._title_collection.setOnClickListener(this);
        // A null, empty or "0" count hides the like counter instead of showing zero.
        if ("0".equals(count) || count == null || "".equals(count)) {
            banner_web_Object._title_tv_likecount.setVisibility(View.GONE);
        } else {
            banner_web_Object._title_tv_likecount.setText(count);
        }
        if ("1".equals(xinflg)) {
            banner_web_Object._title_collection.setImageResource(R.mipmap.xing1_full);
        } else {
            banner_web_Object._title_collection.setImageResource(R.mipmap.xing1);
        }
        // The flag picks the request type and which title buttons show. For example, "公告" maps to
        // type "5" and hides like, counter, share and edit but keeps collection.
        if ("奥迪之星".equals(flag)) {
            type = "zx";
            banner_web_Object._title_edit.setVisibility(View.GONE);
            banner_web_Object._title_collection.setVisibility(View.GONE);
        } else if ("资讯".equals(flag)) {
            trainresourcetype = "资讯";
            type = "6";
            banner_web_Object._title_like.setVisibility(View.VISIBLE);
            banner_web_Object._title_edit.setVisibility(View.GONE);
            banner_web_Object._title_collection.setVisibility(View.VISIBLE);
        } else if ("公告".equals(flag)) {
            trainresourcetype = "公告";
            type = "5";
            banner_web_Object._title_like.setVisibility(View.GONE);
            banner_web_Object._title_tv_likecount.setVisibility(View.GONE);
            banner_web_Object._title_share.setVisibility(View.GONE);
            banner_web_Object._title_edit.setVisibility(View.GONE);
            banner_web_Object._title_collection.setVisibility(View.VISIBLE);
        } else {
            banner_web_Object._title_tv_likecount.setVisibility(View.GONE);
            // Flags other than these two leave type null.
            if ("投放培训动态".equals(flag)) {
                type = "dt";
            } else if ("投放培训公告".equals(flag)) {
                type = "gg";
            }
            if ("1".equals(countState)) {
                banner_web_Object._title_like.setImageDrawable(getResources().getDrawable(R.mipmap.icon_praise_click));
            } else {
                banner_web_Object._title_like.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detailpraise));
            }
            banner_web_Object._title_edit.setVisibility(View.GONE);
            banner_web_Object._title_collection.setVisibility(View.GONE);
        }
        // homeUrl is saved before loading so location prompts from this page can be matched.
        homeUrl = URL.getNEWAITPHtml(photourl);
        // When the presenter reports the page needs it, the logged-in user's id is appended as an
        // &userid= query parameter.
        if (banner_web_Presenter.needUserid(photourl)) {
            banner_web_Object.jswebview.loadUrl(URL.getNEWAITPHtml(photourl) + "&userid=" + Global.getUser().getUserid());
        } else {
            banner_web_Object.jswebview.loadUrl(URL.getNEWAITPHtml(photourl));
        }
        getPicList();
    }

    private boolean isHomeOrigin(String origin) {
        if (origin == null || homeUrl == null) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri home = Uri.parse(homeUrl);
        return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(home.getScheme())
                && requested.getHost() != null && requested.getHost().equalsIgnoreCase(home.getHost())
                && requested.getPort() == home.getPort();
    }

    //获取图片列表
    public void getPicList() {
        // TreeMap keeps the signed keys sorted. The sign is computed from the same pairs that are
        // then put into the request, so the two must stay in step.
        Map<String, Object> treeMap = new TreeMap<>();
        RDRequestParams rdRequestParams = new RDRequestParams();
        // Calls type.equals directly, so this needs onCreate to have set type; each branch picks
        // one endpoint and its own parameter names.
        if (type.equals("5")) {
            treeMap.put("noticeid", newid);
            rdRequestParams.put("sign", GetKey.getSignCheckContentV1(treeMap, "/interfaces/getNoticeContentPicList.do", "YOUR_SIGN_KEY"));
            rdRequestParams.put("noticeid", newid);
            getNoticeContentPicList(rdRequestParams);
        } else if (type.equals("zx")) {
            treeMap.put("type", "audistar");
            treeMap.put("id", newid);
            treeMap.put("userid", Global.getUser().getUserid());
            rdRequestParams.put("sign", GetKey.getSignCheckContentV1(treeMap, "/interfaces/getContentPicList.do", "YOUR_SIGN_KEY"));
            rdRequestParams.put("type", "audistar");
            rdRequestParams.put("id", newid);
            rdRequestParams.put("userid", Global.getUser().getUserid());
            getContentPicList(rdRequestParams);
        } else if (type.equals("6")) {
            treeMap.put("informationid", newid);
            treeMap.put("userid", Global.getUser().getUserid());
            rdRequestParams.put("sign", GetKey.getSignCheckContentV1(treeMap, "/interfaces/getInformationContentPicList.do", "YOUR_SIGN_KEY"));
            rdRequestParams.put("informationid", newid);
            rdRequestParams.put("userid", Global.getUser().getUserid());
            getInformationContentPicList(rdRequestParams);
        } else if (type.equals("dt")) {
            treeMap.put("type", "cltnews");
            // The dt and gg branches read the id from the intent again; it is the same extra that
            // newid holds.
            treeMap.put("id", getIntent().getStringExtra("id"));
            treeMap.put("userid", Global.getUser().getUserid());
            rdRequestParams.put("sign", GetKey.getSignCheckContentV1(treeMap, "/interfaces/getContentPicList.do", "YOUR_SIGN_KEY"));
            rdRequestParams.put("type", "cltnews");
            rdRequestParams.put("id", getIntent().getStringExtra("id"));
            rdRequestParams.put("userid", Global.getUser().getUserid());
            getContentPicList(rdRequestParams);
        } else if (type.equals("gg")) {
            treeMap.put("type", "cltnotice");
            treeMap.put("id", getIntent().getStringExtra("id"));
            treeMap.put("userid", Global.getUser().getUserid());
            rdRequestParams.put("sign", GetKey.getSignCheckContentV1(treeMap, "/interfaces/getContentPicList.do", "YOUR_SIGN_KEY"));
            rdRequestParams.put("type", "cltnotice");
            rdRequestParams.put("id", getIntent().getStringExtra("id"));
            rdRequestParams.put("userid", Global.getUser().getUserid());
            getContentPicList(rdRequestParams);
        }
    }

    //获取内容图片
    private void getContentPicList(RDRequestParams rdRequestParams) {
        Requester.POST(rdRequestParams, new GetContentPicListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject obj) {
                try {
                    JSONArray picList = obj.getJSONArray("picList");
                    // Each array element is turned into a string and added as a Picture in server
                    // order. A missing array throws JSONException, which is only logged and leaves
                    // data unchanged.
                    for (int i = 0; i < picList.length(); i++) {
                        Picture picture = new Picture();
                        picture.setPic(String.valueOf(picList.get(i)));
                        data.add(picture);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable e, String msg) {

            }
        });
    }

    //获取资讯图片
    private void getInformationContentPicList(RDRequestParams rdRequestParams) {
        Requester.POST(rdRequestParams, new GetInformationContentPicListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject obj) {
                try {
                    // Same as the content list, but the information endpoint returns its array
                    // under "informationPicList".
                    JSONArray informationPicList = obj.getJSONArray("informationPicList");
                    for (int i = 0; i < informationPicList.length(); i++) {
                        Picture picture = new Picture();
                        picture.setPic(String.valueOf(informationPicList.get(i)));
                        data.add(picture);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }
        });
    }

    //获取公告图片
    private void getNoticeContentPicList(RDRequestParams rdRequestParams) {
        Requester.POST(rdRequestParams, new GetNoticeContentPicListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject obj) {
                try {
                    // The notice endpoint returns its array under "noticePicList".
                    JSONArray noticePicList = obj.getJSONArray("noticePicList");
                    for (int i = 0; i < noticePicList.length(); i++) {
                        Picture picture = new Picture();
                        picture.setPic(String.valueOf(noticePicList.get(i)));
                        data.add(picture);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Praise is handled here, while share and collection are checked by the separate if blocks
        // below.
        switch (v.getId()) {
            case R.id.like:
                if ("奥迪之星".equals(flag)) {
                    banner_web_Presenter.praise(Global.getUser().getUserid(), newid, type, flag);
                } else if ("资讯".equals(flag)) {
                    banner_web_Presenter.informationPraise(newid, Global.getUser().getUserid(), flag);
                } else {
                    if ("投放培训动态".equals(flag) || "投放培训公告".equals(flag)) {
                        banner_web_Object._title_tv_likecount.setVisibility(View.GONE);
                    }
                    // Sends the opposite of the cached state: countState "0" sends "1" (praise),
                    // while "1" or null sends "0" (cancel).
                    if ("0".equals(countState)) {
                        banner_web_Presenter.etcPraise("1", type, newid, Global.getUser().getUserid(), activityid, flag);
                    } else {
                        banner_web_Presenter.etcPraise("0", type, newid, Global.getUser().getUserid(), activityid, flag);
                    }
                }
                break;
        }
        if (v.getId() == R.id.share) {
            Intent i = new Intent(this, StartActivity.class);
            if ("投放培训动态".equals(flag) || "投放培训公告".equals(flag)) {
                // The share link depends on the flag: training items use the notice detail page
                // with ?id, "资讯" uses the information page, and everything else uses the news page
                // with the user id and newid.
                i.putExtra("share_url", URL.getNEWAITPHtml("getCltNoticeDetail.html") + "?id=" + newid);
            } else if ("资讯".equals(flag)) {
                i.putExtra("share_url", URL.getNEWAITPHtml("getInformationDetailPage.html") + "?informationid=" + newid);
            } else {
                i.putExtra("share_url", URL.getNEWAITPHtml("getNewsTrainingPage.html") + "?userid=" + Global.getUser().getUserid() + "&newid=" + newid);
            }
            i.putExtra("note", title);
            i.putExtra("photo", photopath);
            i.putExtra("type", type);
            i.putExtra("id", newid);
            i.putExtra("title", getIntent().getStringExtra("title"));
            startActivity(i);
        }
        if (v.getId() == R.id.collection) {
            // trainresourcetype is null here for flags other than "资讯" and "公告".
            banner_web_Presenter.collection(Global.getUser().getUserid(), newid, trainresourcetype, title, type);
        }

    }

    @Override
    public void praiseSuccess(String text, String flag) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        // A null or empty count becomes "0" so parseInt below does not throw.
        if (count == null || "".equals(count)) {
            count = "0";
        }
        if ("奥迪之星".equals(flag)) {
            banner_web_Object._title_tv_likecount.setVisibility(View.VISIBLE);
            // Shows count plus one, for example "3" becomes 4.
            banner_web_Object._title_tv_likecount.setText(String.valueOf(Integer.parseInt(count) + 1));
        } else if ("资讯".equals(flag)) {
            // The presenter's message text decides the direction. With count "3", "已点赞" shows and
            // stores "4" and requests like points; "已取消点赞" then returns it to "3".
            if ("已点赞".equals(text)) {
                banner_web_Object._title_tv_likecount.setText(String.valueOf(Integer.parseInt(count) + 1));
                banner_web_Object._title_tv_likecount.setVisibility(View.VISIBLE);
                count = (Integer.parseInt(count) + 1) + "";
                banner_web_Presenter.userIntegral(Global.getUser().getUserid(), "点赞");
            } else if ("已取消点赞".equals(text)) {
                banner_web_Object._title_tv_likecount.setText(String.valueOf(Integer.parseInt(count) - 1));
                count = (Integer.parseInt(count) - 1) + "";
                // After a cancel brings the count to "0", the counter is hidden again, matching
                // the rule used in onCreate.
                if ("0".equals(count) || count == null || "".equals(count)) {
                    banner_web_Object._title_tv_likecount.setVisibility(View.GONE);
                } else {
                    banner_web_Object._title_tv_likecount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Only the like icon and countState change here; the counter for these flags was
            // hidden in onCreate and onClick.
            if ("点赞成功".equals(text)) {
                countState = "1";
                banner_web_Object._title_like.setImageDrawable(getResources().getDrawable(R.mipmap.icon_praise_click));
            } else {
                countState = "0";
                banner_web_Object._title_like.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detailpraise));
            }
        }
    }

    @Override
    public void praiseFail(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void collectionSuccess(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        // Any text other than "收藏成功" is treated as uncollected and shows the empty star; only a
        // successful collection requests points.
        if ("收藏成功".equals(text)) {
            banner_web_Object._title_collection.setImageResource(R.mipmap.xing1_full);
            banner_web_Presenter.userIntegral(Global.getUser().getUserid(), "收藏");
        } else {
            banner_web_Object._title_collection.setImageResource(R.mipmap.xing1);
        }
    }

    @Override
    public void collectionFail(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // The video is wrapped in a black, touch-absorbing holder and placed over the whole window
        // in the decor view.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new Banner_webActivity.FullscreenHolder(Banner_webActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // The callback is kept so hideCustomView can tell the web view the video has closed.
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // A hide without a preceding show does nothing.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The web view is told only after the holder is removed and the state cleared, so a new
        // show request is accepted.
        customViewCallback.onCustomViewHidden();
        // This also brings back a web view hidden by a main-frame load error.
        banner_web_Object.jswebview.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {
        /**
         * Black background fills the area around a video that does not cover the whole screen.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so none pass through to the web view underneath.
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask sets that flag when hiding the status bar and
        // clears it when showing it, leaving other window flags alone.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
