/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by any registry:
 * the interface the app uses to reach the refresh layout, both through its own fields and through
 * the argument handed to the refresh and load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /**
     * Ends the running refresh after the given delay in milliseconds.
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Ends the running load-more after the given delay in milliseconds.
     */
    RefreshLayout finishLoadmore(int delayed);
}
