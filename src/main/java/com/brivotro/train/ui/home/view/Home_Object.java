/*
 * Keeps references to the widgets of an inflated home screen layout, so other code can reach them
 * through one object instead of repeated lookups. The constructor takes the root view and fills
 * each field with view.findViewById, using the resource id of the same name. Nothing else runs, so
 * the holder is useful only after the layout has been inflated into that root.
 */
package com.brivotro.train.ui.home.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.view.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Home_Object {
    /**
     * Fields start as null and are set only by the constructor. A field stays null after
     * construction when its id is not found under the given root, because findViewById returns
     * null in that case.
     */
    public Banner banner_home=null;
    public ImageView remind=null;
    public ImageView push=null;
    public ImageView search=null;
    public ImageView sign=null;
    public ImageView news=null;
    public ImageView ask=null;
    public TextView ask_more=null;
    public ImageView ask_user_image=null;
    public TextView ask_name=null;
    public TextView ask_time=null;
    public TextView ask_content=null;
    public ImageView ask_image=null;
    public TextView ask_num=null;
    public ImageView type=null;
    /**
     * This is the support-library ViewPager, so the layout must declare that class at this id or
     * the assignment fails.
     */
    public ViewPager view_pager=null;
    public LinearLayout xiaoyuandian=null;
    public TextView signAll=null;
    public TextView audi_star_btn=null;
    public RelativeLayout training=null;
    public ImageView img_training=null;
    public ImageView img_star=null;
    public ImageView img_audi_sport=null;
    public TextView audi_sport_btn=null;
    public TextView tv_training=null;


    public LinearLayout courseLinearLayout=null;
    public TextView newsAll=null;
    public LinearLayout newsLinearLayout=null;
    public LinearLayout interactionLayout=null;
    /**
     * The refresh layout comes from the SmartRefreshLayout library, not the platform, so the
     * layout has to use that class at this id.
     */
    public SmartRefreshLayout smartRefreshLayout=null;
    public LinearLayout banner_layout=null;
    public ImageView img_specialTest=null;
    public TextView tv_specialTest=null;
    public RelativeLayout relative_search=null;







    /**
     * Uses the generic findViewById, which takes its target type from the field. If an id points
     * at a widget of another type, a ClassCastException is thrown here at the assignment rather
     * than at a later use. Lookups search only below the given root view, so the ids must sit
     * inside that inflated hierarchy.
     */
    public Home_Object(View view) {
        banner_home=view.findViewById(R.id.banner_home);
        remind=view.findViewById(R.id.remind);
        push=view.findViewById(R.id.push);
        search=view.findViewById(R.id.search);
        sign=view.findViewById(R.id.sign);
        news=view.findViewById(R.id.news);
        ask=view.findViewById(R.id.ask);
        ask_more=view.findViewById(R.id.ask_more);
        ask_user_image=view.findViewById(R.id.ask_user_image);
        ask_name=view.findViewById(R.id.ask_name);
        ask_time=view.findViewById(R.id.ask_time);
        ask_content=view.findViewById(R.id.ask_content);
        ask_image=view.findViewById(R.id.ask_image);
        ask_num=view.findViewById(R.id.ask_num);
        type=view.findViewById(R.id.type);
        view_pager=view.findViewById(R.id.view_pager);
        xiaoyuandian=view.findViewById(R.id.xiaoyuandian);
        signAll=view.findViewById(R.id.signAll);
        audi_star_btn=view.findViewById(R.id.audi_star_btn);
        training=view.findViewById(R.id.training);
        img_training=view.findViewById(R.id.img_training);
        img_star=view.findViewById(R.id.img_star);
        tv_training=view.findViewById(R.id.tv_training);
        courseLinearLayout=view.findViewById(R.id.courseLinearLayout);
        newsAll=view.findViewById(R.id.newsAll);
        newsLinearLayout=view.findViewById(R.id.newsLinearLayout);
        interactionLayout=view.findViewById(R.id.interactionLayout);
        banner_layout=view.findViewById(R.id.banner_layout);
        smartRefreshLayout=view.findViewById(R.id.smartRefreshLayout);
        img_audi_sport=view.findViewById(R.id.img_audi_sport);
        audi_sport_btn=view.findViewById(R.id.audi_sport_btn);
        img_specialTest=view.findViewById(R.id.img_specialTest);
        tv_specialTest=view.findViewById(R.id.tv_specialTest);
        relative_search=view.findViewById(R.id.relative_search);
    }
}
