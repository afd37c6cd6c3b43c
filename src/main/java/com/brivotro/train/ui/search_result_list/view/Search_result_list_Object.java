/*
 * Looks up and holds the controls of the search result layout, given its root view, so the
 * activity can reach them as public fields. Category labels, reset and confirm are found inside
 * the screenView drawer subtree, and the search bar controls inside the title subtree. The
 * constructor needs the layout already inflated, and it looks up screenView and title before
 * reading their children.
 */
package com.brivotro.train.ui.search_result_list.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rd.uikit.RDBackImage;

public class Search_result_list_Object {
    public DrawerLayout drawer_layout = null;
    public FrameLayout content_frame = null;

    public View title = null;
    public RDBackImage _title_back = null;
    public ImageView _title_searchIcon = null;
    public EditText _title_searchText = null;
    public ImageView _title_close = null;
    public TextView _title_search = null;

    public LinearLayout release_time = null;
    public LinearLayout browseNum = null;

    /**
     * The right-hand filter drawer panel. The activity also passes it to closeDrawer on confirm.
     */
    public View screenView = null;

    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;

    // 侧边栏筛选Fragment容器
    public FrameLayout _screenView_fragmentlayout = null;
    // 搜索结果Fragment容器
    public FrameLayout mainFragmentlayout = null;

    //   点击事件
    public TextView coursewareIcon = null;
    public TextView testIcon = null;
    public TextView informationIcon = null;
    public TextView noticeIcon  = null;

    public LinearLayout screen = null;

    // 课件
    public TextView _screenView_courseware = null;
    // 资讯
    public TextView _screenView_information = null;
    // 公告
    public TextView _screenView_notice = null;
    // 考试
    public TextView _screenView_testPaper = null;
    // 调查问卷
    public TextView _screenView_survey = null;
    // 重置
    public TextView _screenView_reset = null;
    // 确认
    public TextView _screenView_confirm = null;

    public Search_result_list_Object(View v)  {
        // The four top category tabs. The activity lists them in its own order, courseware,
        // information, notice, test, to match its id array.
        coursewareIcon = (TextView)v.findViewById(R.id.coursewareIcon);
        noticeIcon  = (TextView)v.findViewById(R.id.noticeIcon);
        informationIcon = (TextView)v.findViewById(R.id.informationIcon);
        testIcon = (TextView)v.findViewById(R.id.testIcon);



        // Must be found before the drawer labels below, because they are looked up only inside
        // this view.
        screenView =v.findViewById(R.id.screenView);

        // 课件

        _screenView_courseware = (TextView)screenView.findViewById(R.id.courseware);

        // 资讯
        _screenView_information = (TextView)screenView.findViewById(R.id.information);
        // 公告
        _screenView_notice = (TextView)screenView.findViewById(R.id.notice);
        // 考试
        _screenView_testPaper = (TextView)screenView.findViewById(R.id.testPaper);
        // 调查问卷
        _screenView_survey = (TextView)screenView.findViewById(R.id.survey);
        // 重置
        _screenView_reset = (TextView)screenView.findViewById(R.id.reset);

        // 确认
        _screenView_confirm = (TextView)screenView.findViewById(R.id.confirm);


        // The activity locks this drawer closed against gestures and opens it only from the screen
        // button.
        drawer_layout = (DrawerLayout)v.findViewById(R.id.drawer_layout);

        content_frame = (FrameLayout)v.findViewById(R.id.content_frame);

        // The search bar; the back, search icon, search text, close and search controls are looked
        // up inside it, so these ids only need to be unique within the title subtree.
        title = v.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_searchIcon = (ImageView) title.findViewById(R.id.searchIcon);
        _title_searchText = (EditText) title.findViewById(R.id.searchText);
        _title_close = (ImageView) title.findViewById(R.id.close);
        _title_search = (TextView) title.findViewById(R.id.search);

        release_time = (LinearLayout)v.findViewById(R.id.release_time);
        browseNum = (LinearLayout)v.findViewById(R.id.browseNum);

        screen = (LinearLayout)v.findViewById(R.id.screen);

        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        // These lists and the refresh layout are looked up here but are not used by the activity's
        // shown code; results are shown by the fragment placed in mainFragmentlayout.
        listView = (ListView) v.findViewById(R.id.listView);



        // 侧边栏筛选Fragment容器
        _screenView_fragmentlayout = (FrameLayout)screenView.findViewById(R.id.fragmentlayout);
        // 搜索结果Fragment容器
        mainFragmentlayout = (FrameLayout)v.findViewById(R.id.mainFragmentlayout);

    }
}
