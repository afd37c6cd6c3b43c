package com.brivotro.train;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;

/**
 * "Coming soon" page the old screens open for features that are not there yet. No extras.
 */
public class ExpectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The overall BaseActivity binds ButterKnife inside this call.
		setContentView(R.layout.activity_expect);
		((TextView) findViewById(R.id.tv_expect)).setText("敬请期待");
		// Back just closes the page; no result is returned.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
