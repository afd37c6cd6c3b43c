/*
 * Shows keyword search results by category, with a right-hand drawer of filters for the same
 * category. onCreate reads the keyword from the launching Intent, wires the tabs, drawer labels,
 * sort headers and title controls to onClick, and opens the courseware category. Picking a
 * category through a top tab or a drawer label highlights the matching labels and swaps in a pair
 * of fragments: fragment() puts a filter fragment in the drawer and mainFragment() puts a result
 * fragment in the main area. onClick then sends confirm, sort and reset actions to whichever
 * fragments resultFragment and filterFragment hold, using instanceof to choose the call.
 */
package com.brivotro.train.ui.search_result_list.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.fragment.SearchConsultationFragment;
import com.brivotro.train.fragment.SearchCoursewareResultFragment;
import com.brivotro.train.fragment.SearchConsultationResultFragment;
import com.brivotro.train.fragment.SearchNoticeResultFragment;
import com.brivotro.train.fragment.SearchTestResultFragment;
import com.brivotro.train.fragment.SearchInvestigationResultFragment;
import com.brivotro.train.fragment.SearchInvestigationFragment;
import com.brivotro.train.fragment.SearchNoticeFragment;
import com.brivotro.train.fragment.SearchTestFragment;
import com.brivotro.train.ui.courseware.view.SearchCoursewareFragment;
import com.brivotro.train.ui.search_result_list.presenter.Search_result_list_Presenter;

public class Search_result_listActivity extends BaseActivity  implements Search_result_list_View, View.OnClickListener {

    /**
     * Holds the view references looked up from the content view. It is created in onCreate after
     * setContentView.
     */
    private Search_result_list_Object search_result_list_Object = null;
    private Search_result_list_Presenter search_result_list_Presenter = null;

    /**
     * The keyword from the launching Intent, never null. It is handed to each result fragment's
     * constructor in mainFragment, so a fragment keeps the keyword it was built with.
     */
    private  String  searchText = "";//搜索关键字

    /**
     * Sort arrows for the release-time and view-count headers. At most one shows a direction at a
     * time; the other is set to the nothing image.
     */
    private ImageView release_time_arrow, browseNum_arrow;//排序方向箭头

    /**
     * typeView/typeViewIds (four top tabs) and screenTypeView/screenTypeViewIds (five drawer
     * labels) are parallel arrays. Position i is the same category in all four arrays, and it is
     * also the type number used by fragment() and mainFragment(): 0 courseware, 1 information, 2
     * notice, 3 test, and 4 survey, which exists only in the drawer.
     */
    private View[] typeView = null;
    private View[] screenTypeView = null;
    private int[] typeViewIds = null;
    private int[] screenTypeViewIds = null;

    private String nowfragmentname = "";//当前Fragment
    private String  name = "";

    /*************************************************/
    /********* 以下参数传递给搜索结果Fragment ********/
    /*************************************************/
    private String sort = "发布时间";//排序类型

    private String order = "desc";//排序方式

    private String searchTime = "";//搜索时间

    private String bigsubject = ""; //课程分类
    /*******************************************************************/
    /******************** 搜索结果Fragment ******************************/
    /*******************************************************************/
   Fragment resultFragment = null;

    /*************************************************/
    /************** 以下为侧边栏Fragment *************/
    /*************************************************/
    Fragment filterFragment = null;

    /**
     * Release-time sort state. "down" means the list is currently descending, so the next
     * release-time click asks for asc; any other value makes the next click ask for desc. Starts
     * as "down" to match the jiangxu arrow set in onCreate.
     */
    private String timetype = "down";

    /**
     * View-count sort state. "down" means the list is currently descending, so the next view-count
     * click asks for asc; "up" makes it ask for desc. Starts as "up", so the first view-count
     * click sorts descending.
     */
    private String  looktype= "up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before Search_result_list_Object is built, because that object looks up every
        // control in the decor view.
        setContentView(R.layout.activity_search_result_list);

        // 搜索结果组件
        search_result_list_Object = new Search_result_list_Object(this.getWindow().getDecorView());

        // 搜索Presenter
        search_result_list_Presenter = new Search_result_list_Presenter(this);


        release_time_arrow = (ImageView)findViewById(R.id.release_time_arrow);
        browseNum_arrow = (ImageView)findViewById(R.id.browseNum_arrow);
        // The initial arrows match the starting state: release time descending, no view-count
        // order.
        release_time_arrow.setImageResource(R.mipmap.jiangxu);
        browseNum_arrow.setImageResource(R.mipmap.nothing);


