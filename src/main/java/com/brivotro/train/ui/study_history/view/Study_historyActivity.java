/*
 * Shows a user's study history as a pull-to-refresh, paged list under a header that links to the
 * first courseware and the first news entry, and routes taps to detail screens. onResume starts
 * three signed GET requests: loadData resets and fetches the first history page, loadData1 fills
 * the courseware list behind the header's classname, and loadData2 fills the news list behind
 * noticename. Pull-down reruns loadData. Pull-up runs loadData_more, which advances the pagenum
 * offset by ten and appends the results. Taps read the shared lists filled by these callbacks, so
 * header taps do nothing until their list has entries.
 */
package com.brivotro.train.ui.study_history.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.study_historyAdapter.view.Study_historyAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.entity.HistoryEntity;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.requester.GetCoursePublishListResponse;
import com.brivotro.train.requester.InformationPagelistResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SelectHistoryResponse;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.study_history.presenter.Study_history_Presenter;
import com.brivotro.train.ui.testresult.view.TestresultActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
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

import rd.networkkit.RDRequestParams;

/*
 * 学习历史
 */

public class Study_historyActivity extends BaseActivity implements Study_history_View, View.OnClickListener {
    /**
     * Public view fields bound once in onCreate after setContentView; every listener and callback
     * reaches the views through this object.
     */
    private Study_history_Object study_history_Object = null;
    private Study_history_Presenter study_history_Presenter = null;
    /**
     * Built over studyHistoryList; each place that changes the list calls notifyDataSetChanged
     * afterwards so the ListView redraws.
     */
    private Study_historyAdapter study_historyAdapter;
    //页面数据
    private List<HistoryEntity> studyHistoryList = new ArrayList<>();
    /**
     * Header row inflated in onCreate and added as the ListView's only header, so list positions
     * run one ahead of studyHistoryList indexes.
     */
    private View header = null;
    /**
     * Row offset sent as pagenum, not a page index: with a page size of 10 it goes 0, 10, 20 on
     * successive pull-ups. loadData resets it to 0, and loadData_more steps it back when its
     * request fails.
     */
    private int pagenum = 0;
    //存放课程课件的数据
    private List<CoursewareEntity> coursewareEntityListView = new ArrayList<>();
    /**
     * News entries filled by loadData2; the study_news tap opens entry 0.
     */
    private List<NotificationEntity> notificationEntities = new ArrayList<>();

