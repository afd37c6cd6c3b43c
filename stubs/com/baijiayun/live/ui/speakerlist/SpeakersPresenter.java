/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the speakers' list: attaching or detaching the local camera; the stand-in has no
 * camera, so these do nothing.
 */
package com.baijiayun.live.ui.speakerlist;

import com.baijiayun.live.ui.base.BasePresenter;

public class SpeakersPresenter extends BasePresenter {
    private final SpeakersFragment view;

    public SpeakersPresenter(SpeakersFragment view) {
        this.view = view;
    }

    public void attachVideo() {
    }

    public void attachVideoForce() {
    }

    public void detachVideo() {
    }
}
