package com.brivotro.train.ui.survey_intolist.view;

import android.view.View;
import android.widget.ListView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of the survey list page (refresh layout, list and footer), looked up once from
 * the inflated layout.
 */
public class Survey_intolist_Object {
    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public GifImageView foot = null;

    /**
     * A view id absent from the layout leaves its field null.
     */
    public Survey_intolist_Object(View view) {
        // Each lookup is cast to the expected type, so an id bound to another widget type throws
        // ClassCastException here.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        foot = (GifImageView) view.findViewById(R.id.foot);
    }

}
