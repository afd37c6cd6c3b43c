/*
 * Finds every widget of the interaction screen in its inflated root and holds it, so the fragment
 * can read and change each one directly. Header widgets are searched inside the title view and the
 * rest inside the root. Each cast fails at once if a layout id names a different widget type.
 */
package com.brivotro.train.ui.interaction.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDBackImage;

public class Interaction_Object {

    public View title; //标题栏  View
    public RDBackImage _title_back; //返回布局 RDBackImage
    public TextView _title_titlename; //标题 TextView
    public TextView _title_right_text;
    public ImageView _title_right_btn; //搜索 ImageView

    public LinearLayout unsolved;   //未解决
    /**
     * Tab underlines: the fragment keeps exactly one of them visible to mark the active tab, and
     * onResume checks unsolvedLine to decide whether to clear the list.
     */
    public View unsolvedLine;
    public LinearLayout solve;  //已解决
    public View solveLine;
    public LinearLayout hotIssues;   //hot提问
    public View hotIssuesLine;

    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public ImageView myQuestions;
    public TextView related_me;
    public TextView hotIssuesText;

    public FrameLayout fragmentlayout;

    /**
     * Footer GIF, which the fragment switches between the loading image and the end-of-list image.
     */
    public GifImageView foot;

    public Interaction_Object(View view){
        title = view.findViewById(R.id.title);
        // Needs the title view found above; these ids are looked up only within that header.
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView)title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView)title.findViewById(R.id.right_btn);

        unsolved = (LinearLayout)view.findViewById(R.id.unsolved);
        unsolvedLine = view.findViewById(R.id.unsolvedLine);
        solve = (LinearLayout)view.findViewById(R.id.solve);
        solveLine = view.findViewById(R.id.solveLine);
        hotIssues = (LinearLayout)view.findViewById(R.id.hotIssues);
        hotIssuesLine = view.findViewById(R.id.hotIssuesLine);

        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        listView = (ListView)view.findViewById(R.id.listView);
        myQuestions = (ImageView)view.findViewById(R.id.myQuestions);
        related_me = (TextView)view.findViewById(R.id.related_me);
        hotIssuesText = (TextView)view.findViewById(R.id.hotIssuesText);

        fragmentlayout = (FrameLayout)view.findViewById(R.id.fragmentlayout);
        foot = (GifImageView)view.findViewById(R.id.foot);
    }
}
