/*
 * Binds the Specialtest_list screen's views from a root view in its constructor and exposes them
 * as public fields. The back button, title name, and right-side text and button are looked up
 * inside the title view, so those ids resolve within that bar only. The FrameLayout fragmentlayout
 * is looked up from the root.
 */
package com.brivotro.train.ui.specialtest_list.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Specialtest_list_Object {
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public FrameLayout fragmentlayout = null;
    public Specialtest_list_Object(View view){
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        fragmentlayout = (FrameLayout) view.findViewById(R.id.fragmentlayout);
    }



}
