package com.brivotro.train.ui.specialtest_intolist.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the views of the special test list page: the two tabs (special tests / question groups)
 * with the underline shown under the selected one, and the refresh layout, list and footer.
 */
public class Specialtest_intolist_Object {
    public TextView specialTest = null;
    public View specialTestLine = null;
    public TextView questionGroup = null;
    public View questionGroupLine = null;

    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public GifImageView foot = null;

    /**
     * A view id absent from the layout leaves its field null.
     */
    public Specialtest_intolist_Object(View view) {
        // The two underline views are plain Views with no cast, so any widget fits; the other
        // lookups throw ClassCastException on a different widget type.
        specialTest = (TextView) view.findViewById(R.id.specialTest);
        specialTestLine = view.findViewById(R.id.specialTestLine);
        questionGroup = (TextView) view.findViewById(R.id.questionGroup);
        questionGroupLine = view.findViewById(R.id.questionGroupLine);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        foot = (GifImageView) view.findViewById(R.id.foot);
    }

}
