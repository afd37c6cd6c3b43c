/*
 * Hosts two switchable fragment tabs in one container. On creation it shows the rank fragment.
 * Each radio-button change then asks the nested factory for a fresh fragment matching the checked
 * button's id and swaps it into the same container.
 */
package com.brivotro.train.activity.celebrity;

import android.os.Bundle;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.fragment.CelebrityMienFragment;
import com.brivotro.train.fragment.CelebrityRankFragment;

/*
 * 名人风采
 */
public class CelebrityActivity extends BaseActivity {

	private RadioGroup radioGroup;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_celebrity);
		// The manager is fetched before initData because both the first display and every later
		// tab switch go through it.
		fragmentManager = getFragmentManager();
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_celebrity);
		initData();

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						FragmentTransaction transaction = fragmentManager
								.beginTransaction();
						Fragment fragment = FragmentFactory
								.getInstanceByIndex(checkedId);
						// Replace removes whatever fragment is in the container, so only one tab's
						// fragment is attached at a time.
						transaction.replace(R.id.frameLayout_container,
								fragment);
						transaction.commit();
					}
				});
	}

	private void initData() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.frameLayout_container,
				new CelebrityRankFragment());
		transaction.commit();
	}

	/**
	 * 简单工厂
	 */
	static class FragmentFactory {

		/**
		 * Maps a checked radio-button id to a new fragment instance; any id other than the two
		 * buttons leaves the result null.
		 */
		public static Fragment getInstanceByIndex(int index) {
			Fragment fragment = null;
			switch (index) {
			case R.id.radiobutton_rank:
				fragment = new CelebrityRankFragment();
				break;
			case R.id.radiobutton_mien:
				 fragment = new CelebrityMienFragment();
				break;
			}

			return fragment;
		}
	}
}
