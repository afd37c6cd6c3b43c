/*
 * Row holder that caches the survey row's four text views so getView can fill them without
 * repeated lookups.
 */
package com.brivotro.train.adapter.surveyAdapter.view;

import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;

public class Survey_Object {

    public TextView title = null;
    public TextView endtime = null;
    public TextView is_start = null;
    public TextView is_join = null;

    /**
     * Expects a view inflated from the survey row layout; any missing id leaves its field null.
     */
    public Survey_Object(View view) {
        title = (TextView) view.findViewById(R.id.title);
        endtime = (TextView) view.findViewById(R.id.endtime);
        is_start = (TextView) view.findViewById(R.id.is_start);
        is_join = (TextView) view.findViewById(R.id.is_join);
    }

}
