/*
 * Holds the widgets of the courseware detail screen, looked up once from a given root view and
 * exposed as public fields for callers to use directly.
 */
package com.brivotro.train.ui.courseware_detail.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

public class Courseware_detail_Object {

    public LinearLayout title = null;
    public RDBackImage back = null; //"后退"
    public TextView titlename = null;
    public ImageView collect = null; //"收藏"
    public ImageView edit = null; //"编辑"
    public TextView tv_likecount = null; //"点赞数量"
    public ImageView like = null; //"点赞"
    public FrameLayout videoLayout = null; //"视频布局"
    public RDJSWebView jswebview =null; //webview
    public ImageView delete = null; //"删除"
    public ImageView share = null; //"分享"



    /**
     * Each findViewById result is cast to a concrete widget type; an id missing from the layout
     * leaves that field null.
     */
    public Courseware_detail_Object(View view) {

        this.title = (LinearLayout) view.findViewById(R.id.title);
        this.back = (RDBackImage) view.findViewById(R.id.back);
        this.titlename = (TextView) view.findViewById(R.id.titlename);
        // The collect field is filled from the id named collection.
        this.collect=(ImageView)view.findViewById(R.id.collection);
        this.edit = (ImageView)view.findViewById(R.id.edit);
        this.tv_likecount = (TextView)view.findViewById(R.id.tv_likecount);
        this.like = (ImageView)view.findViewById(R.id.like);
        this.videoLayout = (FrameLayout) view.findViewById(R.id.videoLayout);
        this.jswebview = (RDJSWebView) view.findViewById(R.id.jswebview);
        this.delete = (ImageView)view.findViewById(R.id.delete);
        this.share = (ImageView)view.findViewById(R.id.share);


    }
}
