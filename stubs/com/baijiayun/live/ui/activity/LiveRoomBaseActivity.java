/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Base of the live-room screen (a support FragmentActivity). It reads how to enter from the
 * starting intent ("roomId" long with "sign", or -1 and "code", "name", "avatar" for a join code),
 * holds the settings the hosting app may have given (share, exit, room-lifecycle and login-
 * conflict listeners, marquee text and interval), tracks whether the screen is in the foreground,
 * and manages the screen's fragments, dialogs, toasts and waiting dialog.
 */
package com.baijiayun.live.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.models.imodels.IUserModel;

public abstract class LiveRoomBaseActivity extends FragmentActivity {

    /** Room id to enter with sign and enterUser; -1 when entering by join code. */
    protected long roomId = -1;
    protected String sign;
    /** The entering user for the room-id way; not given by an intent, so null unless set. */
    protected IUserModel enterUser;
    /** Join code, user name and avatar URL for the join-code way. */
    protected String code;
    protected String name;
    protected String avatar;

    protected boolean shouldShowTechSupport = false;
    protected boolean disableSpeakQueuePlaceholder = false;
    protected boolean isForeground = false;
    /** The dialog fragment last shown through showDialogFragment. */
    protected DialogFragment tempDialogFragment;

    /** Marquee text over the video and its interval in seconds; none by default. */
    protected static String liveHorseLamp;
    protected static int liveHorseLampInterval = 60;

    protected static LiveSDKWithUI.LPShareListener shareListener;
    protected static LiveSDKWithUI.LPRoomExitListener exitListener;
    protected static LiveSDKWithUI.RoomLifeCycleListener roomLifeCycleListener;
    protected static LiveSDKWithUI.RoomEnterConflictListener enterRoomConflictListener;

    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            roomId = intent.getLongExtra("roomId", -1);
            sign = intent.getStringExtra("sign");
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
            avatar = intent.getStringExtra("avatar");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    protected void addFragment(int layoutId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(layoutId, fragment).commitAllowingStateLoss();
    }

    /** Null, or a fragment not in the screen, is ignored. */
    protected void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected void removeAllFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    protected void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /** The fragment in the given container, or null. */
    protected Fragment findFragment(int layoutId) {
        return getSupportFragmentManager().findFragmentById(layoutId);
    }

    protected void showDialogFragment(DialogFragment dialogFragment) {
        tempDialogFragment = dialogFragment;
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /** Opens the chat input for the user with the given name. */
    protected void showChatDialogFragment(DialogFragment dialogFragment, String userName) {
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    protected void showToastMessage(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToastMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /** Shows a modal waiting dialog with the message; skipped while finishing. */
    public void showWaitingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setIndeterminate(true);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.setMessage(message);
        waitingDialog.show();
    }

    public void hiddenWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /** Forgets the hosting app's listeners and marquee, so a finished room keeps no references. */
    protected void clearStaticCallback() {
        shareListener = null;
        exitListener = null;
        roomLifeCycleListener = null;
        enterRoomConflictListener = null;
        liveHorseLamp = null;
    }
}
