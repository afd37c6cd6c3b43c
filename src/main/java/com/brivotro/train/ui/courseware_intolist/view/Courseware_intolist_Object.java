package com.brivotro.train.ui.courseware_intolist.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of the latest-courseware list page, looked up once from the inflated layout.
 */
public class Courseware_intolist_Object {
    /**
     * "筛选" button that shows or hides the filter panel.
     */
    public TextView filter = null;
    /**
     * Container of the CoursewareFragment filter panel; hidden until the filter button is tapped.
     */
    public FrameLayout filterlayout = null;
    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    /**
     * Footer image, switched between the loading GIF and the end-of-list picture.
     */
    public GifImageView foot = null;

    /**
     * view is the fragment's inflated layout; all five views are looked up directly in it.
     */
    public Courseware_intolist_Object(View view) {
        filter = (TextView) view.findViewById(R.id.filter);
        filterlayout = (FrameLayout) view.findViewById(R.id.filterlayout);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        foot = (GifImageView) view.findViewById(R.id.foot);
    }
}
