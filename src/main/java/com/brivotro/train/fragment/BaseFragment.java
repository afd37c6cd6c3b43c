package com.brivotro.train.fragment;

import android.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's platform (android.app) fragments; adds a short toast helper.
 */
public class BaseFragment extends Fragment {

	/**
	 * Short toast shown against the hosting activity.
	 */
	protected void toast(String str) {    //Toast封装
		// Call this only while the fragment is attached; getActivity() returns null once it is
		// detached.
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}

}
