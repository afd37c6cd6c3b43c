/*
 * Hides the main screen's bar on upward scroll and shows it on downward scroll or at the last
 * item. The context must be a MainActivity, or the casts throw.
 */
package com.brivotro.train.util;

import android.content.Context;

import com.brivotro.train.ui.main.view.MainActivity;

public class AbsListViewUse extends AbsListViewScrollDetector {
	
	private Context context;
	
	public AbsListViewUse(Context context){
		this.context=context;
	}

	@Override
	void onScrollUp() {
		((MainActivity) context).setBarGone(); 
	}

	@Override
	void onScrollDown() {
		((MainActivity) context).setBarVisible(); 
	}

	@Override
	void OnLastItem() {
		((MainActivity) context).setBarVisible();
	}

}
