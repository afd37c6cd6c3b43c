/*
 * Looks up the refresh layout, list, footer layout and footer image once from an inflated view and
 * exposes them as public fields. The view passed in must contain these ids; a missing id leaves
 * its field null.
 */
package com.brivotro.train.ui.interactioninto.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class Interactioninto_Object {
    public SmartRefreshLayout _refreshLayout = null;
    public ListView _listView = null;
    public LinearLayout _footlayout = null;
    public GifImageView _foot = null;

    public Interactioninto_Object(View view) {
        _refreshLayout =  view.findViewById(R.id.refreshLayout);
        _listView = view.findViewById(R.id.listView);
        _footlayout = view.findViewById(R.id.footlayout);
        _foot = view.findViewById(R.id.foot);
    }
}
