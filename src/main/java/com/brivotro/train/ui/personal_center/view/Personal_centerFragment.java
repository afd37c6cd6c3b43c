/*
 * Shows the personal-center tab: it builds the widget holder and presenter, registers on the
 * default EventBus, and requests the user's profile both on creation and on every resume, filling
 * the labels when the presenter reports success. The avatar comes from a photo URL received as a
 * String event if one has arrived, otherwise from the stored user's photo, or a default icon when
 * that is empty. A scroll listener shows or hides the host activity's bar depending on scroll
 * direction and whether the bottom was reached. Registration in onCreateView is undone in
 * onDestroy.
 */
package com.brivotro.train.ui.personal_center.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.my_collection.view.MyCollectionWebActivity;
import com.brivotro.train.ui.personal_center.presenter.Personal_center_Presenter;
import com.brivotro.train.ui.personal_info.view.Personal_infoActivity;
import com.brivotro.train.ui.set.view.SetActivity;
import com.brivotro.train.ui.study_history.view.Study_historyActivity;
import com.brivotro.train.ui.weike.unnamedcourse.view.NewUnnamedCourseActivity;
import com.brivotro.train.util.Global;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class Personal_centerFragment extends Fragment implements Personal_center_View, View.OnClickListener {
	
	private Personal_center_Object personal_center_Object = null;
	private Personal_center_Presenter personal_center_Presenter = null;
	
	private View view = null;
	private RDImageLoader imageLoader;
	
	/**
	 * Scroll state: -1 before any upward scroll, 1 after scrolling up, 2 after reaching the
	 * bottom; a downward scroll keeps the bar visible only while it is 2.
	 */
	private int style = -1;
	/**
	 * Empty until an event delivers a URL; onResume uses it in place of the stored photo once set.
	 */
	private String photoUrl = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal_center, container, false);
		//初始化界面控件
		personal_center_Object = new Personal_center_Object(view);
		personal_center_Presenter = new Personal_center_Presenter(this);
		// Any String posted on the default bus reaches onMessageEvent while this fragment is
		// registered.
		EventBus.getDefault().register(this);
		try {
			imageLoader = new RDImageLoader(getActivity());
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
		
		personal_center_Object._title_titlename.setText("个人中心");
		//给按钮添加监听
		personal_center_Object.personalInfo.setOnClickListener(this);
		personal_center_Object.studyHistory.setOnClickListener(this);
		personal_center_Object.myCollection.setOnClickListener(this);
		personal_center_Object.setUp.setOnClickListener(this);
		personal_center_Object.createCourse.setOnClickListener(this);
		personal_center_Object.createCourse.setVisibility(View.GONE);
		//获取用户信息
		personal_center_Presenter.selectUserInfo(Global.getUser().getUserid());
		personal_center_Object._title_back.setVisibility(View.GONE);
		personal_center_Object._title_back.setVisibility(View.GONE);
		
		personal_center_Object.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Each branch casts the host to MainActivity, so this fragment assumes that
				// activity hosts it.
				if(scrollY>oldScrollY) {
					if(style==2) {
						((MainActivity)getActivity()).setBarVisible();
					}else {
						((MainActivity)getActivity()).setBarGone();
					}
				}
				if(scrollY <oldScrollY) {
					((MainActivity)getActivity()).setBarVisible();
					style =1;
				}
				// Bottom is reached when the scrolled offset plus the viewport height covers the
				// content height; for example, an 800-pixel viewport over 2000 pixels of content
				// counts as bottom from scrollY 1200, and a downward scroll there first hides then
				// shows the bar.
				if(scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
					((MainActivity)getActivity()).setBarVisible();
					style =2;//底部啦;
				}
			}
		});
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if("".equals(photoUrl)) {
			if("".equals(Global.getUser().getPhoto())) {
				personal_center_Object.image.setImageResource(R.mipmap.user_default_icon);
			}else {
				imageLoader.DisplayImage(Global.getUser().getPhoto(), personal_center_Object.image,false);
			}
		}else {
			imageLoader.DisplayImage(photoUrl, personal_center_Object.image,false);
		}
		
		
		personal_center_Presenter.selectUserInfo(Global.getUser().getUserid());
	}
	
	/**
	 * Runs on the main thread; the new URL is only applied to the avatar at the next onResume.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only one id can match, so at most one activity starts per click.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.personalInfo) {
			startActivity(new Intent(getActivity(), Personal_infoActivity.class));
		}
		if(id == R.id.studyHistory) {
			startActivity(new Intent(getActivity(), Study_historyActivity.class));
		}
		if(id == R.id.myCollection) {
			startActivity(new Intent(getActivity(), MyCollectionWebActivity.class));
		}
		if(id == R.id.setUp) {
			startActivity(new Intent(getActivity(), SetActivity.class));
		}
		if(id == R.id.createCourse) {
			startActivity(new Intent(getActivity(), NewUnnamedCourseActivity.class));
		}
	}

	@Override
	public void selectSuccess(JSONObject jSONObject) {
		personal_center_Object.name.setText(RDJSONUtil.getJsonString(jSONObject, "username"));
		personal_center_Object.company.setText(RDJSONUtil.getJsonString(jSONObject, "dealername"));
		personal_center_Object.carType.setText(RDJSONUtil.getJsonString(jSONObject, "usertitle"));
		personal_center_Object.integral.setText(RDJSONUtil.getJsonString(jSONObject, "integral"));
		personal_center_Object.position.setText(RDJSONUtil.getJsonString(jSONObject, "postname"));
	}

	@Override
	public void selectFail() {
		Toast.makeText(getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
	}

}
