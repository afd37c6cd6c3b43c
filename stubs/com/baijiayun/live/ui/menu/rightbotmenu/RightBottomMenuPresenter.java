/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the bottom-right menu.
 */
package com.baijiayun.live.ui.menu.rightbotmenu;

import com.baijiayun.live.ui.base.BasePresenter;

public class RightBottomMenuPresenter extends BasePresenter {
    private final RightBottomMenuFragment view;

    public RightBottomMenuPresenter(RightBottomMenuFragment view) {
        this.view = view;
    }
}
