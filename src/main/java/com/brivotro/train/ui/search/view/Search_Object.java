/*
 * Holds the views of a search screen, looked up once from a root view so callers can use them as
 * public fields. The back, search icon, text field, close and search views are found inside the
 * title view. The hot news layout, list, clear button and scroll view are found in the root.
 */
package com.brivotro.train.ui.search.view;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Search_Object{

    public View title = null;
    public RDBackImage _title_back = null;
    public ImageView _title_searchIcon = null;
    public EditText _title_searchText = null;
    public ImageView _title_close = null;
    public TextView  _title_search =null;

    public LinearLayout add_hotNews_linearLayout =null;
    public  ListView listView = null;
    public ImageView cleanBtn = null;
    public HorizontalScrollView horizontalScrollView =null;

    public Search_Object(View view) {
        // The title must exist in the root layout, since the five lookups below search only inside
        // it; if it is missing they throw NullPointerException.
        title = (View) view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_searchIcon = (ImageView) title.findViewById(R.id.searchIcon);
        _title_searchText = (EditText) title.findViewById(R.id.searchText);
        _title_close = (ImageView) title.findViewById(R.id.close);
        _title_search = (TextView)title.findViewById(R.id.search);


        add_hotNews_linearLayout = (LinearLayout) view.findViewById(R.id.add_hotNews_linearLayout);
        listView = (ListView)view.findViewById(R.id.listView);
        cleanBtn =(ImageView)view.findViewById(R.id.cleanBtn);
        horizontalScrollView =(HorizontalScrollView)view.findViewById(R.id.horizontalScrollView);
    }
}
