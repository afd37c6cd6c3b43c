/*
 * Row holder that looks up the history row's child views once, so getView can reuse them through
 * the row's tag instead of searching the tree each time.
 */
package com.brivotro.train.adapter.study_historyAdapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

public class Study_history_Object {

    public ImageView timePoint=null;
    public TextView date=null;
    public TextView time=null;
    public TextView content=null;
    public LinearLayout studyHistoryLinearLayout=null;
    /**
     * Kept as a plain View because the adapter only changes its background.
     */
    public View line=null;
    public TextView air=null;
    public TextView studyfrom=null;


    /**
     * Expects a view inflated from the history row layout; findViewById returns null for any id
     * the layout lacks, and the casts assume matching widget types.
     */
    public Study_history_Object(View view) {
        timePoint = (ImageView) view.findViewById(R.id.timePoint);
        date = (TextView) view.findViewById(R.id.date);
        time = (TextView) view.findViewById(R.id.time);
        content = (TextView) view.findViewById(R.id.content);
        studyHistoryLinearLayout = (LinearLayout) view.findViewById(R.id.studyHistoryLinearLayout);
        line=view.findViewById(R.id.line);
        air=(TextView)view.findViewById(R.id.air);
        studyfrom=(TextView)view.findViewById(R.id.studyfrom);

    }

}
