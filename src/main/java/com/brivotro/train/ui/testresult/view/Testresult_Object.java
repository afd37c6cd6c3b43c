/*
 * Looks up the title-bar and result-screen views from one root view and exposes them as public
 * fields for the activity. Title-bar children are searched inside the title view, and the rest in
 * the whole root. A field stays null if its id is not found. If the title view itself is absent,
 * the constructor throws.
 */
package com.brivotro.train.ui.testresult.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDBoldTextView;

public class Testresult_Object {

    public View title = null;
    public LinearLayout _title_view_title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;

    public RDBoldTextView paperName = null;
    public TextView paperSpec = null;
    public TextView score = null;
    public LinearLayout questionLayout = null;
    public TextView certificate=null;
    public LinearLayout scoreLayout=null;


    /**
     * Each cast assumes the widget type behind that id in the layout; a different type throws
     * ClassCastException.
     */
    public Testresult_Object(View view) {
        title = view.findViewById(R.id.title);
        _title_view_title = (LinearLayout) title.findViewById(R.id.view_title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

        paperName = (RDBoldTextView) view.findViewById(R.id.paperName);
        paperSpec = (TextView) view.findViewById(R.id.paperSpec);
        score = (TextView) view.findViewById(R.id.score);
        questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
        certificate = (TextView) view.findViewById(R.id.certificate);
        scoreLayout = (LinearLayout) view.findViewById(R.id.scoreLayout);
    }
}
