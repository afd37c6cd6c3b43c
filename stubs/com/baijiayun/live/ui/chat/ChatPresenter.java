/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the chat list: follows the private-chat partner and sends picture messages; with no
 * chat server in the stand-in nothing is sent.
 */
package com.baijiayun.live.ui.chat;

import com.baijiayun.live.ui.base.BasePresenter;

public class ChatPresenter extends BasePresenter {
    private final ChatFragment view;

    public ChatPresenter(ChatFragment view) {
        this.view = view;
    }

    public void onPrivateChatUserChange() {
    }

    public void sendImageMessage(String imageUrl) {
    }
}
