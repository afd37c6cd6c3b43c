/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Share dialog offering the hosting app's channels (kept in the arguments under "shareList"); it
 * tells its listener the index of the channel picked. The stand-in shows an empty dialog.
 */
package com.baijiayun.live.ui.share;

import android.support.v4.app.DialogFragment;
import android.os.Bundle;

import java.util.ArrayList;

public class LPShareDialog extends DialogFragment {

    /** Told which channel was picked. */
    public interface LPShareClickListener {
        void onShareClick(int shareType);
    }

    private LPShareClickListener listener;

    public static LPShareDialog newInstance(ArrayList<String> shareList) {
        LPShareDialog dialog = new LPShareDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("shareList", shareList);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(LPShareClickListener listener) {
        this.listener = listener;
    }
}
