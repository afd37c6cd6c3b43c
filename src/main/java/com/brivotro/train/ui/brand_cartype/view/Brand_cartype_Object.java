/*
 * Holds the brand/product screen's widgets, found once from the inflated root so that the fragment
 * can reach them as fields. Header widgets are searched only inside the title view, and the tab
 * widgets are searched in the whole root.
 */
package com.brivotro.train.ui.brand_cartype.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Brand_cartype_Object {
    /**
     * 构造函数
     *
     * @param view
     */
    public Brand_cartype_Object(View view) {
        //Header
        title = view.findViewById(R.id.title);
        // If the layout has no R.id.title, title is null and these lookups throw
        // NullPointerException. A widget of a different type makes a cast throw
        // ClassCastException.
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        brand = (LinearLayout) view.findViewById(R.id.brand);
        brandLine = view.findViewById(R.id.brandLine);
        cartype = (LinearLayout) view.findViewById(R.id.cartype);
        cartypeLine = view.findViewById(R.id.cartypeLine);
        technology = (LinearLayout) view.findViewById(R.id.technology);
        technologyLine = view.findViewById(R.id.technologyLine);
        typeName = (LinearLayout) view.findViewById(R.id.typeName);
        line = view.findViewById(R.id.line);
    }


    /**
     * These null initialisers run before the constructor body even though they appear after it, so
     * they do not erase the lookups.
     */
    public View title = null;
    public RDBackImage _title_back = null;//返回按钮
    public TextView _title_titlename = null;//标题
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public LinearLayout brand = null;
    public View brandLine = null;
    public LinearLayout cartype = null;
    public View cartypeLine = null;
    public LinearLayout technology = null;
    public View technologyLine = null;
    public LinearLayout typeName = null;
    public View line = null;
}
