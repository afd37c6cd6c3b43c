/*
 * Looks up the main layout's views once, in the constructor, and keeps them in public fields: the
 * fragment container, the tab bar, and for each of the five tabs its root view plus the icon and
 * label inside it. The given view must already contain these ids, as the decor view does after
 * setContentView.
 */
package com.brivotro.train.ui.main.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

public class Main_Object {
    //主页
    public FrameLayout fragmentlayout = null;
    //标签栏-首页
    public View home = null;
    public ImageView home_sign = null;
    public TextView home_text = null;
    //标签栏-公共课程
    public View growWay = null;
    public ImageView growWay_sign = null;
    public TextView growWay_text = null;
    //标签栏-成长之路
    public View publicCourse = null;
    public ImageView publicCourse_sign = null;
    public TextView publicCourse_text = null;
    //标签栏-精彩互动
    public View wonderfulInteraction = null;
    public ImageView wonderfulInteraction_sign = null;
    public TextView wonderfulInteraction_text = null;
    //标签栏-个人中心
    public View my = null;
    public ImageView my_sign = null;
    public TextView my_text = null;

    /**
     * MainActivity's setBarGone and setBarVisible toggle this layout.
     */
    public LinearLayout bar = null;

    /**
     * parentView must already hold the inflated layout; if a tab id is not found, the inner lookup
     * on the null result throws.
     */
    public Main_Object(View parentView) {
        super();
        //主页
        this.fragmentlayout = (FrameLayout) parentView.findViewById(R.id.fragmentlayout);
        //标签栏-首页
        this.home = parentView.findViewById(R.id.home);
        // Every tab uses the same sign and text ids, so each lookup is scoped to that tab's view;
        // searching parentView could return another tab's icon.
        this.home_sign = (ImageView) this.home.findViewById(R.id.sign);
        this.home_text = (TextView) this.home.findViewById(R.id.text);
        //标签栏-公共课程
        this.growWay = parentView.findViewById(R.id.growWay);
        this.growWay_sign = (ImageView) this.growWay.findViewById(R.id.sign);
        this.growWay_text = (TextView) this.growWay.findViewById(R.id.text);
        //标签栏-成长之路
        this.publicCourse = parentView.findViewById(R.id.publicCourse);
        this.publicCourse_sign = (ImageView) this.publicCourse.findViewById(R.id.sign);
        this.publicCourse_text = (TextView) this.publicCourse.findViewById(R.id.text);
        // 标签栏-精彩互动
        this.wonderfulInteraction = parentView.findViewById(R.id.wonderfulInteraction);
        this.wonderfulInteraction_sign = (ImageView) this.wonderfulInteraction.findViewById(R.id.sign);
        this.wonderfulInteraction_text = (TextView) this.wonderfulInteraction.findViewById(R.id.text);
        //标签栏-个人中心
        this.my = parentView.findViewById(R.id.my);
        this.my_sign = (ImageView) this.my.findViewById(R.id.sign);
        this.my_text = (TextView) this.my.findViewById(R.id.text);
        this.bar = (LinearLayout) parentView.findViewById(R.id.bar);
    }
}
