/*
 * Shows a pull-to-refresh, load-more list of published courseware with a collapsible filter panel
 * above it, and opens the detail screen for a tapped row. onCreateView wires the views, adds the
 * filter child fragment and asks the presenter for the first page. The presenter answers through
 * loadDataSuccess, noData or loadDataFail, which fill coursewareList or step pagenum back. A row
 * tap records its index in the public statics and clears the flags, and onResume writes the detail
 * screen's outcome into that row before resetting them.
 */
package com.brivotro.train.ui.courseware_intolist.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.CoursewareListAdapter;
import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.ui.courseware.view.CoursewareFragment;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.courseware_intolist.presenter.Courseware_intolist_Presenter;
import com.brivotro.train.util.AbsListViewUse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the latest (published) courseware, getCoursePublishListForApp.do with pagenum as a
 * row offset. A "筛选" button shows the CoursewareFragment filter panel above the list. A row opens
 * Courseware_detailActivity as 课件; on return the opened row is patched from the statics the
 * detail screen's presenter sets.
 */
public class Courseware_intolistFragment extends Fragment implements Courseware_intolist_View {

    private Courseware_intolist_Object courseware_intolist_Object = null;
    private Courseware_intolist_Presenter courseware_intolist_Presenter = null;
    private View view = null;
    /**
     * Backing list of the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<CoursewareEntity> coursewareList = new ArrayList<CoursewareEntity>();
    private CoursewareListAdapter coursewareListAdapter = null;
    /**
     * pagenum counts loaded pages from 0; the offset sent is pagenum * pagesize.
     */
    private int pagenum = 0;
    /**
     * Also sent as the row count of each request, so every page asks for 10 rows.
     */
    private int pagesize = 10;
    private Fragment filterFragment = null;