    //顶部控件
    private TextView classname, noticename;
    /**
     * Header sections that open the first courseware and the first news entry; their click
     * listeners return early while the matching list is empty.
     */
    private LinearLayout study_notice, study_news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_history);

        // Views are looked up from the decor view, so this must follow setContentView; before it
        // the lookups would find nothing.
        study_history_Object = new Study_history_Object(getWindow().getDecorView());
        study_history_Presenter = new Study_history_Presenter(this);
        study_history_Object._title_titlename.setText("学习历史");
        // Inflated with no parent because ListView.addHeaderView attaches it.
        header = View.inflate(Study_historyActivity.this, R.layout.view_study_history_head, null);
        classname = (TextView) header.findViewById(R.id.calssname);
        noticename = (TextView) header.findViewById(R.id.noticename);
        study_notice = (LinearLayout) header.findViewById(R.id.study_notice);
        study_news = (LinearLayout) header.findViewById(R.id.study_news);
        study_historyAdapter = new Study_historyAdapter(this, studyHistoryList);
        // The header is added before setAdapter, an order ListView requires on older Android
        // releases; from here on, position 0 of an item click is the header.
        study_history_Object.listView.addHeaderView(header);
        study_history_Object.listView.setAdapter(study_historyAdapter);


        study_history_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts back the loading footer in case loadData_more switched it to the foot_text
                // image after an empty page.
                study_history_Object.foot.setImageResource(R.mipmap.loading);
                loadData();
                // The refresh indicator closes after the 2000 ms delay set here, not when
                // loadData's request answers.
                refreshlayout.finishRefresh(2000);
            }
        });
        study_history_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the next ten rows and appends them; the indicator below closes after
                // 2000 ms whatever the response.
                loadData_more();
                refreshlayout.finishLoadmore(2000);
            }
        });
        study_history_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                //listview添加了头部 position参数包含头部 所以需要减去头部数量 否则 列表点击会出现问题
                int pos = i - study_history_Object.listView.getHeaderViewsCount();
                //点击的是头部
                if (pos < 0) {
                    return;
                }
                // Test rows open a result screen only when apply is "0" or "1", isdelete is not
                // "1" and testState is "1". Each other case shows a toast, except a testState
                // other than "0" or "1", which does nothing.
                if (studyHistoryList.get(pos).getHistoryType().equals("test")) {
                    if (!studyHistoryList.get(pos).getApply().equals("0") && !studyHistoryList.get(pos).getApply().equals("1")) {
                        Toast.makeText(Study_historyActivity.this, "该测试为AITP数据，无法查看详情", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!studyHistoryList.get(pos).getIsdelete().equals("1")) {
                            if (studyHistoryList.get(pos).getTestState().equals("1")) {
                                Intent intent = new Intent(Study_historyActivity.this, TestresultActivity.class);
                                intent.putExtra("paperid", studyHistoryList.get(pos).getPaperid());
                                intent.putExtra("scoreid", studyHistoryList.get(pos).getScoreid());
                                intent.putExtra("xinflg", studyHistoryList.get(pos).getXinflg());
                                startActivity(intent);
                            } else if (studyHistoryList.get(pos).getTestState().equals("0")) {
                                Toast.makeText(Study_historyActivity.this, "该测试已下架，无法查看详情", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Study_historyActivity.this, "该测试已删除，无法查看详情", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                // A separate if, not else-if: a row whose type is neither "test" nor "course" is
                // ignored, and a test row cannot also match here.
                if (studyHistoryList.get(pos).getHistoryType().equals("course")) {
                    if (!studyHistoryList.get(pos).getCourseIsDelete().equals("1")) {
                        // Unless the course is marked deleted, opens Courseware_detailActivity
                        // with the row's course and courseware fields.
                        Intent intent = new Intent(Study_historyActivity.this, Courseware_detailActivity.class);
                        intent.putExtra("id", studyHistoryList.get(pos).getCourseid());
                        // Fixed strings under trainresourcetype and titleName, keys the header
                        // taps also set, with their own values.
                        intent.putExtra("trainresourcetype", "课件");
                        intent.putExtra("titleName", "学习轨迹");
                        intent.putExtra("title", studyHistoryList.get(pos).getTitle());
                        intent.putExtra("lessontype", studyHistoryList.get(pos).getLessontype());
                        intent.putExtra("gradescore", studyHistoryList.get(pos).getGradescore());
                        intent.putExtra("xinflg", studyHistoryList.get(pos).getXinflg());
                        intent.putExtra("greenum", studyHistoryList.get(pos).getGreenum());
                        intent.putExtra("coursemodularid", studyHistoryList.get(pos).getCoursemodularid());
                        intent.putExtra("coursewareid", studyHistoryList.get(pos).getCoursewareid());
                        intent.putExtra("courseid", studyHistoryList.get(pos).getCourseid());
                        intent.putExtra("type", studyHistoryList.get(pos).getType());
                        intent.putExtra("coursewarename", studyHistoryList.get(pos).getCoursewarename());
                        startActivity(intent);
                    } else {
                        Toast.makeText(Study_historyActivity.this, "该课程已删除，无法查看详情", Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });
        study_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //课件列表尚未加载
                if (coursewareEntityListView.isEmpty()) {
                    return;
                }
                // Opens the first courseware entry; getId() is concatenated with "" so the id
                // extra is put as a String.
                Intent intent = new Intent(Study_historyActivity.this, Courseware_detailActivity.class);
                intent.putExtra("id", coursewareEntityListView.get(0).getId() + "");
                intent.putExtra("trainresourcetype", "课件");
                intent.putExtra("titleName", "最新课件");
                intent.putExtra("title", coursewareEntityListView.get(0).getTitle());
                intent.putExtra("greenum", coursewareEntityListView.get(0).getGreenum());
                intent.putExtra("thumbFlag", coursewareEntityListView.get(0).getThumbFlag());
                intent.putExtra("lessontype", coursewareEntityListView.get(0).getLessontype());
                intent.putExtra("gradescore", coursewareEntityListView.get(0).getGradescore());
                intent.putExtra("xinflg", coursewareEntityListView.get(0).getXinflg());
                intent.putExtra("coursemodularid", coursewareEntityListView.get(0).getCoursemodularid());
                intent.putExtra("coursewareid", coursewareEntityListView.get(0).getCoursewareid());
                intent.putExtra("courseid", coursewareEntityListView.get(0).getCourseid());
                intent.putExtra("type", coursewareEntityListView.get(0).getType());
                intent.putExtra("coursewarename", coursewareEntityListView.get(0).getCoursewarename());
                startActivity(intent);

            }
        });
        study_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //资讯列表尚未加载
                if (notificationEntities.isEmpty()) {
                    return;
                }
                // Opens the first news entry in the same detail screen, turning id, countState and
                // count into Strings by concatenation.
                Intent intent = new Intent(Study_historyActivity.this, Courseware_detailActivity.class);
                intent.putExtra("id", notificationEntities.get(0).getId() + "");
                intent.putExtra("titleName", "热点资讯");
                intent.putExtra("trainresourcetype", "资讯");
                // News is marked by the fixed type "6" and its own trainresourcetype, unlike the
                // courseware tap, which passes the entry's own type.
                intent.putExtra("type", "6");
                intent.putExtra("title", notificationEntities.get(0).getTitle());
                intent.putExtra("thumbFlag", notificationEntities.get(0).getCountState() + "");
                intent.putExtra("xinflg", notificationEntities.get(0).getXinflg());
                intent.putExtra("greenum", notificationEntities.get(0).getCount() + "");
                intent.putExtra("photopath", notificationEntities.get(0).getPhotopath());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so the history list restarts at
        // offset 0 and both header lists are refetched each time.
        loadData();
        loadData1();
        loadData2();
    }

    //请求接口
    private void loadData() {
        // The list is emptied and the adapter told at once, so old rows vanish before the new
        // first page arrives.
        studyHistoryList.clear();
        study_historyAdapter.notifyDataSetChanged();
        // Resetting to 0 also makes any load-more still in flight skip its rollback, since pagenum
        // no longer equals that request's offset.
        pagenum = 0;
        // The signed map repeats every sent parameter except sign, kept in key order by TreeMap;
        // add any new parameter to both map and params together.
        Map<String, Object> map = new TreeMap<>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", pagenum + "");
        map.put("pagesize", "10");

        // The signature is computed from the map, the interface path and the key string;
        // loadData_more signs the same path with its own offset.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/selectHistory.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        Requester.GET(params, new SelectHistoryResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    //定位到tamtpuserstudy
                    JSONArray tamtpuserstudy = response.getJSONArray("tamtpuserstudy");
                    // Each JSON object becomes a HistoryEntity through analysis and is appended in
                    // response order; an empty array leaves the list empty.
                    for (int i = 0; i < tamtpuserstudy.length(); i++) {
                        HistoryEntity entity = new HistoryEntity();
                        if (tamtpuserstudy.getJSONObject(i) != null) {
                            entity.analysis(tamtpuserstudy.getJSONObject(i));
                            studyHistoryList.add(entity);
                        }
                    }
                    // One notify after the whole page is parsed; a JSONException partway through
                    // keeps the rows added so far but skips this notify.
                    study_historyAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure the list stays empty, since it was cleared before the request.
            @Override
            public void onFailure(Throwable error, String errString) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //上拉加载更多
    private void loadData_more() {
        // Advances by the page size before sending: offset 10 on the first pull-up after a
        // refresh, 20 on the next.
        pagenum += 10;
        // Snapshot of this request's offset, compared in the failure paths to tell whether a later
        // refresh or pull-up has changed pagenum since.
        final int requested = pagenum;
        Map<String, Object> map = new TreeMap<>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", pagenum + "");
        map.put("pagesize", "10");

        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/selectHistory.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        Requester.GET(params, new SelectHistoryResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    //定位到tamtpuserstudy，看是否为空来判断是否有数据返回
                    JSONArray tamtpuserstudy = response.getJSONArray("tamtpuserstudy");
                    // An empty page means no more rows: the footer switches to the foot_text image
                    // and nothing is appended, while pagenum keeps the advanced value.
                    if (tamtpuserstudy.length() == 0) {
                        study_history_Object.foot.setImageResource(R.mipmap.foot_text);
                    } else {
                        for (int i = 0; i < tamtpuserstudy.length(); i++) {
                            HistoryEntity entity = new HistoryEntity();
                            if (tamtpuserstudy.getJSONObject(i) != null) {
                                entity.analysis(tamtpuserstudy.getJSONObject(i));
                                studyHistoryList.add(entity);
                            } else {
                                study_history_Object.foot.setImageResource(R.mipmap.foot_text);
                            }

                        }
                    }

                    // Redraws after appending, also on an empty page.
                    study_historyAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rollback happens only if pagenum is still this request's offset. Failing at
                    // 20 sets it to 10, so the next pull-up asks for 20 again, while a refresh
                    // that reset it to 0 is left alone.
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String errString) {
                // Same guarded rollback as the parse failure above.
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    //接受返回的课件值存入list中
    private void loadData1() {
        // Cleared at call time, so until the response fills it the study_notice tap returns early.
        coursewareEntityListView.clear();
        Map<String, Object> map = new TreeMap<>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", "0");
        map.put("pagesize", "10");

        // Signed like loadData, but for the course publish list, with a fixed offset of 0 and size
        // of 10.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/getCoursePublishListForApp.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        params.put("sign", sign);
        params.put("pagenum", "0");
        params.put("pagesize", "10");
        Requester.GET(params, new GetCoursePublishListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======课件列表", response.toString());
                // The first entry's title goes into the header's classname view before the entries
                // are parsed; that same entry 0 is what study_notice opens.
                JSONArray jsonArray = response.getJSONArray("coursePublishList");
                String name = jsonArray.getJSONObject(0).getString("title");
                classname.setText(name);
                for (int i = 0; i < jsonArray.length(); i++) {
                    CoursewareEntity coursewareEntity = new CoursewareEntity();
                    coursewareEntity.analyseJson(jsonArray.getJSONObject(i));
                    coursewareEntityListView.add(coursewareEntity);

                }

            }

            @Override
            public void onFailure(Throwable error, String errString) {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    //接受返回的资讯值存入list中
    private void loadData2() {
        // Cleared at call time, so the study_news tap returns early until the response refills it.
        notificationEntities.clear();
        // The local pagenum shadows the field, so this request leaves the history paging offset
        // untouched.
        int pagesize = 10;
        int pagenum = 0;
        // sort and order are signed with the other parameters and ask for descending publishtime
        // order.
        final String sort = "publishtime";//排序字段
        final String order = "desc";//排序顺序：降序
        String signData = "";
        Map<String, Object> map = new TreeMap<>();
        map.put("pagenum", pagenum + "");
        map.put("pagesize", pagesize + "");
        map.put("sort", sort);
        map.put("order", order);
        map.put("userid", Global.getUser().getUserid());
        signData = GetKey.getSignCheckContentV1(map, "/interfaces/informationPagelist.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", signData);
        params.put("pagenum", "" + pagenum);
        params.put("pagesize", "" + pagesize);
        params.put("sort", sort);
        params.put("order", order);
        params.put("userid", Global.getUser().getUserid());
        Requester.GET(params, new InformationPagelistResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======资讯列表接口", response.toString());
                JSONArray jsonArray = response.getJSONArray("informationlist");
                // The first entry's title fills noticename, and the full list is then kept in
                // notificationEntities for the study_news tap.
                String title = jsonArray.getJSONObject(0).getString("title");
                noticename.setText(title);
                for (int i = 0; i < jsonArray.length(); i++) {
                    NotificationEntity notificationEntity = new NotificationEntity();
                    notificationEntity.analysis(jsonArray.getJSONObject(i));
                    notificationEntities.add(notificationEntity);
                }

            }

            @Override
            public void onFailure(Throwable error, String errString) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
