/*
 * Caches the views of a special test row, each found by id in the inflated row once. The adapter
 * can then rebind or hide them on a recycled row without new lookups.
 */
package com.brivotro.train.adapter.specialtestAdapter.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

public class Specialtest_Object
{
    public TextView title           = null;
    public TextView state           = null;
    public TextView startime          = null;
    public TextView visitNum       = null;
    public TextView visitText       = null;
    /**
     * This container is the one view cast to LinearLayout, so the layout's view with this id must
     * be a LinearLayout or the cast throws ClassCastException.
     */
    public LinearLayout GroupGoneLayout       = null;

    public Specialtest_Object(View convertView)
    {
        title = (TextView) convertView.findViewById(R.id.title);
        state = (TextView) convertView.findViewById(R.id.state);
        startime = (TextView) convertView.findViewById(R.id.startime);
        visitNum = (TextView) convertView.findViewById(R.id.visitNum);
        visitText = (TextView) convertView.findViewById(R.id.visitText);
        GroupGoneLayout = (LinearLayout) convertView.findViewById(R.id.GroupGoneLayout);
    }
}
