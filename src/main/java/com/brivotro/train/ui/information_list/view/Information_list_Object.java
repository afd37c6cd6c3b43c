/*
 * Finds the information list screen's frame container in the root view passed to the constructor
 * and exposes it.
 */
package com.brivotro.train.ui.information_list.view;

import android.view.View;
import android.widget.FrameLayout;

import com.brivotro.train.R;

/**
 * 资讯列表 - View层对象(组件)控制
 */
public class Information_list_Object{

    public FrameLayout fragmentlayout = null;


    public Information_list_Object(View view){

        fragmentlayout = (FrameLayout) view.findViewById(R.id.fragmentlayout);

    }
}
