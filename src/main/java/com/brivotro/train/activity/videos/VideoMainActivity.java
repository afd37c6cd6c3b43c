/*
 * Hosts a JavaScript-enabled web page of short-video activities for the current user and links
 * that page to native screens. initView sets up the title bar, pull-to-refresh, WebView settings
 * and navigation rules, then registers a script object whose methods open native activities,
 * toggle screen orientation or start a certificate download. downLoadCertificate runs
 * getCertificateFromServer on a background thread, which streams the file into the external
 * "download" folder while advancing a progress dialog. Result toasts go back to the UI through the
 * shared handler. The back button asks the page where to go and also steps back through WebView
 * history or finishes.
 */
package com.brivotro.train.activity.videos;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.net.Uri;
import android.content.ActivityNotFoundException;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.douyin.DouyinActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.WaitingDialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

public class VideoMainActivity extends BaseActivity implements View.OnClickListener {
    private RDBackImage back;
    private RDJSWebView webview;
    private TextView titlename;
    private SmartRefreshLayout refreshLayout;
    private ImageView searchButton;
    /**
     * Built in a field initializer, so it is tied to the main thread that creates the activity;
     * the download thread posts its toasts through it.
     */
    private Handler handler = new Handler();

    private WaitingDialogUtil waitingDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        // Must follow setContentView, because every findViewById in initView looks inside that
        // layout.
        initView();
    }

    private void initView() {
        webview = findViewById(R.id.jswebview);

        //标题
        titlename = findViewById(R.id.view_title).findViewById(R.id.titlename);
        titlename.setText("短视频微课堂");

        //右上角搜索
        searchButton = findViewById(R.id.view_title).findViewById(R.id.right_btn).findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the page's own showSearch function and ignores its return value. The
                // button is visible only while the URL contains activityVideoList.html (see the
                // client below).
                webview.evaluateJavascript("showSearch()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });

        //返回
        back = findViewById(R.id.view_title).findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setImageResource(R.mipmap.icon_closeweb);

        //刷新
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                webview.reload();
                // Ends the refresh indicator after a 2000 ms delay; this is not tied to the page
                // finishing its reload.
                refreshlayout.finishRefresh(2000);
            }
        });


        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        WebSettings setting = webview.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setting exists only from API 21; NEVER_ALLOW blocks http resources
            // inside https pages.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //设置支持viewport属性
        setting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        setting.setLoadWithOverviewMode(true);
        setting.setSupportMultipleWindows(false);
        //关闭webview中缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDomStorageEnabled(true);
        //关闭缩放
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        //隐藏缩放控件
        setting.setDisplayZoomControls(false);
        // The start page is the server base plus /activityList.html with the user id as a query
        // parameter, so Global.getUser() must return a logged-in user here.
        webview.loadUrl(com.brivotro.train.requester.URL.getServer() + "/activityList.html?userid=" + Global.getUser().getUserid());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Overload used by platforms below API 24: the URL is loaded into this same
                // WebView.
                if (url != null) {
                    // Android 7.0以下加载跳转链接
                    view.loadUrl(url);
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Android 7.0及以上跳转网页
                String url = request.getUrl().toString();
                // Links whose host differs from the server's host, or that have no host at all
                // (such as tel: or mailto:), are handed to another app via ACTION_VIEW. If no app
                // can open them, the exception is swallowed and the navigation is still cancelled.
                String host = request.getUrl().getHost();
                if (host == null || !host.equals(Uri.parse(com.brivotro.train.requester.URL.getServer()).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
                if (url != null) {
                    // The search button is toggled here as well as in onPageStarted so it updates
                    // at the moment a link is tapped.
                    if (url.contains("activityVideoList.html")) {
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        searchButton.setVisibility(View.GONE);
                    }
                    view.loadUrl(url);
                }
                // Returns true because the URL was already loaded by hand above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Also covers loads that never pass through shouldOverrideUrlLoading, such as the
                // first loadUrl, a reload and goBack.
                if (url.contains("activityVideoList.html")) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


        });
        webview.addObjectToJS(new Object() {
            @JavascriptInterface
            public void jumpVideoInfo(String arg) {
                // Expects "videoId,activityId,videoType"; for example "12,3,1" gives videoId "12",
                // activityId "3" and videoType "1". With fewer than three parts, the index access
                // throws.
                String[] split = arg.split(",");
                Intent intent = new Intent(VideoMainActivity.this, DouyinActivity.class);
                intent.putExtra("videoId", split[0]);
                intent.putExtra("activityId", split[1]);
                intent.putExtra("videoType", split[2]);
                startActivity(intent);
            }

            @JavascriptInterface
            public void jumpSaveVideoInfo(String arg) {
                // Expects "activityid" with an optional second part. For example, "7" sends only
                // activityid "7", while "7,5" also sends videMax "5".
                String[] split = arg.split(",");
                Intent intent = new Intent(VideoMainActivity.this, AddVideoActivity.class);
                intent.putExtra("activityid", split[0]);
                if (split.length > 1) {
                    intent.putExtra("videMax", split[1]);
                }
                startActivity(intent);
            }


            /**
             * 切换横竖屏
             */
            @JavascriptInterface
            public void bigscreen() {
                // bigscreen and smallscreen both toggle, so neither forces a fixed orientation;
                // calling bigscreen twice ends in portrait.
                fullMethod();
            }

            /**
             * 切换横竖屏
             */
            @JavascriptInterface
            public void smallscreen() {
                fullMethod();
            }


            @JavascriptInterface
            public void certificate(final String url) {
                // The file name is the last path segment. String.split drops trailing empty
                // strings, so ".../a/b/" yields "b", and any query string stays in the name.
                String[] split = url.split("/");
                final String filename = split[split.length - 1];
                downLoadCertificate(url, filename);
            }
        });
    }
    /**
     * The dialog is shown on the calling thread before the worker starts. The worker reports
     * success or failure only by toast.
     */
    private void downLoadCertificate(final String apkUrl, final String filename){
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载证书");
        pd.show();
        new Thread() {
            public void run() {
                File file = null;
                try {

                    file = getCertificateFromServer(apkUrl, filename, pd);
                    sleep(1000);
                    if(file != null){

                        handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(VideoMainActivity.this, "证书已下载至download文件夹下", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {

                }
                pd.dismiss(); //结束掉进度条对话框
                // file is null after an exception, when external storage is not mounted, or when
                // the name escapes the download folder.
                if (file == null) {
                    handler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(VideoMainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

    }
    /**
     * Returns the written file, or null without any network request when storage is unavailable or
     * the target path would fall outside the download folder.
     */
    private File getCertificateFromServer(String path, String filename,ProgressDialog pd) throws Exception {
        URL url = null;
        HttpURLConnection conn = null;
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "download");
            File certificate = new File(downloadDir, filename);
            // Canonicalising resolves ".." and subfolders, so a name such as "../x" resolves to a
            // parent outside download and is rejected. The folder itself is not created here; if
            // it is missing, opening the output stream throws.
            File parent = certificate.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(downloadDir.getCanonicalFile())) {
                return null;
            }
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();
            // getContentLength is -1 when the server sends no length, so the progress bar then has
            // no usable maximum.
            pd.setMax(conn.getContentLength()); // 获取到文件的大小

            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(certificate);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies in 1024-byte chunks, and the running byte total drives the progress bar.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return certificate;
        }else
            return null;
    }
    private void fullMethod() {
        // Any orientation other than landscape, including unspecified, switches to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Asks the page's closeToURL function where back should lead. The answer arrives
            // asynchronously in this callback.
            webview.evaluateJavascript("closeToURL()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("toActivityList".equals(value)) {
                        webview.goBack();
                    }
                    if ("toIndex".equals(value)) {
                        finish();
                    }
                }
            });
            // Runs at once without waiting for the page's answer: it steps back through WebView
            // history, or closes the activity when there is none.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }
}
