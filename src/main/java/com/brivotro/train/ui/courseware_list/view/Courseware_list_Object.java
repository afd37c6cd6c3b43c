/*
 * Looks up the courseware list screen's widgets once from a root view and exposes them as public
 * fields. The title bar's back, title, right text and right button are searched inside the title
 * view, and the fragment container inside the root.
 */
package com.brivotro.train.ui.courseware_list.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

/**
 * Courseware_list_Object
 * 云课堂课件列表页面对象管理
 */
public class Courseware_list_Object {
    public View title = null;

    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;

    public FrameLayout fragmentlayout = null;

    public Courseware_list_Object(View view) {
        // The title view must be found first because the four title widgets are searched only
        // within it, so a layout without R.id.title makes the next lookups fail.
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        fragmentlayout = (FrameLayout) view.findViewById(R.id.fragmentlayout);
    }
}
