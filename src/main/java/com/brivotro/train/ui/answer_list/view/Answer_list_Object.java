package com.brivotro.train.ui.answer_list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDBackImage;

/**
 * Holds the views of the question-detail (answer list) screen, looked up once from the activity's
 * root view.
 */
public class Answer_list_Object {
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    /**
     * Star in the title bar: collects or uncollects the question.
     */
    public ImageView _title_collection = null;
    /**
     * Edit and delete buttons in the title bar; shown only on one's own question.
     */
    public ImageView _title_edit = null;
    public ImageView _title_delete = null;

    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public GifImageView foot = null;
    /**
     * Bottom bar button that opens the answer editor.
     */
    public TextView write_answer = null;

    /**
     * view must contain R.id.title; otherwise the title lookups below throw.
     */
    public Answer_list_Object(View view) {
        // The title controls are looked up inside the title view.
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_collection = (ImageView) title.findViewById(R.id.collection);
        _title_edit = (ImageView) title.findViewById(R.id.edit);
        _title_delete = (ImageView) title.findViewById(R.id.delete);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        // The footer image is switched between the loading GIF and the end-of-list picture.
        foot = (GifImageView) view.findViewById(R.id.foot);
        write_answer = (TextView) view.findViewById(R.id.write_answer);
    }
}
