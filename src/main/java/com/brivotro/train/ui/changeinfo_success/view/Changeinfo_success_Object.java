/*
 * Looks up and keeps the success screen's title-bar widgets and confirm button from a root view.
 * Header lookups are scoped to the title view, so a layout without R.id.title makes them throw.
 */
package com.brivotro.train.ui.changeinfo_success.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Changeinfo_success_Object{
    /**
     * 构造函数
     *
     * @param view
     */
    public Changeinfo_success_Object(View view) {
        //Header
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        confirm= (TextView) view.findViewById(R.id.confirm);
    }

    /**
     * Field initialisers run before the constructor body, so these nulls never overwrite the
     * lookups.
     */
    public View title = null;
    public RDBackImage _title_back = null;//返回按钮
    public TextView _title_titlename = null;//标题
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public TextView confirm = null;
}
