package com.brivotro.train.adapter.search_resultAdapter.view;

import android.view.View;
import android.widget.ImageView;

import com.brivotro.train.R;

/**
 * Row holder for one search result: the icon that shows the result's type.
 */
public class Search_result_Object
{
    public ImageView type = null;

    /**
     * The field is null if the row layout lacks R.id.type.
     */
    public Search_result_Object(View convertView)
    {
        // The view with id type must be an ImageView, or this cast throws ClassCastException.
        type = (ImageView) convertView.findViewById(R.id.type);
    }
}
