/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Asks whether to save a chat picture; the stand-in shows an empty dialog.
 */
package com.baijiayun.live.ui.chat.preview;

import android.support.v4.app.DialogFragment;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

public class ChatSavePicDialogFragment extends DialogFragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }
}
