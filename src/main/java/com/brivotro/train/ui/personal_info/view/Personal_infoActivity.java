/*
 * Shows the profile screen: a round avatar, an image-change button and two tabs that swap a
 * personal-info fragment and a change-password fragment into one container. A picked image is
 * shown at once, then handed to the presenter for upload. The presenter calls back updateSuccess
 * or updateFail, which update the avatar and the stored user photo.
 */
package com.brivotro.train.ui.personal_info.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.ui.password_modify.view.Password_modifyFragment;
import com.brivotro.train.ui.personal_info.presenter.Personal_info_Presenter;
import com.brivotro.train.ui.personal_infomation.view.Personal_infomationFragment;
import com.brivotro.train.util.AppManager;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.ImageUtil;
import com.brivotro.train.util.NoDoubleClickUtils;

import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rd.foundationkit.RDSPFObjectUtil;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class Personal_infoActivity extends BaseActivity implements Personal_info_View,View.OnClickListener {
	
	
	private Fragment currentFragment;
	private Personal_info_Object personal_info_Object=null;
	private Personal_info_Presenter personal_info_Presenter=null;
	private RDImageLoader imageLoader;
	private String userphoto;
	/**
	 * Sizes the tab array. It must equal the length of tabId, or the setup loop in onCreate goes
	 * out of bounds.
	 */
	private int tabNum =2;
	private View[] tab =new View[tabNum];
	/**
	 * Array positions match the index constants below: 0 is the personal-info tab and 1 is the
	 * password tab.
	 */
	private int tabId[]={R.id.personalInfo,  R.id.modifyPassword };
	private int PERSONAL_INFO=0 ,MODIFY_PASSWORD =1;
	private String photoUrl =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal_info);
		// Must run after setContentView, because the holder looks up every view in the decor view
		// when it is built.
		personal_info_Object=new Personal_info_Object(getWindow().getDecorView());
		personal_info_Presenter=new Personal_info_Presenter(this);
		try {
			imageLoader=new RDImageLoader(this);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}

		personal_info_Object.titlename.setText("个人信息");

		// 登录返回的头像
		String photoS = Global.getUser().getPhoto();
		// The server photo is drawn first. Then a locally saved file, if one is stored, replaces
		// it with a decoded bitmap. If decodeFile cannot read the path it returns null, which
		// clears the image.
		if (photoS != null) {
			imageLoader.DisplayImage(Global.getUser().getPhoto(), personal_info_Object.image, false);
		}

		// 本地保存的头像图片
		Object photo = RDSPFObjectUtil.getObject(Global.spf, Global.HEADERPICNAME);
		if (photo != null){
			Bitmap icon = BitmapFactory.decodeFile((String) RDSPFObjectUtil.getObject(Global.spf, Global.HEADERPICNAME));
			personal_info_Object.image.setImageBitmap(icon);
		}

		personal_info_Object.personalInfo.setOnClickListener(this);
		personal_info_Object.modifyPassword.setOnClickListener(this);
		personal_info_Object.image_change.setOnClickListener(this);

		personal_info_Object.personalInfoLine.setVisibility(View.VISIBLE);
		personal_info_Object.modifyPasswordLine.setVisibility(View.GONE);

		for(int i =0;i< tabNum;i++){
			tab[i]= findViewById(tabId[i]);
			// The index is stored as a String tag and parsed back in the click handler, so each
			// listener knows its tab without capturing the loop variable.
			tab[i].setTag(i+"");


			tab[i].setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {

					// Drops taps that come too close together, so fast repeated taps don't commit
					// stacked fragment transactions.
					if (NoDoubleClickUtils.isFastClick()) {
						return;
					}

					int num = Integer.parseInt((String) view.getTag());

					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					Fragment fragment =null;
					// A tag that matches neither constant leaves fragment null, which would be
					// passed on to replace.
					if(num == PERSONAL_INFO){
						personal_info_Object.personalInfoLine.setVisibility(View.VISIBLE);
						personal_info_Object.modifyPasswordLine.setVisibility(View.GONE);
						fragment = new Personal_infomationFragment();
					} else if(num == MODIFY_PASSWORD){
						personal_info_Object.personalInfoLine.setVisibility(View.GONE);
						personal_info_Object.modifyPasswordLine.setVisibility(View.VISIBLE);
						fragment = new Password_modifyFragment();
					}
					currentFragment=fragment;
					// replace removes whatever fragment the container holds, so only one tab's
					// fragment is attached at a time.
					transaction.replace(R.id.fragmentlayout, fragment);
					transaction.commit();
				}
			});
		}

		//缺省显示个人信息Fragment
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = new Personal_infomationFragment();
		currentFragment=fragment;
		transaction.replace(R.id.fragmentlayout, fragment);
		transaction.commit();

		AppManager.addActivity(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs after onCreate on every resume, so the server URL is drawn again each time and
		// takes over from any local bitmap set in onCreate.
		imageLoader.DisplayImage(Global.getUser().getPhoto(), personal_info_Object.image, false);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode, so any OK result is read as a
		// PictureSelector result and its first item is used.
		if (resultCode == RESULT_OK) {
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			userphoto= selectList.get(0).getCompressPath();
			// The local file is shown as a preview before the upload finishes. If the upload
			// fails, updateFail draws the stored server photo again.
			Bitmap photo = BitmapFactory.decodeFile(userphoto);
			personal_info_Object.image.setImageBitmap(photo);
			try {
				personal_info_Presenter.updateUserPhoto(Global.getUser().getUserid(),userphoto);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.image_change:
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				ImageUtil.onClickSelectImageZoom(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void updateSuccess(String photo)  {
		Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
		Global.getUser().setPhoto(photo);
		imageLoader.DisplayImage(photo, personal_info_Object.image, false);
		photoUrl = photo;
		EventBus.getDefault().post(photo);
	}

	@Override
	public void updateFail() {
		Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
		imageLoader.DisplayImage(Global.getUser().getPhoto(), personal_info_Object.image, false);
	}

}
