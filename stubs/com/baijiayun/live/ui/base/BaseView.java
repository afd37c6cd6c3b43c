/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A view (fragment or widget) driven by a presenter.
 */
package com.baijiayun.live.ui.base;

public interface BaseView {
    void setPresenter(BasePresenter presenter);
}
