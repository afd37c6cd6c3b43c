/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the bottom-left menu.
 */
package com.baijiayun.live.ui.menu.leftmenu;

import com.baijiayun.live.ui.base.BasePresenter;

public class LeftMenuPresenter extends BasePresenter {
    private final LeftMenuFragment view;

    public LeftMenuPresenter(LeftMenuFragment view) {
        this.view = view;
    }
}
