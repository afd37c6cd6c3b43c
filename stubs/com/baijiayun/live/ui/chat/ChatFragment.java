/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The room's chat list; the stand-in shows an empty view and has no messages to scroll.
 */
package com.baijiayun.live.ui.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

public class ChatFragment extends Fragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /** Scrolls the chat to its newest message. */
    public void scrollToBottom() {
    }
}
