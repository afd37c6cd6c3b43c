/*
 * Finds the header, refresh layout, list, footer image and footer layout in the fragment's
 * inflated view once, so Kc_listFragment reaches them through public fields. Each id must exist in
 * the layout; a missing one leaves its field null.
 */
package com.brivotro.train.ui.kc_list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class Kc_list_Object {
    public ImageView header = null;
    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public GifImageView foot = null;
    public LinearLayout footlayout=null;

    public Kc_list_Object(View view) {
        header = view.findViewById(R.id.header);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listView = view.findViewById(R.id.listView);
        foot = view.findViewById(R.id.foot);
        footlayout=view.findViewById(R.id.footlayout);
    }

}