        // The search box is not focusable, so a tap raises a click instead of opening the
        // keyboard. onClick then finishes the activity, which returns the user to the previous
        // screen to search again.
        search_result_list_Object._title_searchText.setFocusable(false);
        search_result_list_Object._title_searchText.setOnClickListener(this);


        // 主页栏目控件
        typeView = new View[]{
            search_result_list_Object. coursewareIcon, //课件
                search_result_list_Object. informationIcon,//资讯
                search_result_list_Object. noticeIcon,//公告
                search_result_list_Object. testIcon//考试
        };

        // 主页栏目资源文件
        typeViewIds = new int[]{
                R.id.coursewareIcon, //课件
                R.id.informationIcon, //资讯
                R.id.noticeIcon, //公告
                R.id.testIcon//考试
        };

        // Each top tab click ends in changeMaintab through isMaintabChange in onClick.
        search_result_list_Object.coursewareIcon.setOnClickListener(this);
        search_result_list_Object.informationIcon.setOnClickListener(this);
        search_result_list_Object.noticeIcon.setOnClickListener(this);
        search_result_list_Object.testIcon.setOnClickListener(this);

        // 侧边栏栏目控件
        screenTypeView = new View[]{
            search_result_list_Object. _screenView_courseware, //课件
                search_result_list_Object. _screenView_information, //资讯
                search_result_list_Object. _screenView_notice, //公告
                search_result_list_Object. _screenView_testPaper, //考试
                search_result_list_Object. _screenView_survey, //调查问卷
        };

        // 侧边栏栏目资源文件
        screenTypeViewIds = new int[]{
                R.id.courseware, //课件
                R.id.information, //资讯
                R.id.notice, //公告
                R.id.testPaper, //考试
                R.id.survey, //调查问卷
        };

        // Drawer category labels; onClick routes them through isSidetabChange to changeSidetab.
        search_result_list_Object._screenView_courseware.setOnClickListener(this); //课件
        search_result_list_Object._screenView_information.setOnClickListener(this);//资讯
        search_result_list_Object._screenView_notice.setOnClickListener(this); //公告
        search_result_list_Object._screenView_testPaper.setOnClickListener(this); //考试
        search_result_list_Object._screenView_survey.setOnClickListener(this); //调查问卷
        // Confirm and reset are handled in onClick by their ids R.id.confirm and R.id.reset, not
        // through the tab arrays.
        search_result_list_Object._screenView_confirm.setOnClickListener(this); //确认
        search_result_list_Object._screenView_reset.setOnClickListener(this);  //重置

        // The two sort headers; each click toggles its own direction and clears the other header's
        // arrow.
        search_result_list_Object.release_time.setOnClickListener(this);  //排序
        search_result_list_Object.browseNum.setOnClickListener(this);
        search_result_list_Object._title_search.setOnClickListener(this);

        // A missing extra gives an empty keyword instead of null. For example, an Intent with no
        // "searchText" leaves searchText as "".
        Intent intent = getIntent();
        if(intent.getStringExtra("searchText") == null ){
            searchText = "";
        }else {
            searchText = intent.getStringExtra("searchText");
        }
       search_result_list_Object._title_searchText.setText(searchText);

        // The screen button is the only way to open the drawer, because the drawer is locked
        // closed for swipe gestures below.
        search_result_list_Object.screen.setOnClickListener(this);
        search_result_list_Object._title_close.setOnClickListener(this);

        // 禁止手势打开抽屉菜单
        search_result_list_Object.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 抽屉菜单默认不获取焦点
        search_result_list_Object.drawer_layout.setFocusable(false);

