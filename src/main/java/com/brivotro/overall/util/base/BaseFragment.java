/*
 * Base fragment that gives subclasses a toast(String) helper, which shows a short toast on the
 * hosting activity.
 */
package com.brivotro.overall.util.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
	
	protected void toast(String str) {    //Toast封装
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}

}
