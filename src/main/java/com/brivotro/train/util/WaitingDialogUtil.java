/*
 * Wraps one ProgressDialog bound to a given context. It shows the dialog only while that context
 * leads to an activity that is not finishing or destroyed, and otherwise dismisses it.
 */
package com.brivotro.train.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class WaitingDialogUtil {

	/**
	 * Instance fields, so each helper keeps its own dialog and context.
	 */
	public ProgressDialog waitingDialog;
	public Context mContext;

	public WaitingDialogUtil(Context context){
		mContext = context;
		// The dialog is created eagerly here, so waitingDialog is non-null from construction on.
		waitingDialog = new ProgressDialog(mContext);
	}

	public void showWaitingDialog(String s){
		if(!isDestroy(scanForActivity(mContext))){
			waitingDialog.setMessage(s);
			waitingDialog.setIndeterminate(true);
			// With setCancelable(false) the user cannot dismiss the dialog with Back. Only
			// dismiss() closes it.
			waitingDialog.setCancelable(false);

			waitingDialog.show();
		}
		else
		{
			dismiss();
		}

	}

	public void dismiss(){
		if (waitingDialog!=null){
			waitingDialog.dismiss();
		}
	}

	public boolean isShowing(){
		if (waitingDialog!=null){
			return waitingDialog.isShowing();
		}
		return false;
	}

	/**
	 * Follows getBaseContext through nested ContextWrappers until it finds an Activity. An
	 * application context ends at null, which isDestroy treats as destroyed.
	 */
	private static Activity scanForActivity(Context context) {
		if (context == null)
			return null;
		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return scanForActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}

	public static boolean isDestroy(Activity mActivity) {
		// Activity.isDestroyed exists only from API 17, and the SDK check short-circuits before
		// that call on older versions.
		return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed());
	}
}