        // Always true here, since R.id.coursewareIcon is in typeViewIds. It loads position 0:
        // courseware filter and result fragments. This must come after the arrays, listeners and
        // searchText are set, because changeMaintab reads all of them.
        if (isMaintabChange(R.id.coursewareIcon)) {
            changeMaintab(R.id.coursewareIcon);
        }
    }

    /**
     * Stores the time filter that the confirm click passes to the current result fragment's
     * getScreen. Cleared to "" by reset and by any category change.
     */
    public void setNowSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Stores the course-category filter sent with searchTime on confirm; cleared in the same
     * cases.
     */
    public void setNowBigsubject(String big) {
        this.bigsubject = big;
    }

    /**
     * 切换搜索结果Fragment
     * @param type
     */
    private void mainFragment(int type) {

        // Each call builds a new result fragment for position type. For example, type 2 creates
        // SearchNoticeResultFragment(searchText). The previous fragment's sort and filter state is
        // not carried over.
        FragmentManager   manager = getFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        switch (type) {

            case 0: // 课件
                resultFragment = new SearchCoursewareResultFragment(searchText);
                break;
            case 1: // 资讯
                resultFragment = new SearchConsultationResultFragment(searchText);
                break;
            case 2: // 公告
                resultFragment = new SearchNoticeResultFragment(searchText);
                break;
            case 3: // 考试
                resultFragment = new SearchTestResultFragment(searchText);
                break;
            case 4: // 调查问卷
                resultFragment = new SearchInvestigationResultFragment(searchText);
                break;
        }

        // replace removes whatever fragment was in mainFragmentlayout. resultFragment always points to
        // the one now shown, which lets onClick dispatch to it.
        transaction.replace(R.id.mainFragmentlayout, resultFragment);
        transaction.commit();
    }

    @Override
    public void  onBackPressed() {
        // With the filter drawer open, Back only closes the drawer; otherwise it leaves the
        // activity as usual.
        if (search_result_list_Object.drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
            search_result_list_Object.drawer_layout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 验证是否需要切换主栏目
     *
     * @param viewId
     * @return
     */
    private boolean isMaintabChange(int viewId) {

        // True only for the four top tab ids. This makes sure changeMaintab is not called for
        // other views.
        for (int i = 0; i < typeViewIds.length; i++) {
            if (viewId == typeViewIds[i]) {
                return true;
            }
        }
        return false;

    }

    /**
     * 验证是否需要切换次栏目
     *
     * @param viewId
     * @return
     */
    private boolean isSidetabChange(int viewId) {

        // True for any of the five drawer label ids, including survey, which has no top tab.
        for (int i = 0; i < screenTypeViewIds.length; i++) {
            if (viewId == screenTypeViewIds[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * 切换主栏目
     *
     * @param viewId
     */
    public void changeMaintab(int viewId) {

        // First grays all five drawer labels, so the survey label is cleared too. The loop below
        // only reaches positions 0 to 3.
        for (int i = 0; i < screenTypeViewIds.length; i++) {
            screenTypeView[i].setBackgroundResource(R.drawable.bg_label_gray);
        }
        for (int i = 0; i < typeViewIds.length; i++) {
            if (viewId == typeViewIds[i]) {
                typeView[i].setBackgroundResource(R.drawable.bg_label_red);
                screenTypeView[i].setBackgroundResource(R.drawable.bg_label_red);
                // The chosen position also picks the drawer filter fragment and the result
                // fragment. For example, tapping noticeIcon gives i = 2: the notice tab and the
                // notice drawer label turn red, then SearchNoticeFragment and
                // SearchNoticeResultFragment are loaded.
                fragment(i);
                mainFragment(i);
            } else {
                typeView[i].setBackgroundResource(R.drawable.bg_label_gray);
                screenTypeView[i].setBackgroundResource(R.drawable.bg_label_gray);
            }
        }
    }

    /**
     * 切换次栏目
     * @param viewId
     */
    public void changeSidetab(int viewId) {

        // Positions 0 to 3 have both a top tab and a drawer label, so both are highlighted or
        // grayed together here. The loop bound comes from typeView, because position 4 has no top
        // tab.
        for (int i = 0; i < typeView.length; i++) {
            if (viewId == screenTypeViewIds[i]) {
                typeView[i].setBackgroundResource(R.drawable.bg_label_red);
                screenTypeView[i].setBackgroundResource(R.drawable.bg_label_red);
                // 切换侧边栏与搜索结果Fragment
                fragment(i);
                mainFragment(i);

            } else {
                typeView[i].setBackgroundResource(R.drawable.bg_label_gray);
                screenTypeView[i].setBackgroundResource(R.drawable.bg_label_gray);
            }
        }
        // 仅在侧边栏存在的栏目
        for (int i = typeView.length; i < screenTypeViewIds.length; i++) {
            // Handles drawer-only positions (index 4, survey). Choosing it loads the survey
            // fragments and grays all four top tabs, since none of them stands for survey.
            if (viewId == screenTypeViewIds[i]) {
                screenTypeView[i].setBackgroundResource(R.drawable.bg_label_red);
                // 切换侧边栏与搜索结果Fragment
                fragment(i);
                mainFragment(i);
                for (int j = 0; j < typeViewIds.length; j++) {
                    typeView[j].setBackgroundResource(R.drawable.bg_label_gray);
                }
            } else {
                screenTypeView[i].setBackgroundResource(R.drawable.bg_label_gray);
            }
        }
    }

    /**
     * Puts a new filter fragment for position type (0 to 4) into the drawer's fragmentlayout and
     * keeps it in field filterFragment for reset.
     */
    private void fragment(int type) {

        // Called together with mainFragment on every category change, so the drawer filters and
        // the results always belong to the same category.
        FragmentManager manager = getFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        switch (type) {

            case 0: // 课件
                filterFragment = new SearchCoursewareFragment();
                break;
            case 1: // 资讯
                filterFragment = new SearchConsultationFragment();
                break;
            case 2: // 公告
                filterFragment = new SearchNoticeFragment();
                break;
            case 3: // 考试
                filterFragment = new SearchTestFragment();
                break;
            case 4: // 调查问卷
                filterFragment = new SearchInvestigationFragment();
                break;
        }

        // Replacing the fragment drops the old filter fragment. Any filter choices not yet
        // confirmed are lost; searchTime and bigsubject are cleared by the caller.
        transaction.replace(R.id.fragmentlayout, filterFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        // Each block below tests a different view id, so one click matches at most one action. The
        // tab checks near the end look the id up in the arrays instead.
        int id = v.getId();

        // 侧边栏筛选
        if (id == R.id.screen)
        {
            // Opening is done in code because the drawer is locked against swipe gestures.
            search_result_list_Object.drawer_layout.openDrawer(Gravity.RIGHT);

            // 获取焦点
            search_result_list_Object.drawer_layout.setFocusable(true);
        }
        // 确定
        if(id == R.id.confirm)
        {
            // Closes the drawer first, then asks the current result fragment to query again with
            // the stored filters. If no setter was called since the last reset or category change,
            // both values are "".
            search_result_list_Object.drawer_layout.closeDrawer(search_result_list_Object.screenView);
            if(resultFragment instanceof SearchCoursewareResultFragment){
                ((SearchCoursewareResultFragment) resultFragment).getScreen(searchTime,bigsubject);
            }
            if(resultFragment instanceof SearchConsultationResultFragment){
                ((SearchConsultationResultFragment) resultFragment).getScreen(searchTime,bigsubject);
            }
            if(resultFragment instanceof SearchNoticeResultFragment){
                ((SearchNoticeResultFragment) resultFragment).getScreen(searchTime,bigsubject);
            }
            if(resultFragment instanceof SearchTestResultFragment){
                ((SearchTestResultFragment) resultFragment).getScreen(searchTime,bigsubject);
            }
            if(resultFragment instanceof SearchInvestigationResultFragment){
                ((SearchInvestigationResultFragment) resultFragment).getScreen(searchTime,bigsubject);
            }
        }
        // 排序
        if(id == R.id.release_time)
        {
           // Release-time sort. Starting from timetype "down", a click sends ("发布时间","asc"), sets
           // timetype "up" and shows shengxu; the next click sends desc and sets "down". looktype
           // is set to "up" each time, so a later view-count click starts with desc.
           if(resultFragment instanceof SearchCoursewareResultFragment){
               if(timetype.equals("down")){
                   ((SearchCoursewareResultFragment) resultFragment).getSort("发布时间","asc");
                   timetype = "up";
                   looktype = "up";
                   release_time_arrow.setImageResource(R.mipmap.shengxu);
                   browseNum_arrow.setImageResource(R.mipmap.nothing);
               }else {
                   ((SearchCoursewareResultFragment) resultFragment).getSort("发布时间","desc");
                   timetype = "down";
                   looktype = "up";
                   release_time_arrow.setImageResource(R.mipmap.jiangxu);
                   browseNum_arrow.setImageResource(R.mipmap.nothing);
               }
           }
            // Same toggle for each result fragment class. Only the branch that matches
            // resultFragment's class calls getSort.
            if(resultFragment instanceof SearchConsultationResultFragment){
                if(timetype.equals("down")){
                    ((SearchConsultationResultFragment) resultFragment).getSort("发布时间","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.shengxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }else {
                    ((SearchConsultationResultFragment) resultFragment).getSort("发布时间","desc");
                    timetype = "down";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.jiangxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }
            }
            if(resultFragment instanceof SearchNoticeResultFragment){
                if(timetype.equals("down")){
                    ((SearchNoticeResultFragment) resultFragment).getSort("发布时间","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.shengxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }else {
                    ((SearchNoticeResultFragment) resultFragment).getSort("发布时间","desc");
                    timetype = "down";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.jiangxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }
            }

            if(resultFragment instanceof SearchTestResultFragment){
                if(timetype.equals("down")){
                    ((SearchTestResultFragment) resultFragment).getSort("发布时间","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.shengxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }else {
                    ((SearchTestResultFragment) resultFragment).getSort("发布时间","desc");
                    timetype = "down";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.jiangxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }
            }
            if(resultFragment instanceof SearchInvestigationResultFragment){
                if(timetype.equals("down")){
                    ((SearchInvestigationResultFragment) resultFragment).getSort("发布时间","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.shengxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }else {
                    ((SearchInvestigationResultFragment) resultFragment).getSort("发布时间","desc");
                    timetype = "down";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.jiangxu);
                    browseNum_arrow.setImageResource(R.mipmap.nothing);
                }
            }

        }
        // View-count sort. Starting from looktype "up", a click sends ("浏览量","desc"), sets
        // looktype "down" and shows jiangxu; the next click sends asc. timetype is set to "up", so
        // the next release-time click sends desc and does not toggle from the old state.
        if(id == R.id.browseNum)
        {
            if(resultFragment instanceof SearchCoursewareResultFragment){
                if(looktype.equals("down")){
                    ((SearchCoursewareResultFragment) resultFragment).getSort("浏览量","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.shengxu);
                }else {
                    ((SearchCoursewareResultFragment) resultFragment).getSort("浏览量","desc");
                    timetype = "up";
                    looktype = "down";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.jiangxu);
                }
            }
            if(resultFragment instanceof SearchConsultationResultFragment){
                if(looktype.equals("down")){
                    ((SearchConsultationResultFragment) resultFragment).getSort("浏览量","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.shengxu);
                }else {
                    ((SearchConsultationResultFragment) resultFragment).getSort("浏览量","desc");
                    timetype = "up";
                    looktype = "down";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.jiangxu);
                }
            }
            if(resultFragment instanceof SearchNoticeResultFragment){
                if(looktype.equals("down")){
                    ((SearchNoticeResultFragment) resultFragment).getSort("浏览量","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.shengxu);
                }else {
                    ((SearchNoticeResultFragment) resultFragment).getSort("浏览量","desc");
                    timetype = "up";
                    looktype = "down";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.jiangxu);
                }
            }

            if(resultFragment instanceof SearchTestResultFragment){
                if(looktype.equals("down")){
                    ((SearchTestResultFragment) resultFragment).getSort("浏览量","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.shengxu);
                }else {
                    ((SearchTestResultFragment) resultFragment).getSort("浏览量","desc");
                    timetype = "up";
                    looktype = "down";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.jiangxu);
                }
            }
            if(resultFragment instanceof SearchInvestigationResultFragment){
                if(looktype.equals("down")){
                    ((SearchInvestigationResultFragment) resultFragment).getSort("浏览量","asc");
                    timetype = "up";
                    looktype = "up";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.shengxu);
                }else {
                    ((SearchInvestigationResultFragment) resultFragment).getSort("浏览量","desc");
                    timetype = "up";
                    looktype = "down";
                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    browseNum_arrow.setImageResource(R.mipmap.jiangxu);
                }
            }
        }
        // 重置
        if (id == R.id.reset)
        {
            // Clears the widgets of the current filter fragment through its clearFilters, then
            // empties the stored filter values. This does not re-query; the results change only on
            // the next confirm.
            if(filterFragment instanceof SearchCoursewareFragment){
                ((SearchCoursewareFragment) filterFragment).clearFilters();
            }
            if(filterFragment instanceof SearchConsultationFragment){
                ((SearchConsultationFragment) filterFragment).clearFilters();
            }
            if(filterFragment instanceof SearchNoticeFragment){
                ((SearchNoticeFragment) filterFragment).clearFilters();
            }
            if(filterFragment instanceof SearchTestFragment){
                ((SearchTestFragment) filterFragment).clearFilters();
            }
            if(filterFragment instanceof SearchInvestigationFragment){
                ((SearchInvestigationFragment) filterFragment).clearFilters();
            }
            searchTime = "";
            bigsubject = "";
        }

        // 切换主栏目
        if (isMaintabChange(v.getId()))
        {
            // Switching category rebuilds both fragments. The filters and sort state go back to
            // their starting values: no filters, release time descending.
            changeMaintab(v.getId());
            searchTime = "";
            bigsubject = "";
            timetype = "down";
            looktype = "up";
        }

        // 切换次栏目
        if (isSidetabChange(v.getId()))
        {
            // Same reset as for top tabs, applied after a drawer label changes the category.
            changeSidetab(v.getId());
            searchTime = "";
            bigsubject = "";
            timetype = "down";
            looktype = "up";
        }

        // 重新查询
        if (id == R.id.searchText)
        {
            // The search box, the search button and the close icon all end this screen and return
            // to the screen that launched it.
            finish();
        }
        // 重新查询
        if (id == R.id.search)
        {
            finish();
        }
        // 重新查询
        if (id == R.id.close)
        {
            finish();
        }
    }
}
