/*
 * Holds public references to the sales-process layout's widgets, all looked up once in the
 * constructor from the view passed in, so the fragment reads them directly. Each cast must match
 * the widget type in the layout or throw a ClassCastException; btn_1 is a RelativeLayout while
 * btn_2 to btn_9 are ImageViews.
 */
package com.brivotro.train.ui.sellprocess.view;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;

/**
 * 功能：销售流程里各个按钮和布局的数据实例化
 */

public class Sellprocess_Object {
    public ImageView zfx_gray = null;
    public TextView tv_red = null;
    public ImageView zfx_blue = null;
    public ImageView zfx_line = null;
    //客户维系
    public RelativeLayout btn_1 = null;
    public RelativeLayout right_view_1 = null;
    public ImageView btn_2 = null;
    public ImageView btn_3 = null;
    public RelativeLayout right_view_2 = null;
    public ImageView btn_4 = null;
    public RelativeLayout right_view_3 = null;
    public ImageView btn_5 = null;
    public RelativeLayout right_view_4 = null;
    public ImageView btn_6 = null;
    public ImageView btn_7 = null;
    public ImageView btn_8 = null;
    public ImageView btn_9 = null;

    //scrollview
    public NestedScrollView scrollView = null;

    /**
     * 构造方法
     * 功能：实例化
     *
     * @param view
     *         view
     */
    public Sellprocess_Object(View view) {
        // findViewById searches only the given view's hierarchy and returns null for an id it
        // cannot find, so a missing id surfaces later as a NullPointerException where the field is
        // used.
        zfx_gray = (ImageView) view.findViewById(R.id.zfx_gray);
        tv_red = (TextView) view.findViewById(R.id.tv_red);
        zfx_blue = (ImageView) view.findViewById(R.id.zfx_blue);
        zfx_line = (ImageView) view.findViewById(R.id.zfx_line);
        // btn_1 is the one button cast to RelativeLayout; its layout type, this cast and the field
        // type must change together.
        btn_1 = (RelativeLayout) view.findViewById(R.id.btn_1);
        right_view_1 = (RelativeLayout) view.findViewById(R.id.right_view_1);
        btn_2 = (ImageView) view.findViewById(R.id.btn_2);
        btn_3 = (ImageView) view.findViewById(R.id.btn_3);
        right_view_2 = (RelativeLayout) view.findViewById(R.id.right_view_2);
        btn_4 = (ImageView) view.findViewById(R.id.btn_4);
        right_view_3 = (RelativeLayout) view.findViewById(R.id.right_view_3);
        btn_5 = (ImageView) view.findViewById(R.id.btn_5);
        right_view_4 = (RelativeLayout) view.findViewById(R.id.right_view_4);
        btn_6 = (ImageView) view.findViewById(R.id.btn_6);
        btn_7 = (ImageView) view.findViewById(R.id.btn_7);
        btn_8 = (ImageView) view.findViewById(R.id.btn_8);
        btn_9 = (ImageView) view.findViewById(R.id.btn_9);
        // SellprocessFragment looks up the same id again and overwrites this field with the
        // result.
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
    }
}
