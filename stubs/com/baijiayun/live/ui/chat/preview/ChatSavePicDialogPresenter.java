/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the save-picture question; keeps the picture bytes.
 */
package com.baijiayun.live.ui.chat.preview;

import com.baijiayun.live.ui.base.BasePresenter;

public class ChatSavePicDialogPresenter extends BasePresenter {
    private final byte[] picture;

    public ChatSavePicDialogPresenter(byte[] picture) {
        this.picture = picture;
    }
}
