/*
 * Base activity that paints the status bar black on creation and keeps a single non-cancelable
 * progress dialog that subclasses open with a message and close with dismiss.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;

import qiu.niorgai.StatusBarCompat;

public class BaseActivity extends Activity {

    public ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.BLACK, 0);
    }

    /**
     * Each call makes a new dialog and dismisses any earlier one still on
     * screen.
     */
    public void showWaitingDialog(String message) {
        if (!isFinishing()) {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setMessage(message);
            waitingDialog.setIndeterminate(true);
            waitingDialog.setCancelable(false);
            waitingDialog.show();
        }
    }

    public void dismiss() {
        // Dismissing is skipped once the activity is finishing, and the reference is kept, so the
        // next showWaitingDialog call replaces it.
        if (waitingDialog != null && !isFinishing()) {
            waitingDialog.dismiss();
        }
    }
}
