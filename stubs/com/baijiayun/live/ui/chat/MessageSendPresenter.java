/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the chat input: follows the private-chat partner; the view can be set again when
 * the dialog is reused.
 */
package com.baijiayun.live.ui.chat;

import com.baijiayun.live.ui.base.BasePresenter;

public class MessageSendPresenter extends BasePresenter {

    private MessageSentFragment view;

    public MessageSendPresenter(MessageSentFragment view) {
        this.view = view;
    }

    public void setView(MessageSentFragment view) {
        this.view = view;
    }

    public void onPrivateChatUserChange() {
    }
}
