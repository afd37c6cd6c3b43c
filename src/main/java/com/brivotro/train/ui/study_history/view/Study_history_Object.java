/*
 * Binds the study-history screen's views from a root view once, in the constructor, and exposes
 * them as public fields for Study_historyActivity. The title bar's back, name and right-side
 * controls are looked up inside the title view, so those ids resolve within that bar only. The
 * list, the refresh layout and the footer image are looked up from the root.
 */
package com.brivotro.train.ui.study_history.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDBackImage;

public class Study_history_Object {
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public ListView listView = null;
    public RefreshLayout refreshLayout = null;
    public GifImageView foot = null;

    public Study_history_Object(View view) {
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        listView = (ListView) view.findViewById(R.id.listView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        foot = (GifImageView) view.findViewById(R.id.foot);
    }


}