    /**
     * Set by Courseware_detail_Presenter while the detail screen is open: "已收藏" / "取消收藏"
     * after a collect toggle, and true after a successful like. onResume applies them to the
     * opened row and resets them.
     */
    public static String courseware_collect = "未操作";
    public static boolean courseware_prise = false;
    /**
     * Row opened last; -1 when no row waits for an update.
     */
    public static int courseware_position = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_courseware_intolist, container, false);
        courseware_intolist_Object = new Courseware_intolist_Object(view);
        courseware_intolist_Presenter = new Courseware_intolist_Presenter(this);

        // 筛选面板
        filterFragment = new CoursewareFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.filterlayout, filterFragment);
        fragmentTransaction.commit();
        // The panel starts hidden; the button below flips it between GONE and VISIBLE.
        courseware_intolist_Object.filterlayout.setVisibility(View.GONE);
        courseware_intolist_Object.filter.setText("筛选");
        courseware_intolist_Object.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseware_intolist_Object.filterlayout.getVisibility() == View.VISIBLE) {
                    courseware_intolist_Object.filterlayout.setVisibility(View.GONE);
                } else {
                    courseware_intolist_Object.filterlayout.setVisibility(View.VISIBLE);
                }
            }
        });

        coursewareListAdapter = new CoursewareListAdapter(getActivity(), coursewareList);
        courseware_intolist_Object.listView.setAdapter(coursewareListAdapter);
        courseware_intolist_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        courseware_intolist_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so with one header a tap at position 3
                // maps to coursewareList index 2.
                position = position - courseware_intolist_Object.listView.getHeaderViewsCount();
                // Taps on a header or footer fall outside the data and are ignored.
                if (position < 0 || position >= coursewareList.size()) {
                    return;
                }
                CoursewareEntity entity = coursewareList.get(position);
                Intent intent = new Intent(getActivity(), Courseware_detailActivity.class);
                // Concatenating with "" sends the id as a String whatever type the getter returns.
                intent.putExtra("id", entity.getId() + "");
                intent.putExtra("trainresourcetype", "课件");
                intent.putExtra("titleName", "最新课件");
                intent.putExtra("title", entity.getTitle());
                intent.putExtra("greenum", entity.getGreenum());
                intent.putExtra("thumbFlag", entity.getThumbFlag());
                intent.putExtra("lessontype", entity.getLessontype());
                intent.putExtra("gradescore", entity.getGradescore());
                intent.putExtra("xinflg", entity.getXinflg());
                intent.putExtra("photopath", entity.getPic());
                intent.putExtra("coursemodularid", entity.getCoursemodularid());
                intent.putExtra("coursewareid", entity.getCoursewareid());
                intent.putExtra("courseid", entity.getCourseid());
                intent.putExtra("type", entity.getType());
                intent.putExtra("coursewarename", entity.getCoursewarename());
                startActivity(intent);
                // The index and flags are set after startActivity; clearing the flags keeps a
                // previous visit's collect or like from being applied to this row.
                courseware_position = position;
                courseware_collect = "未操作";
                courseware_prise = false;
            }
        });

        courseware_intolist_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts back the loading footer that noData may have swapped for the end-of-list
                // image.
                courseware_intolist_Object.foot.setImageResource(R.mipmap.loading);
                // Resetting pagenum before the request makes loadDataSuccess clear the list
                // instead of appending to it.
                pagenum = 0;
                courseware_intolist_Presenter.initData("0", "" + pagesize);
                // The header closes after 2000 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        courseware_intolist_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // From pagenum 1 this moves to 2 and requests offset "20" with size "10".
                pagenum++;
                courseware_intolist_Presenter.initData("" + pagenum * pagesize, "" + pagesize);
                refreshlayout.finishLoadmore(2000);
            }
        });

        // First request: pagenum is 0, so offset "0" and size "10".
        courseware_intolist_Presenter.initData("" + pagenum * pagesize, "" + pagesize);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size check skips the update when a refresh has left fewer rows than the stored
        // index.
        if (courseware_position != -1 && courseware_position < coursewareList.size()) {
            CoursewareEntity entity = coursewareList.get(courseware_position);
            // Returning from the detail screen counts as one view: a clicknum of "12" becomes
            // "13", and a missing or non-numeric value becomes "1".
            entity.setClicknum("" + (toInt(entity.getClicknum()) + 1));
            if (courseware_prise) {
                entity.setGreenum("" + (toInt(entity.getGreenum()) + 1));
            }
            if ("已收藏".equals(courseware_collect)) {
                entity.setXinflg("1");
            } else if ("取消收藏".equals(courseware_collect)) {
                entity.setXinflg("0");
            }
        }
        // Always reset, so a later resume with no row opened changes nothing.
        courseware_position = -1;
        courseware_collect = "未操作";
        courseware_prise = false;
        coursewareListAdapter.notifyDataSetChanged();
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for text like "", so both
     * give 0.
     */
    private static int toInt(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void loadDataSuccess(List<CoursewareEntity> list) {
        // Only the first page replaces the list; later pages are appended.
        if (pagenum == 0) {
            coursewareList.clear();
        }
        coursewareList.addAll(list);
        coursewareListAdapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        if (pagenum == 0) {
            coursewareList.clear();
            coursewareListAdapter.notifyDataSetChanged();
        } else {
            // Stay on the last page that had rows, so the next load-more asks for the same offset.
            pagenum--;
        }
        // Swaps the footer to the end-of-list image on both the first page and later pages.
        courseware_intolist_Object.foot.setImageResource(R.mipmap.foot_text);
    }

    @Override
    public void loadDataFail() {
        // Steps back so the next load-more retries the same offset: a failed request for offset 20
        // returns pagenum to 1, and the next load-more asks for 20 again. A failed first page
        // stays at 0.
        if (pagenum > 0) {
            pagenum--;
        }
        Toast.makeText(getActivity(), "获取最新课件失败", Toast.LENGTH_SHORT).show();
    }
}
