package com.brivotro.overall.util.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the old version's screens: a FragmentActivity that binds its ButterKnife fields once the
 * layout is set, and a short toast helper.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		// The layout has to be set first, because ButterKnife.bind looks up the bound views in the
		// inflated layout.
		super.setContentView(layoutResID);
		// Screens without @Bind fields have no ViewBinder; ButterKnife then binds nothing.
		ButterKnife.bind(this);
	}

	/**
	 * Short toast shown against this activity.
	 */
	protected void toast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
