/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The chat input dialog. Each time it opens it tells its callback (onOpen) and asks it for the
 * chat history (getChatList); the list the app hands back through showChatList is kept. The app
 * reports the room's layout heights through getNowHightListener.
 */
package com.baijiayun.live.ui.chat;

import android.support.v4.app.DialogFragment;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class MessageSentFragment extends DialogFragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /** Hooks of the input dialog into the hosting screen. */
    public interface MessageSentCallback {
        /** Asks the screen to load the chat history, answered with showChatList. */
        void getChatList();

        void onOpen();
    }

    /** Current height of the room and the same with the soft keyboard showing. */
    public interface getNowHightListener {
        int getNowHight();

        int getNowHightContainSoftShowingHight();
    }

    private MessageSentCallback messageSentCallback;
    private getNowHightListener nowHightListener;
    private List<SDKLiveChatInfoEntity> chatList = new ArrayList<>();

    public static MessageSentFragment newInstance() {
        return new MessageSentFragment();
    }

    public void setMessageSentCallback(MessageSentCallback messageSentCallback) {
        this.messageSentCallback = messageSentCallback;
    }

    public void setGetNowHightListener(getNowHightListener listener) {
        this.nowHightListener = listener;
    }

    public void showChatList(List<SDKLiveChatInfoEntity> list) {
        this.chatList = list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (messageSentCallback != null) {
            messageSentCallback.onOpen();
            messageSentCallback.getChatList();
        }
    }
}
