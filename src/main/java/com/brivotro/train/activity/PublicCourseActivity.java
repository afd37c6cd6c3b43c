/*
 * Shows published courses in pages of 10 through CoursewareListAdapter, which reads courseList
 * directly. The first load and pull-to-refresh ask for offset 0, which replaces the list.
 * Load-more asks from pagenum, which each successful response sets to the list size. Requests are
 * signed from a sorted map holding the same values that are sent. A tapped row opens
 * Courseware_detailActivity with the course's fields as extras.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.CoursewareListAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.requester.GetCoursePublishListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 公共课程（底部标签栏“公共课程”打开）：已发布课程的列表（getCoursePublishListForApp.do，pagenum 为行偏移，
 * 每页 10 条），下拉刷新、上拉加载；点一行打开课件详情。
 */
public class PublicCourseActivity extends BaseActivity {

    /**
     * Sets only the requested page size; the next offset comes from the real row count.
     */
    private static final int PAGESIZE = 10;

    private SmartRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private CoursewareListAdapter adapter = null;
    /**
     * Shared with the adapter by reference. It changes only inside the success callback, which
     * then notifies the adapter.
     */
    private List<CoursewareEntity> courseList = new ArrayList<CoursewareEntity>();
    /**
     * 下一次请求的行偏移
     */
    private int pagenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_course);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("公共课程");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new CoursewareListAdapter(this, courseList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= courseList.size()) {
                    return;
                }
                openCourse(courseList.get(position));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Offset 0 clears the list once a successful response arrives.
                loadCourses(0);
                // The header closes after 2000 ms regardless of when the response comes back.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pagenum changes only on success, so a failed load-more is retried from the same
                // offset.
                loadCourses(pagenum);
                refreshlayout.finishLoadmore(2000);
            }
        });

        loadCourses(0);
    }

    /**
     * 取一页课程；offset 为 0 时替换列表，否则追加
     */
    private void loadCourses(final int offset) {
        // The signature covers only this map, so it must hold the same values as params.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", "" + offset);
        map.put("pagesize", "" + PAGESIZE);
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", "" + offset);
        params.put("pagesize", "" + PAGESIZE);
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/getCoursePublishListForApp.do", "YOUR_SIGN_KEY"));
        Requester.GET(params, new GetCoursePublishListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                // A status other than SUCCEED is ignored without a message, leaving the list and
                // pagenum as they were.
                if (!"SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    return;
                }
                if (offset == 0) {
                    courseList.clear();
                }
                if (response.has("coursePublishList")) {
                    JSONArray array = response.getJSONArray("coursePublishList");
                    for (int i = 0; i < array.length(); i++) {
                        CoursewareEntity entity = new CoursewareEntity();
                        entity.analyseJson(array.getJSONObject(i));
                        courseList.add(entity);
                    }
                }
                // For example, a first page of 10 sets pagenum to 10; a next page of 4 makes it
                // 14, so the next load-more asks for offset 14.
                pagenum = courseList.size();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 与学习历史页打开最新课件相同的参数
     */
    private void openCourse(CoursewareEntity course) {
        Intent intent = new Intent(this, Courseware_detailActivity.class);
        // The id is sent as a String; the resource type and screen title are fixed values rather
        // than course fields.
        intent.putExtra("id", course.getId() + "");
        intent.putExtra("trainresourcetype", "课件");
        intent.putExtra("titleName", "公共课程");
        intent.putExtra("title", course.getTitle());
        intent.putExtra("greenum", course.getGreenum());
        intent.putExtra("thumbFlag", course.getThumbFlag());
        intent.putExtra("lessontype", course.getLessontype());
        intent.putExtra("gradescore", course.getGradescore());
        intent.putExtra("xinflg", course.getXinflg());
        intent.putExtra("coursemodularid", course.getCoursemodularid());
        intent.putExtra("coursewareid", course.getCoursewareid());
        intent.putExtra("courseid", course.getCourseid());
        intent.putExtra("type", course.getType());
        intent.putExtra("coursewarename", course.getCoursewarename());
        startActivity(intent);
    }
}
