/*
 * Row holder caching the name text and choice icon of a post row.
 */
package com.brivotro.train.adapter.weike.choicepostsadapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

public class Choice_posts_Object {

    public TextView tv_name = null;
    public ImageView iv_choice = null;

    /**
     * Expects a view from the post choice layout; missing ids leave fields null.
     */
    public Choice_posts_Object(View convertView) {
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);

    }


}
