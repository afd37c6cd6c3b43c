package com.brivotro.train.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;

import com.githang.statusbar.StatusBarCompat;

public class BaseActivity extends Activity{
    // 等待框
    public ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK,false);

    }
    /**
     * 显示等待框
     */
    public void showWaitingDialog(String message) {
        // Showing a dialog on a finishing activity would fail, so the call is skipped then.
        if (!isFinishing()) {
            // Each call makes a new dialog; any earlier one still showing is dismissed first so it
            // is not left on screen without a reference.
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setMessage(message);
            waitingDialog.setIndeterminate(true);
            // Not cancelable, so only dismiss() can close it.
            waitingDialog.setCancelable(false);
            waitingDialog.show();
        }
    }

    public void dismiss(){
        // The field is not cleared after dismissing, so later calls dismiss the same dialog again.
        if (waitingDialog!=null&&!isFinishing()){
            waitingDialog.dismiss();
        }
    }
}
