/*
 * Shows one courseware, information or test item in a WebView. The page URL, the title text and
 * which title-bar buttons appear are chosen from intent extras in onCreate. Page script calls back
 * through an injected object to open the picture gallery, measure an audio length into duration,
 * and hide or show the title bar. Collect and like taps go to the presenter, whose results return
 * through the Courseware_detail_View callbacks. On back for courseware, saveMessage reads progress
 * from the page, insertselective posts it with a signature, and the request's onFinish closes the
 * activity. getPicList fills data, which getNowCount later hands to the gallery.
 */
package com.brivotro.train.ui.courseware_detail.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.LookPictureActivity;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.requester.GetInformationContentPicListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SaveUserStudyResponse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.courseware_detail.presenter.Courseware_detail_Presenter;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.wxapi.StartActivity;

import java.io.IOException;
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
 * Serves as the presenter's view, so the results of collect, like and points requests arrive in
 * the *Success and *Fail methods below. It also handles its own button clicks through onClick.
 */
public class Courseware_detailActivity extends BaseActivity implements Courseware_detail_View, View.OnClickListener {

    /**
     * Holds the screen's views. It is built from the decor view, so it has to be created after
     * setContentView.
     */
    private Courseware_detail_Object courseware_detail_Object = null;
    private Courseware_detail_Presenter courseware_detail_Presenter = null;
    private String Id;
    private String trainresourcetype;
    private WebChromeClient chromeClient = null;
    /**
     * Fixed data type sent with every courseware like request.
     */
    private String likedatatype = "kc";
    /**
     * Like count kept as text. It is shown blank when it is "0", and likeSuccess parses and
     * rewrites it.
     */
    private String greenum = "";
    private String title;
    private String thumbFlag = null;//是否有点赞
    private String xinflg = null;//是否有收藏
    private LinearLayout view_title;
    private String photopath = null;
    private String from = null;
    private String type;
    private String titleName;//判断是否是我的学习轨迹

    private String coursemodularid = "";//课件的课程模块ID
    private String coursewareid = "";//课件ID
    private String courseid = "";//课程ID
    private String coursewarename = "";//课件短题

    /**
     * Filled asynchronously by getPicList and passed whole to LookPictureActivity. A tap that
     * arrives before the response holds whatever part of the list has loaded so far.
     */
    private List<Picture> data = new ArrayList<Picture>();//传过去的图集

    /**
     * Non-null only while a fullscreen video view is attached; showCustomView and hideCustomView
     * both use it as their guard.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View myView = null;

    /**
     * Selects the save branch in saveMessage: "视频" reads playback time, "pdf" reads page numbers,
     * and any other value saves nothing.
     */
    private String lessontype = "";

    /**
     * Score from the "gradescore" extra, or -1 when the extra is absent. It is posted only when
     * the course counts as completed.
     */
    private int score = 0;

    // 用于在主线程切换标题栏的显示
    private Handler handler = new Handler();

    /**
     * Audio length in seconds, set by geturl. A value of 0 makes saveMessage skip saving a video
     * lesson.
     */
    private float duration = 0;

