/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Online-user list dialog; an empty dialog here.
 */
package com.baijiayun.live.ui.users;

import android.support.v4.app.DialogFragment;

public class OnlineUserDialogFragment extends DialogFragment {
}
