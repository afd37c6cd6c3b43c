/*
 * Caches the seven labels of a group result row, each found by id in the inflated row once, so the
 * adapter can rebind a recycled row without repeating the lookups.
 */
package com.brivotro.train.adapter.show_group_text_resultAdapter.view;

import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;

public class Show_group_text_result_Object
{
    public TextView  dealername  = null;
    public TextView  username    = null;
    public TextView  post        = null;
    public TextView  bareaname   = null;
    public TextView  sareaname   = null;
    public TextView  dealercode  = null;
    public TextView  achievement = null;

    /**
     * Each lookup is cast to TextView, so the row layout must use these ids for text views. If an
     * id is absent, its field stays null and the adapter's setText on it throws.
     */
    public Show_group_text_result_Object(View convertView)
    {
        dealername = (TextView) convertView.findViewById(R.id.dealername);
        username = (TextView) convertView.findViewById(R.id.username);
        post = (TextView) convertView.findViewById(R.id.post);
        bareaname = (TextView) convertView.findViewById(R.id.bareaname);
        sareaname = (TextView) convertView.findViewById(R.id.sareaname);
        dealercode = (TextView) convertView.findViewById(R.id.dealercode);
        achievement = (TextView) convertView.findViewById(R.id.achievement);
    }
}
