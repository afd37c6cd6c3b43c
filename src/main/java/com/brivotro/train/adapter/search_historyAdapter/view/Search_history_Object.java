/*
 * Holds a row's search name label, found once from the inflated row view so that later bindings of
 * the same row skip the lookup.
 */
package com.brivotro.train.adapter.search_historyAdapter.view;

import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;

public class Search_history_Object
{
    public TextView  searchName = null;
    public Search_history_Object(View convertView)
    {
        searchName = (TextView) convertView.findViewById(R.id.searchName);
    }
}
