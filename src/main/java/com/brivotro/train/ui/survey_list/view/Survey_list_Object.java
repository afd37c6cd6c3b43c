/*
 * Looks up the survey-list screen's views once from the inflated root and exposes them as public
 * fields. The title bar is found first, and the back button, title text and right-side controls
 * are searched inside it, so the layout must contain a view with id title. The filter headers,
 * their label TextViews and the child container are searched from the root. Each cast assumes the
 * view type behind its id.
 */
package com.brivotro.train.ui.survey_list.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Survey_list_Object {
    public View title = null;
    public RDBackImage _title_back = null;
    public  TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;

    public LinearLayout release_time = null;
    public LinearLayout research_status = null;
    public LinearLayout isjoin=null;
    public FrameLayout fragmentlayout=null;
    /**
     * statue and isjion are the label TextViews that showTextWheel overwrites with the chosen
     * status and participation options.
     */
    public TextView statue=null;
    public TextView isjion=null;

    public Survey_list_Object(View view){
        this.title = view.findViewById(R.id.title);
        this._title_back = (RDBackImage) title.findViewById(R.id.back);
        this._title_titlename = (TextView) title.findViewById(R.id.titlename);
        this._title_right_text = (TextView) title.findViewById(R.id.right_text);
        this._title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

        this.release_time = (LinearLayout) view.findViewById(R.id.release_time);
        this.research_status = (LinearLayout) view.findViewById(R.id.research_status);
        this.isjoin = (LinearLayout) view.findViewById(R.id.isjoin);
        this.fragmentlayout = (FrameLayout) view.findViewById(R.id.fragmentlayout);
        this.statue=(TextView) view.findViewById(R.id.statue);
        this.isjion=(TextView) view.findViewById(R.id.isjion);
    }
}
