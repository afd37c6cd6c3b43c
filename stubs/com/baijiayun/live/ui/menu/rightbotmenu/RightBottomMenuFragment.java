/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Bottom-right menu of the room (speak, camera, microphone buttons); an empty view that only keeps
 * whether it is cleared from the screen and whether speaking is on.
 */
package com.baijiayun.live.ui.menu.rightbotmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

public class RightBottomMenuFragment extends Fragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    private boolean cleared;
    private boolean speakerMode;

    public void clearScreen() {
        cleared = true;
    }

    public void unClearScreen() {
        cleared = false;
    }

    public void enableSpeakerMode() {
        speakerMode = true;
    }

    public void disableSpeakerMode() {
        speakerMode = false;
    }
}
