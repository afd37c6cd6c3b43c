/*
 * Lists the current user's notices in a pull-to-refresh list, ten at a time, and links to the
 * search screen and to each notice's details. getData loads the first page into noList and runs on
 * every onResume and every pull-down. addData appends the next page on pull-up. Both share pagenum
 * as a row offset and noList with the adapter, and each request closes the refresh indicator in
 * onFinish. getData accepts a reply whose status is true, while addData requires message to equal
 * 成功.
 */
package com.brivotro.train.activity.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.adapter.Notification_Notice_Adapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.Notic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告
 */
public class NotificationNoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private PullToRefreshListView listView;
    /**
     * Row offset of the last requested page: 0 for the first page, 10 for the second, 20 for the
     * third.
     */
    private int pagenum = 0;
    /**
     * Shared with the adapter, so each change is followed by notifyDataSetChanged.
     */
    private List<Notic> noList = new ArrayList<>();
    private Notification_Notice_Adapter adapter;
    /**
     * Search icon. Tapping it opens NoticeSearchActivity.
     */
    private ImageView exploreImageView;

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_notification);
        initData();
    }

    private void initData() {
        listView = (PullToRefreshListView) findViewById(R.id.listview_activity_notification);
        // Shows the indicator from the start. The first load comes from getData in onResume, whose
        // onFinish closes it.
        listView.setRefreshing(true);
        exploreImageView = (ImageView) findViewById(R.id.img_explore);
        exploreImageView.setOnClickListener(this);


        listView.setOnItemClickListener(this);
        // BOTH sends pull-down to getData and pull-up to addData.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (RDHttpClient.hasInternet(NotificationNoticeActivity.this)) {
                    getData();
                } else {
                    // No request is sent offline, so the indicator is closed here rather than in
                    // onFinish.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (RDHttpClient.hasInternet(NotificationNoticeActivity.this)) {
                    addData();
                } else {
                    listView.onRefreshComplete();
                }
            }
        });
        adapter = new Notification_Notice_Adapter(this, noList);
        listView.setAdapter(adapter);
    }

    private void addData() {
        // The offset advances by the page size of 10 before the request. A failed request, a
        // rejected reply or one that cannot be parsed rolls it back, so that range is asked for
        // again.
        pagenum = pagenum + 10;
        // Offset this request asked for. Rollbacks only run while pagenum still holds it, so a
        // getData that reset pagenum to 0 in the meantime is kept: with requested 20, pagenum then
        // stays 0 rather than becoming 10.
        final int requested = pagenum;
        RDRequestParams params = new RDRequestParams();
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        params.put("releasetime", "按时间");
        params.put("userid", Global.USER.getUserid());
        RDHttpClient.POST(this, MUrl.url("getNoticeList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient++++", response.toString());
                try {
                    // A reply without a message key adds nothing and keeps the advanced offset.
                    if (response.has("message")) {
                        // Example: message 成功 with three notices appends them below the rows
                        // already shown. Any other message counts as a rejection.
                        if ("成功".equals(response.getString("message"))) {
                            JSONArray jsonArray = response.getJSONArray("NoticeList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Notic notic = new Notic();
                                notic.exJson(jsonArray.getJSONObject(i));
                                noList.add(notic);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (pagenum == requested) {
                            pagenum = requested - 10;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }

            }

            @Override
            public void onFinish() {
                listView.onRefreshComplete();
            }
        });

    }


    private void getData() {
        // A reload starts from offset 0, so the next pull-up asks for 10.
        pagenum = 0;
        RDRequestParams params = new RDRequestParams();
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        params.put("userid", Global.USER.getUserid());
        // The same sort parameter that addData sends, so reloaded and appended pages follow one
        // order.
        params.put("releasetime", "按时间");
        RDHttpClient.POST(this, MUrl.url("getNoticeList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClien11t", response.toString());
                try {
                    // getBoolean throws if status is missing, and the catch below then leaves the
                    // list as it was. A false status also leaves it unchanged.
                    boolean status = response.getBoolean("status");
                    if (status) {
                        JSONArray jsonArray = response.getJSONArray("NoticeList");
                        // Cleared only once the status and NoticeList are in hand, so a rejected
                        // or unreadable reply keeps the old rows.
                        noList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Notic notic = new Notic();
                            notic.exJson(jsonArray.getJSONObject(i));
                            noList.add(notic);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {
                listView.onRefreshComplete();
                Log.e("HttpClient", "onFinish");
            }
        });
    }


    @Override
    protected void onResume() {
        // Runs on every return to this screen, including the first start after onCreate, so the
        // list reloads from offset 0 each time.
        getData();
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // The search icon is the only view registered with this listener.
        if (v.equals(exploreImageView)) {
            startActivity(new Intent(this, NoticeSearchActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Notification_contentActivity.class);
        // Position 1 is the first notice, hence the minus one. The id is passed as a String.
        intent.putExtra("id", noList.get(position - 1).getId() + "");//给通知公告界面传递ID
        intent.putExtra("title", noList.get(position - 1).getTitle());
        intent.putExtra("xinflg", noList.get(position - 1).getXinflg());
        intent.putExtra("greenum", noList.get(position - 1).getGreenum());//传递点赞活跃度
        startActivity(intent);
    }
}
