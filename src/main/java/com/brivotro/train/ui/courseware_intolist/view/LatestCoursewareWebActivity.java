/*
 * Opens the course learning web page for one course, using the course ids passed in the Intent
 * extras. onCreate reads the extras, enables scripts and DOM storage, keeps link navigation inside
 * the web view, and loads the page with the user id and course ids as query parameters. The title
 * bar's back button closes the activity.
 */
package com.brivotro.train.ui.courseware_intolist.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Global;

import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

/**
 * Plays or reads one latest course from the home page's course rows: the courseWareLearnForApp.html
 * page in a web view, with the course ids from the extras "coursemodularid", "coursewareid",
 * "courseid" and "commandFlag".
 */
public class LatestCoursewareWebActivity extends BaseActivity implements View.OnClickListener {

    private RDBackImage back = null;
    private TextView titlename = null;
    private RDJSWebView jswebview = null;

    private String coursemodularid;
    private String coursewareid;
    private String courseid;
    private String commandFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_courseware_web);
        View title = findViewById(R.id.title);
        back = (RDBackImage) title.findViewById(R.id.back);
        titlename = (TextView) title.findViewById(R.id.titlename);
        // The back button and title are looked up inside the included title view, not in the
        // activity's root.
        jswebview = (RDJSWebView) findViewById(R.id.jswebview);

        titlename.setText("最新课件");
        back.setOnClickListener(this);

        // The extras are read once here and used only to build the page address below.
        Intent intent = getIntent();
        coursemodularid = intent.getStringExtra("coursemodularid");
        coursewareid = intent.getStringExtra("coursewareid");
        courseid = intent.getStringExtra("courseid");
        commandFlag = intent.getStringExtra("commandFlag");

        WebSettings settings = jswebview.getSettings();
        // Lets the course page's scripts run and lets them use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links the course page follows stay inside this web view.
        jswebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation in this view instead of
                // handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        // Each id is appended as it stands; a missing extra is concatenated as the text null.
        jswebview.loadUrl(URL.getHtml("courseWareLearnForApp.html") + "?userid=" + Global.getUser().getUserid()
                + "&coursemodularid=" + coursemodularid + "&coursewareid=" + coursewareid
                + "&courseid=" + courseid + "&commandFlag=" + commandFlag);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids do nothing.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
