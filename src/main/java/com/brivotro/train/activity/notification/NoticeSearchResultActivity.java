/*
 * Shows the notices matching a title search as a pull-to-refresh list, loaded ten at a time and
 * sorted by the caller's choice. onCreate reads the search title and sort choice from the intent,
 * builds the list and calls loadData for the first page. After that, pulling down calls loadData
 * again and pulling up calls addData for the next page. Both send the same getNoticeList.do
 * request and fill the one noList that the adapter also holds, with pagenum as the row offset they
 * share. Tapping a row opens the notice detail screen with that notice's fields.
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
 *通知公告列表间
 */
public class NoticeSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private PullToRefreshListView listView;
    private Notification_Notice_Adapter adapter;
    /**
     * Search text sent as the "title" parameter of every request.
     */
    private String title;
    /**
     * Sort choice from the caller. Only "按时间" and "按热度" add a sort parameter, and any other value
     * sends none.
     */
    private String paixu;
    /**
     * Row offset of the last requested page, not a page number: 0 for the first page, then 10, 20
     * and so on.
     */
    private int pagenum = 0;
    /**
     * Rows shown by the list. The adapter is built on this same list, so each change here must be
     * followed by notifyDataSetChanged.
     */
    private List<Notic> noList = new ArrayList<>();

    /**
     * Set INVISIBLE rather than removed, so it still takes its space in the layout this screen
     * shares with the notice list screen.
     */
    private ImageView exploreView;

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_notification);

        // The launching intent must carry extras "title" and "paixu", since every request reads
        // both fields.
        Intent intent = getIntent();
        title = intent.getExtras().getString("title");
        paixu = intent.getExtras().getString("paixu");

        // initView must run first, because loadData's callbacks use listView and adapter.
        initView();

        loadData();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listview_activity_notification);

        exploreView = (ImageView) findViewById(R.id.img_explore);
        exploreView.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(this);
        // BOTH turns on pull-down and pull-up, which reach the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (RDHttpClient.hasInternet(NoticeSearchResultActivity.this)) {
                    loadData();
                } else {
                    // Without a connection no request is sent, so the refresh indicator is closed
                    // here instead of in onFinish.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (RDHttpClient.hasInternet(NoticeSearchResultActivity.this)) {
                    addData();
                } else {
                    listView.onRefreshComplete();
                }
            }
        });
        adapter = new Notification_Notice_Adapter(this, noList);
        listView.setAdapter(adapter);
    }


    /**
     * 加载更多
     */
    private void addData() {
        // Example: after the first page pagenum is 0, so the first pull-up asks for offset 10 and
        // the next for 20.
        pagenum = pagenum + 10;
        // Offset this request asked for. The rollbacks only run while pagenum still holds it, so a
        // pull-down that reset pagenum to 0 meanwhile is kept: with requested 20, pagenum stays 0
        // instead of becoming 10.
        final int requested = pagenum;
        RDRequestParams params = new RDRequestParams();
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        params.put("title", title);
        params.put("userid", Global.USER.getUserid());
        // The sort value is sent under a key naming the field to sort by.
        if(paixu.equals("按时间")){
            params.put("releasetime","按时间");
        }
        if(paixu.equals("按热度")){
            params.put("clicknum","按热度");
        }
        RDHttpClient.POST(this, MUrl.url("getNoticeList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // A failed request rolls pagenum back, so the next pull-up asks for the page that
                // failed again.
                Log.e("HttpClient", "onFailure");
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("NoticeList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Notic notic = new Notic();
                        notic.exJson(jsonArray.getJSONObject(i));
                        // Appended after the rows already shown, so earlier pages stay in place.
                        noList.add(notic);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is treated like a failed request.
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }
            }

            @Override
            public void onFinish() {
                Log.e("HttpClient", "onFinish");
                // Runs after success or failure and closes the pull-up indicator.
                listView.onRefreshComplete();
            }
        });

    }


    /**
     * 加载
     */
    private void loadData() {
        // A reload starts again from offset 0, so the next pull-up asks for 10.
        pagenum = 0;
        RDRequestParams params = new RDRequestParams();
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        params.put("title", title);
        params.put("userid", Global.USER.getUserid());
        if(paixu.equals("按时间")){
            params.put("releasetime","按时间");
        }
        if(paixu.equals("按热度")){
            params.put("clicknum","按热度");
        }
        RDHttpClient.POST(this, MUrl.url("getNoticeList.do"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Log.e("HttpClient", "onFailure");
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONArray("NoticeList");
                    // Cleared only after NoticeList was read, so a reply without it leaves the old
                    // rows showing.
                    noList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Notic notic = new Notic();
                        notic.exJson(jsonArray.getJSONObject(i));
                        noList.add(notic);
                    }
                    // An empty reply leaves an empty list and shows a toast.
                    if (noList.size() == 0) {
                        toast("暂无内容");
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                Log.e("HttpClient", "onFinish");
                listView.onRefreshComplete();
            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, Notification_contentActivity.class);
        // The clicked position is one more than the noList index, so position 1 opens the first
        // notice. The id is sent as a String.
        intent.putExtra("id", noList.get(position - 1).getId() + ""); //给通知详情界面传递ID
        intent.putExtra("title", noList.get(position - 1).getTitle());
        intent.putExtra("xinflg", noList.get(position - 1).getXinflg());
        intent.putExtra("greenum",noList.get(position -1).getGreenum());//传递点赞活跃度
        startActivity(intent);
    }

}
