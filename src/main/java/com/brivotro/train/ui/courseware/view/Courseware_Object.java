package com.brivotro.train.ui.courseware.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivotro.train.R;

/**
 *
 * category description:
 * <br/>课件页面的视图组件集合
 */
public class Courseware_Object
{
    /**
     * 课件分类选择
     */
    public ImageView classState = null;

    /**
     * 课件分类选择列表
     */
    public RecyclerView class_type_list = null;

    /**
     * 课件时间选择
     */
    public ImageView timeState = null;

    /**
     * 课件时间选择列表
     */
    public RecyclerView time_list = null;

    /**
     * 构造方法，课件组件的实例化
     * @param view
     */
    public Courseware_Object(View view)
    {
        // fragment_courseware 分类选择箭头
        classState = (ImageView) view.findViewById(R.id.classState);

        // fragment_courseware 分类选择列表
        class_type_list = (RecyclerView) view.findViewById(R.id.class_type_list);

        // fragment_courseware 时间选择箭头
        timeState = (ImageView) view.findViewById(R.id.timeState);

        // fragment_courseware 时间选择列表
        time_list = (RecyclerView) view.findViewById(R.id.time_list);
    }
}