    /**
     * Video extras
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    WebChromeClient wvcc = new WebChromeClient();

    /**
     * Raw values returned by page script, kept between the nested evaluateJavascript callbacks of
     * saveMessage.
     */
    String nowpage = "";
    String toalpage = "";
    String currentTime = "";
    String TotalSecond = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_detail);

        // The view holder and the presenter must exist before any listener or callback below can
        // use them.
        courseware_detail_Object = new Courseware_detail_Object(getWindow().getDecorView());
        courseware_detail_Presenter = new Courseware_detail_Presenter(this);

        view_title = (LinearLayout) findViewById(R.id.view_title);

        courseware_detail_Object.share.setVisibility(View.GONE);

        Intent intent = getIntent();
        Id = intent.getStringExtra("id");//ID
        greenum = intent.getStringExtra("greenum");//点赞数
        trainresourcetype = intent.getStringExtra("trainresourcetype");
        title = intent.getStringExtra("title");//标题
        titleName = intent.getStringExtra("titleName");
        thumbFlag = intent.getStringExtra("thumbFlag");//是否有点赞
        xinflg = intent.getStringExtra("xinflg");//是否有收藏
        lessontype = intent.getStringExtra("lessontype");
        // -1 is the default when the caller passed no score.
        score = intent.getIntExtra("gradescore", -1);
        photopath = intent.getStringExtra("photopath");//图片路径
        from = intent.getStringExtra("from");//从哪里进来的
        type = intent.getStringExtra("type");//课程展示形式
        courseware_detail_Object.back.setOnClickListener(this);
        WebSettings set = courseware_detail_Object.jswebview.getSettings();
        set.setJavaScriptEnabled(true);

        courseware_detail_Object.jswebview.setBackgroundColor(0); // 设置背景色
        courseware_detail_Object.jswebview.setSaveEnabled(false);
        courseware_detail_Object.jswebview.setHorizontalScrollBarEnabled(false);//设置水平不显示
        courseware_detail_Object.jswebview.setVerticalScrollBarEnabled(false); //垂直不显示
        set.setDatabaseEnabled(true);//存储本地数据

        // getDir with mode 0 (private) creates or opens the app's own "database" directory, which
        // then serves as the geolocation database path.
        String dir = this.getDir("database", 0).getPath();
        set.setGeolocationEnabled(true);
        set.setGeolocationDatabasePath(dir);
        set.setDomStorageEnabled(true);

        courseware_detail_Object.jswebview.setWebChromeClient(wvcc);

        // This replaces wvcc as the chrome client, so this anonymous client is the one that
        // handles location prompts and fullscreen video.
        courseware_detail_Object.jswebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The user is asked before an origin gets location access, and the grant is not
                // kept.
                new AlertDialog.Builder(Courseware_detailActivity.this)
                        .setMessage("是否允许获取位置信息：" + origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // Passing false as the third argument grants access for this request
                            // only, without remembering it.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            // A refusal is not remembered either, so the same origin is asked
                            // again the next time it requests location.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            /*
             * 视频播放需要重写该方法
             *
             * @see android.webkit.WebChromeClient#getVideoLoadingProgressView()
             */
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame stands in for the progress view while a video loads, so
                // nothing visible is drawn during loading.
                FrameLayout frameLayout = new FrameLayout(Courseware_detailActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // The WebView hands over its video view here to enter fullscreen; showCustomView
            // attaches it over the whole window.
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            // Called when the page or the WebView leaves fullscreen; hideCustomView detaches the
            // view and restores the status bar.
            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        // For this one source value, the title and every title-bar action are hidden, whatever the
        // resource type.
        if ("AudiSport来源".equals(from)) {
            courseware_detail_Object.titlename.setVisibility(View.GONE);
            courseware_detail_Object.like.setVisibility(View.GONE);
            courseware_detail_Object.share.setVisibility(View.GONE);
            courseware_detail_Object.collect.setVisibility(View.GONE);
            courseware_detail_Object.delete.setVisibility(View.GONE);
        }
        // Only courseware reads the module, courseware and course ids; for other types they stay
        // "" and are used only by the courseware URL.
        if ("课件".equals(trainresourcetype)) {
            courseware_detail_Object.titlename.setText("最新课件");
            coursemodularid = getIntent().getStringExtra("coursemodularid");
            coursewareid = getIntent().getStringExtra("coursewareid");
            courseid = getIntent().getStringExtra("courseid");
            coursewarename = getIntent().getStringExtra("coursewarename");
        } else if ("资讯".equals(trainresourcetype)) {
            courseware_detail_Object.titlename.setText("资讯详情");
            // The share button is made visible only for information items; every other type keeps
            // it hidden.
            courseware_detail_Object.share.setVisibility(View.VISIBLE);
        } else if ("测试".equals(trainresourcetype)) {
            courseware_detail_Object.titlename.setText("测试详情");
            courseware_detail_Object.like.setVisibility(View.GONE);
            courseware_detail_Object.tv_likecount.setVisibility(View.GONE);
        }
        if ("学习轨迹".equals(titleName)) {
            courseware_detail_Object.titlename.setText("学习轨迹");
        }

        if (!"课件".equals(trainresourcetype) && !"测试".equals(trainresourcetype)) {
            type = intent.getStringExtra("type");
        }
        // A count of "0" shows an empty label instead of a zero.
        if ("0".equals(greenum)) {
            courseware_detail_Object.tv_likecount.setText("");
        } else {
            courseware_detail_Object.tv_likecount.setText(greenum);
        }
        // The like icon always starts in its unliked state.
        courseware_detail_Object.like.setImageResource(R.mipmap.unlike);

        // Only an xinflg of exactly "1" shows the filled star.
        if ("1".equals(xinflg)) {
            courseware_detail_Object.collect.setImageResource(R.mipmap.xing1_full);
        } else {
            courseware_detail_Object.collect.setImageResource(R.mipmap.xing1);
        }
        titleName = intent.getStringExtra("titleName");

        courseware_detail_Object.collect.setOnClickListener(this);
        courseware_detail_Object.like.setOnClickListener(this);
        courseware_detail_Object.delete.setVisibility(View.GONE);
        courseware_detail_Object.edit.setVisibility(View.GONE);
        courseware_detail_Object.share.setOnClickListener(this);

        //开启webview支持JS
        courseware_detail_Object.jswebview.getSettings().setJavaScriptEnabled(true);
        //为JS代码注册Java
        courseware_detail_Object.jswebview.addObjectToJS(new Object() {
            /**
             * 提供给JS调用的方法：
             * 开放给web端调用的方法，必须要带上@JavascriptInterface注解
             */
            @JavascriptInterface
            public void getNowCount(String id) {
                // Opens the gallery with the whole picture list, plus the id string the page
                // passed in for the tapped picture.
                System.out.println("第" + id + "张图片");
                Intent intent = new Intent();
                intent.setClass(Courseware_detailActivity.this, LookPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) data);
                intent.putExtras(bundle);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @JavascriptInterface
            public void geturl(String url) {
                // Prepares the audio synchronously just to read its length; no playback is
                // started. On any exception, duration keeps its previous value.
                MediaPlayer mediaplayer1 = new MediaPlayer();
                mediaplayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaplayer1.setDataSource(url);
                    mediaplayer1.prepare();
                    int duration = mediaplayer1.getDuration();//获取音频的时间
                    // getDuration returns milliseconds, so 95500 ms becomes 95.5 seconds.
                    Courseware_detailActivity.this.duration = (float) duration / 1000;
                    Log.e("duration", "" + Courseware_detailActivity.this.duration);
                    mediaplayer1.stop();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface //仍然必不可少
            public void myfullscreen() {
                // Hides the title bar on the main thread so fullscreen page content can use the
                // full height.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view_title.setVisibility(View.GONE);
                    }
                });
            }

            @JavascriptInterface //仍然必不可少
            public void outfullscreen() {
                // Shows the title bar again on the main thread when the page leaves fullscreen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view_title.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        courseware_detail_Object.jswebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows.
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // A main page load error hides the whole WebView.
                if (webResourceRequest.isForMainFrame()) {
                    courseware_detail_Object.jswebview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load completes, so these two page functions run again
                // whenever the WebView finishes loading a page.
                courseware_detail_Object.jswebview.runJS("pushurl");
                courseware_detail_Object.jswebview.runJS("settimeforandroid");
                super.onPageFinished(view, url);
            }
        });

        if ("资讯".equals(trainresourcetype)) {
            // Information items load their detail page with the current user id and the item id as
            // query parameters.
            courseware_detail_Object.jswebview.loadUrl(URL.getNEWAITPHtml("getInformationDetailPage.html") + "?userid=" + Global.getUser().getUserid() + "&informationid=" + Id);
        }
        if ("课件".equals(trainresourcetype)) {
            // Type "1", "2" or "5" uses one learning page; any other type uses a second page that
            // also receives coursewarename. Test items load no page here.
            if (type.equals("1") || type.equals("2") || type.equals("5")) {
                courseware_detail_Object.jswebview.loadUrl(URL.getHtml("appCourseWareLearn.html") + "?userid=" + Global.getUser().getUserid() + "&type=" + type + "&coursemodularid=" + coursemodularid + "&coursewareid=" + coursewareid + "&courseid=" + courseid + "&commandFlag=2");
            } else {
                courseware_detail_Object.jswebview.loadUrl(URL.getHtml("courseWareLearnForApp.html") + "?userid=" + Global.getUser().getUserid() + "&type=" + type + "&coursemodularid=" + coursemodularid + "&coursewareid=" + coursewareid + "&courseid=" + courseid + "&commandFlag=2&coursewarename=" + coursewarename);
            }
        }
        //获取图集
        getPicList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection://收藏
                // The presenter gets the resource type and display type so it can record the right
                // kind of favourite.
                courseware_detail_Presenter.collection(Global.getUser().getUserid(), Id, trainresourcetype, title, type);
                break;
            case R.id.like://点赞
                // Only courseware and information likes reach the presenter. The like button is
                // hidden for tests, and any other type does nothing.
                switch (trainresourcetype) {
                    case "课件"://课件点赞接口
                        courseware_detail_Presenter.coursePraise(Id, Global.getUser().getUserid(), likedatatype);
                        break;
                    case "资讯"://资讯点赞接口
                        courseware_detail_Presenter.informationPraise(Id, Global.getUser().getUserid());
                        break;
                }
                break;
            case R.id.back://返回键
                onBackPressed();
                break;
            case R.id.share://分享
                Intent intent_share = new Intent(this, StartActivity.class);
                if ("资讯".equals(trainresourcetype)) {
                    // Information shares the public detail page without a user id; every other
                    // type shares the news page with the user id included.
                    intent_share.putExtra("share_url", URL.getNEWAITPHtml("getInformationDetailPage.html") + "?informationid=" + Id);
                } else {
                    intent_share.putExtra("share_url", URL.getNEWAITPHtml("getNewsTrainingPage.html") + "?userid=" + Global.getUser().getUserid() + "&newid=" + Id);
                }
                intent_share.putExtra("note", title);
                intent_share.putExtra("photo", photopath);
                intent_share.putExtra("type", type);
                // This extra carries the clicked view's id, not the item id Id.
                intent_share.putExtra("id", v.getId());
                intent_share.putExtra("title", getIntent().getStringExtra("title"));
                this.startActivity(intent_share);
                break;
        }
    }

    /**
     * 获取图集
     */
    public void getPicList() {
        // A TreeMap iterates its keys in sorted order, so GetKey sees informationid before userid
        // no matter the insertion order.
        Map<String, Object> signMap = new TreeMap<String, Object>();
        signMap.put("informationid", Id);
        signMap.put("userid", Global.getUser().getUserid());
        // The signature covers the same values that are sent as params; changing one parameter
        // means changing both maps to match.
        String sign = GetKey.getSignCheckContentV1(signMap, "/interfaces/getInformationContentPicList.do", "SIGN_KEY_PLACEHOLDER");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("informationid", Id);
        params.put("userid", Global.getUser().getUserid());

        Requester.POST(params, new GetInformationContentPicListResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // Each array element is converted to a string and appended, so a second call
                    // would add duplicates. A missing key is only logged, and data stays as it
                    // was.
                    JSONArray array = response.getJSONArray("informationPicList");
                    for (int i = 0; i < array.length(); i++) {
                        Picture picture = new Picture();
                        picture.setPic(String.valueOf(array.get(i)));
                        data.add(picture);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String msg) {

            }

            public void onFinish() {

            }
        });
    }

    /**
     * The message text decides the icon. Exactly "收藏成功" fills the star and requests points; any
     * other success message shows the empty star.
     */
    @Override
    public void collectionSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if ("收藏成功".equals(message)) {
            courseware_detail_Object.collect.setImageResource(R.mipmap.xing1_full);
            //调用用户增加积分
            courseware_detail_Presenter.userIntegral(Global.getUser().getUserid(), "收藏");
        } else {
            courseware_detail_Object.collect.setImageResource(R.mipmap.xing1);
        }
    }

    @Override
    public void collectionFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty count is normalised to "0" before parsing. For information, "已点赞" turns "4"
     * into a shown and stored "5", and "已取消点赞" turns it back into "4". For courseware, the label
     * shows greenum plus one, for example "4" shows 5.
     */
    @Override
    public void likeSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (greenum == null || "".equals(greenum)) {
            greenum = "0";
        }
        if ("0".equals(greenum)) {
            courseware_detail_Object.tv_likecount.setText("");
        } else {
            courseware_detail_Object.tv_likecount.setText(greenum);
        }
        if ("资讯".equals(trainresourcetype)) {
            if ("已点赞".equals(message)) {
                courseware_detail_Object.tv_likecount.setText(String.valueOf(Integer.parseInt(greenum) + 1));
                greenum = (Integer.parseInt(greenum) + 1) + "";
                //调用用户增加积分
                courseware_detail_Presenter.userIntegral(Global.getUser().getUserid(), "点赞");
            } else if ("已取消点赞".equals(message)) {
                courseware_detail_Object.tv_likecount.setText(String.valueOf(Integer.parseInt(greenum) - 1));
                greenum = (Integer.parseInt(greenum) - 1) + "";
            }
        } else {
            //课件点赞接口成功
            courseware_detail_Object.tv_likecount.setText(String.valueOf(Integer.parseInt(greenum) + 1));
            //调用用户增加积分
            courseware_detail_Presenter.userIntegral(Global.getUser().getUserid(), "点赞");
        }
    }

    @Override
    public void likeFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userIntegralSuccess(String message) {
        // The server message is prefixed with a fixed label.
        Toast.makeText(this, "用户增加积分" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userIntegralFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Information and test items close at once without saving. Courseware starts the asynchronous
     * progress read in saveMessage, and super.onBackPressed then runs immediately afterwards.
     */
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        if ("资讯".equals(trainresourcetype)) {
            finish();
            return;
        }
        if ("测试".equals(trainresourcetype)) {
            finish();
            return;
        }
        if (myView == null) {
            saveMessage();
        } else {
            chromeClient.onHideCustomView();
        }
        super.onBackPressed();
    }

    /**
     * 保存课程信息
     */
    @SuppressLint("NewApi")
    private void saveMessage() {
        // A duration of 0 means geturl never measured a length. The video is stopped and the
        // activity closes without posting progress.
        if (lessontype.equals("视频")) {
            if (duration == 0) {
                courseware_detail_Object.jswebview.runJS("stopvideo()");
                finish();
                return;

            }
            // evaluateJavascript returns the result as JSON text, so a missing value arrives as
            // "null" and a number such as 42.5 arrives as "42.5".
            courseware_detail_Object.jswebview.evaluateJavascript("getCurrentTime()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //如果当前播放时间为空或者0则不作任何操作
                    if ("null".equals(value) || "".equals(value) || "0".equals(value)) {
                        courseware_detail_Object.jswebview.runJS("stopvideo()");
                        finish();
                        return;
                    }
                    currentTime = value;
                    //如果到视频末尾了只是没来得急传播放完的方法则末尾1秒内的记为课程结束
                    if (duration - Float.parseFloat(currentTime) <= 1) {
                        currentTime = "" + duration;
                    }
                    courseware_detail_Object.jswebview.runJS("stopvideo()");
                    // Both values are passed as text; duration + "" gives, for example, "95.5".
                    insertselective(currentTime, duration + "");
                }
            });
        } else if (lessontype.equals("pdf")) {
            // The total page count is read only after the current page arrives, because the second
            // evaluation is nested inside the first callback.
            courseware_detail_Object.jswebview.evaluateJavascript("nowpage()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //如果没有获取到当前页则关闭
                    if ("null".equals(value) || "".equals(value)) {
                        finish();
                        return;
                    }
                    nowpage = value;
                    courseware_detail_Object.jswebview.evaluateJavascript("toalpage()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if ("null".equals(value) || "\"\"".equals(value)) {
                                finish();
                                return;
                            }
                            toalpage = value;
                            // JSON string results carry surrounding quotes, which substring
                            // removes, so "\"12\"" becomes "12" before the values are compared and
                            // posted.
                            insertselective(nowpage.substring(1, nowpage.length() - 1), toalpage.substring(1, toalpage.length() - 1));
                        }
                    });
                }
            });
        }
    }

    /**
     * 课程学习保存
     */
    private void insertselective(String nowpage, String toalpage) {
        // signMap and params are built with identical keys and values in parallel branches; both
        // must stay in step or the signature will not match the request.
        Map<String, Object> signMap = new TreeMap<>();
        signMap.put("userid", Global.getUser().getUserid());
        signMap.put("courseid", Id);
        if (lessontype.equals("视频")) {
            signMap.put("pagenum", "");
            signMap.put("allpagenum", "");
            signMap.put("videotime", nowpage);
            signMap.put("allvideotime", toalpage);
            // "null".endsWith(x) is true when x is any suffix of "null", so "null", "ll" and ""
            // all post a score of 0.
            if ("null".endsWith(nowpage) || "null".endsWith(toalpage)) {
                signMap.put("gradescore", "0");
            } else {
                // Watched to within a second of its end: the intent score.
                if (Float.parseFloat(toalpage) - Float.parseFloat(nowpage) < 1) {
                    signMap.put("gradescore", score + "");
                } else {
                    signMap.put("gradescore", "0");
                }
            }
        } else {
            signMap.put("pagenum", nowpage);
            signMap.put("allpagenum", toalpage);
            signMap.put("allvideotime", "");
            signMap.put("videotime", "");
            // Pages are compared as text: "12" and "12" award the score, while "11" and "12" post
            // "0".
            if (nowpage.equals(toalpage)) {
                signMap.put("gradescore", score + "");
            } else {
                signMap.put("gradescore", "0");
            }
        }

        // The signature is computed over the sorted keys of signMap, the same set that is sent in
        // params below.
        String sign = GetKey.getSignCheckContentV1(signMap, "/interfaces/saveUserStudy.do", "SIGN_KEY_PLACEHOLDER");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("courseid", Id);
        if (lessontype.equals("视频")) {
            params.put("pagenum", "");
            params.put("allpagenum", "");
            params.put("videotime", nowpage);
            params.put("allvideotime", toalpage);
            if ("null".endsWith(nowpage) || "null".endsWith(toalpage)) {
                params.put("gradescore", "0");
            } else {
                // A video watched to within a second of its end earns the intent score; any other
                // case posts "0" as gradescore.
                if (Float.parseFloat(toalpage) - Float.parseFloat(nowpage) < 1) {
                    params.put("gradescore", score + "");
                } else {
                    params.put("gradescore", "0");
                }
            }
        } else {
            params.put("pagenum", nowpage);
            params.put("allpagenum", toalpage);
            params.put("allvideotime", "");
            params.put("videotime", "");
            if (nowpage.equals(toalpage)) {
                params.put("gradescore", score + "");
            } else {
                params.put("gradescore", "0");
            }
        }
        // The study record is sent as a GET request. The activity is closed from onFinish, not
        // from onSuccess.
        Requester.GET(params, new SaveUserStudyResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    // Only a false status is reported to the user, using the server's message.
                    if (!response.getBoolean("status")) {
                        Toast.makeText(Courseware_detailActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String msg) {
            }

            public void onFinish() {
                finish();
            }
        });
    }

    /**
     * 视频播放全屏
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // While one fullscreen view is showing, any new one is dismissed immediately through
            // its own callback.
            callback.onCustomViewHidden();
            return;
        }

        // The window's decor view is a FrameLayout, so the container can be laid over all other
        // content.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        // The container has a black background and consumes stray touches, so taps do not reach
        // the views underneath.
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // The callback is kept so hideCustomView can tell the WebView that fullscreen has ended.
        customViewCallback = callback;
    }

    /**
     * 视频播放退出全屏
     */
    private void hideCustomView() {
        // Does nothing when no fullscreen view is attached. Otherwise it undoes showCustomView:
        // status bar, container, references, then the saved callback.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Ensures the WebView is visible again after fullscreen ends.
        courseware_detail_Object.jswebview.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        /**
         * A black backing frame for fullscreen video.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true consumes every touch that no child handled, so none falls through to
            // the views below.
            return true;
        }
    }

    /**
     * 隐藏或者显示状态栏
     *
     * @param show
     */
    private void setStatusBarVisibility(boolean show) {
        // setFlags changes only the bits in its mask: passing 0 clears FLAG_FULLSCREEN, and
        // passing the flag sets it.
        int flag = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
