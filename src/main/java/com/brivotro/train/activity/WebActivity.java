/*
 * Shows a bundled HTML page and its title, both chosen by the int extra type; a missing extra
 * defaults to 0.
 */
package com.brivotro.train.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;

/*
 * 条款与隐私页：extra type 0 为使用条款，1 为隐私政策
 */
public class WebActivity extends BaseActivity {
	/**
	 * The entry at index i in TITLES is the title of the page at index i in PAGES, so the two
	 * arrays must keep the same length and order.
	 */
	private static final String[] TITLES = {"使用条款", "隐私政策"};
	private static final String[] PAGES = {"file:///android_asset/clause.html", "file:///android_asset/privacy.html"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		int type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.title).findViewById(R.id.titlename)).setText(TITLES[type]);
		((WebView) findViewById(R.id.webview)).loadUrl(PAGES[type]);
	}
}
