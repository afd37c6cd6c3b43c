/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Base of the SDK's presenters: holds the router (the room screen) it is bound to.
 * subscribe/unSubscribe/destroy are lifecycle hooks that do nothing unless a presenter has work to
 * start or stop.
 */
package com.baijiayun.live.ui.base;

import com.baijiayun.live.ui.activity.LiveRoomRouterListener;

public abstract class BasePresenter {
    protected LiveRoomRouterListener routerListener;

    public void setRouter(LiveRoomRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    public void subscribe() {
    }

    public void unSubscribe() {
    }

    public void destroy() {
    }
}
