/*
 * Looks up the banner web screen's views once and holds them in public fields that the activity
 * reads directly. Title bar widgets are found inside the title container, and the web view is
 * found in the root view that is passed in.
 */
package com.brivotro.train.ui.banner_web.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

public class Banner_web_Object {
    //声明
    public View title = null;

    public LinearLayout _title_view_title = null;
    public RDBackImage _title_back = null;		//返回按钮
    public TextView _title_titlename = null;
    public LinearLayout _title_right_btn = null;
    public ImageView _title_like = null;
    public TextView _title_tv_likecount = null;
    public ImageView _title_delete = null;
    public ImageView _title_edit = null;
    public ImageView _title_collection = null;
    public ImageView _title_share = null;
    public RDJSWebView jswebview=null;
    //初始化
    public Banner_web_Object(View view) {
        //上方
        this.title = view.findViewById(R.id.title);
        //其他
        this._title_view_title = (LinearLayout)this.title.findViewById(R.id.view_title);
        // The casts need the layout's views with these ids to be of these classes, or a
        // ClassCastException is thrown.
        this._title_back = (RDBackImage) this.title.findViewById(R.id.back);
        this._title_titlename =(TextView)this.title.findViewById(R.id.titlename);
        this._title_right_btn =(LinearLayout)this.title.findViewById(R.id.right_btn);
        this._title_like =(ImageView)this.title.findViewById(R.id.like);
        this._title_tv_likecount =(TextView)this.title.findViewById(R.id.tv_likecount);
        this._title_delete =(ImageView)this.title.findViewById(R.id.delete);
        this._title_edit =(ImageView)this.title.findViewById(R.id.edit);
        this._title_collection =(ImageView)this.title.findViewById(R.id.collection);
        this._title_share =(ImageView)this.title.findViewById(R.id.share);
        //JS
        this.jswebview=(RDJSWebView)view.findViewById(R.id.jswebview);
    }
}
