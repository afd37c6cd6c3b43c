/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by any registry:
 * called when the user pulls the content up far enough to load the next page.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
