/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the online-user count shown by its view.
 */
package com.baijiayun.live.ui.users;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

public class OnlineUserPresenter extends BasePresenter {
    private final BaseView view;

    public OnlineUserPresenter(BaseView view) {
        this.view = view;
    }
}
