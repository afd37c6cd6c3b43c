/*
 * Looks up the title-bar widgets and the JavaScript web view once from a root view and exposes
 * them as public fields. The title-bar children are searched only inside the title view, while the
 * web view is searched in the whole root. A layout without R.id.title makes title null, and the
 * constructor then throws NullPointerException.
 */
package com.brivotro.train.ui.comment_web.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

public class Comment_web_Object {
    /**
     * 顶部标题部分
     **/
    public View title = null;
    public LinearLayout _title_view_title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public RDJSWebView jswebview = null;
    public Comment_web_Object(View view){
        title = (View) view.findViewById(R.id.title);
        _title_view_title = (LinearLayout) title.findViewById(R.id.view_title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        jswebview = (RDJSWebView) view.findViewById(R.id.jswebview);
    }
}
