/*
 * Looks up the settings layout's widgets once in the constructor and exposes them as public fields
 * for SetActivity. The four _title_ fields are searched inside the title view, so title must be
 * found first; the other fields are searched from the root view passed in.
 */
package com.brivotro.train.ui.set.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

/**
 * 功能：设置里各个按钮和布局的数据实例化
 */

public class Set_Object {

    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public LinearLayout relative_feedback = null;
    public LinearLayout relative_clearcache = null;
    public LinearLayout relative_integral = null;
    public LinearLayout provision = null;
    public LinearLayout privacy = null;
    public LinearLayout relative_about = null;
    public TextView relative_quit = null;


    public Set_Object(View view)
    {
        // If the layout has no R.id.title, title is null and the next four lookups throw a
        // NullPointerException.
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage)title.findViewById(R.id.back);
        _title_titlename = (TextView)title.findViewById(R.id.titlename);
        _title_right_text = (TextView)title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView)title.findViewById(R.id.right_btn);
        relative_feedback = (LinearLayout)view.findViewById(R.id.relative_feedback);
        relative_clearcache = (LinearLayout)view.findViewById(R.id.relative_clearcache);
        relative_integral = (LinearLayout)view.findViewById(R.id.relative_integral);
        provision = (LinearLayout)view.findViewById(R.id.provision);
        privacy = (LinearLayout)view.findViewById(R.id.privacy);
        relative_about = (LinearLayout)view.findViewById(R.id.relative_about);
        // relative_quit is a TextView, unlike the LinearLayout rows; the cast must match the
        // layout.
        relative_quit = (TextView)view.findViewById(R.id.relative_quit);
    }
}
