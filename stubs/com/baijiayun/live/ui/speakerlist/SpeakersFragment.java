/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The speakers' video list; an empty view here (no video). It keeps the settings the screen gives
 * it.
 */
package com.baijiayun.live.ui.speakerlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

import com.baijiayun.live.ui.speakerlist.item.Switchable;

public class SpeakersFragment extends Fragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    private boolean disableSpeakQueuePlaceholder;
    private boolean backGroundVisible = true;
    private View liveView;

    public void setDisableSpeakQueuePlaceholder(boolean disable) {
        this.disableSpeakQueuePlaceholder = disable;
    }

    /** The screen's background container, which the list hides when there is no video. */
    public void liveViewGone(View liveView) {
        this.liveView = liveView;
    }

    public void setBackGroundVisible(boolean visible) {
        this.backGroundVisible = visible;
    }

    /** Puts a full-screen item back into the list. */
    public void switchBackToList(Switchable switchable) {
    }
}
