/*
 * Caches the seven child views of one collection row as public fields. Each view is found by id in
 * the root view that is passed in, so callers can fill the row without searching again.
 */
package com.brivotro.train.adapter.my_collectionAdapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

public class My_collection_Object {
    public ImageView image = null;
    public TextView title = null;
    public TextView updatetime = null;
    public ImageView satisfied = null;
    public TextView satisfiedNum = null;
    public ImageView visit = null;
    public TextView visitNum = null;

    /**
     * Each lookup searches the hierarchy under v. A field stays null if the layout has no view
     * with that id.
     */
    public My_collection_Object(View v) {
        image = v.findViewById(R.id.image);
        title = v.findViewById(R.id.title);
        updatetime = v.findViewById(R.id.updatetime);
        satisfied = v.findViewById(R.id.satisfied);
        satisfiedNum = v.findViewById(R.id.satisfiedNum);
        visit = v.findViewById(R.id.visit);
        visitNum = v.findViewById(R.id.visitNum);
    }
}
