/*
 * Finds the group test list screen's widgets once from a root view and keeps them in public fields
 * for the activity. The title bar's container, back, title, right text and right button are
 * searched within the title view. The refresh layout, list and footer GIF view are searched within
 * the root.
 */
package com.brivotro.train.ui.group_test_paper_list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDBackImage;

/**
 * Group_test_paper_list_Object
 * 云课堂题组测试页面对象管理
 */
public class Group_test_paper_list_Object {
    public View title = null;

    public LinearLayout _title_view_title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;

    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public GifImageView foot = null;

    public Group_test_paper_list_Object(View view) {
        // The title must be found first, since the title widgets are looked up only inside it.
        title = view.findViewById(R.id.title);
        _title_view_title = title.findViewById(R.id.view_title);

        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

        // The activity uses refreshLayout, listView and foot directly, so the layout must define
        // these ids.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        foot = (GifImageView) view.findViewById(R.id.foot);
    }

}
