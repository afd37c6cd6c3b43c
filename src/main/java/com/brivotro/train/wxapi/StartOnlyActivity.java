/*
 * Shows a screen with two image buttons; a tap on either one requests user points through
 * DoUserIntegral, toasts a message for that button and closes the screen. The intent's onlyStudent
 * flag can hide the peixunshi option.
 */
package com.brivotro.train.wxapi;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.view.DoUserIntegral;

public class StartOnlyActivity extends BaseActivity implements OnClickListener{
	private ImageView xueyuan = null;
	private ImageView peixunshi = null;
	private LinearLayout peixunshiLayout = null;
	private String url = null;
	private boolean onlyStudent = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_only);
		
		url = getIntent().getStringExtra("share_url");
		
		xueyuan = (ImageView) findViewById(R.id.xueyuan);
		xueyuan.setOnClickListener(this);
		
		peixunshi = (ImageView) findViewById(R.id.peixunshi);
		peixunshi.setOnClickListener(this);
		
		// A missing extra defaults to false, so both options stay visible unless the caller passes
		// true.
		onlyStudent = getIntent().getBooleanExtra("onlyStudent", false);
		peixunshiLayout = (LinearLayout) findViewById(R.id.peixunshiLayout);
		if(onlyStudent){
			peixunshiLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Points are requested before the switch, so every tap triggers them.
		DoUserIntegral doUserIntegral = new DoUserIntegral(StartOnlyActivity.this, "分享");
		doUserIntegral.userIntegral();
		switch(v.getId()){
		case R.id.xueyuan:
			toast("分享到学员地盘");
			break;
		case R.id.peixunshi:
			toast("分享到培训师地盘");
			break;
		}
		// The screen closes after one tap, whichever option was chosen.
		finish();
	}
}
