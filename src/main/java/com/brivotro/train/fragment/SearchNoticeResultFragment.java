/*
 * Runs the search-result tab whose requests use type 公告: a pull-to-refresh list of notices filled
 * from the /interfaces/search.do endpoint. Reloads from resume, pull-down, or a change of search
 * term, sort or filter all go through init(). init() clears the list and fetches from offset 0.
 * Pull-up goes through initmore(), which moves the offset on by one page and appends. Each request
 * signs a sorted map of query and user fields, then sends those fields with the sign. Replies are
 * read from "noticelist" and go into a list the adapter shares.
 */
package com.brivotro.train.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.SearchNoticeResultAdapter;
import com.brivotro.train.entity.SearchResult_NoticeItem;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SearchResponse;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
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

import rd.networkkit.RDRequestParams;

/**
 * 内通
 */
@SuppressLint("ValidFragment")
public class SearchNoticeResultFragment extends Fragment implements View.OnClickListener {
    //全局变量
    private View view = null;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Holds a row offset rather than a page number: 0 after init(), then 20, 40 and so on after
     * each pull-up.
     */
    private int pagenum = 0;
    private int pagesize = 20;
    private SearchNoticeResultAdapter searchNoticeResultAdapter;
    private String name = "";
    /**
     * Sort field and direction sent until getSort() replaces them.
     */
    private String sort = "发布时间";
    private String order = "desc";
    /**
     * Set by getScreen(); empty strings are sent and signed as they are.
     */
    private String searchTime = "";
    private String bigsubject = "";
    /**
     * The same instance backs the adapter; it is cleared and appended to in place and must not be
     * reassigned.
     */
    private List<SearchResult_NoticeItem> searchResult_noticeItems = new ArrayList<>();
    /**
     * Raised by each init(); replies carrying an older value are ignored.
     */
    private int requestSeq = 0;

    /**
     * -------构造函数---------
     **/
    @SuppressLint("ValidFragment")
    public SearchNoticeResultFragment(String name) {
        // Only the search term is set here; the no-argument constructor below is used when the
        // framework recreates the fragment.
        this.name = name;
    }

    public SearchNoticeResultFragment() {
    }

    /**
     * -------生命周期-----------
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchresultlist, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);

        // The adapter reads this fragment's list directly, so in-place changes plus
        // notifyDataSetChanged() are enough.
        searchNoticeResultAdapter = new SearchNoticeResultAdapter(getActivity(), searchResult_noticeItems);
        listView.setAdapter(searchNoticeResultAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down starts a fresh load from offset 0 and outdates any reply still
                // pending.
                init();
                // Closes the indicator after a 2000 ms delay whether or not the reply has come.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pull-up fetches the next offset; its reply appends to the current results.
                initmore();
                refreshlayout.finishLoadmore(2000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only id, title and xinflg of the tapped notice are passed; position maps
                // straight to the item list.
                Intent intent = new Intent();
                intent.setClass(getActivity(), Notification_contentActivity.class);
                intent.putExtra("id", searchResult_noticeItems.get(position).getId());
                intent.putExtra("title", searchResult_noticeItems.get(position).getTitle());
                intent.putExtra("xinflg", searchResult_noticeItems.get(position).getXinflg());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, such as the return from a notice, reloads the first page and drops pages
        // loaded by pull-up.
        init();
    }

    /**---------------业务逻辑------------------------**/
    public void getSearchName(String name) {
        // Each setter stores its value and reloads immediately; these can be called before the
        // view exists.
        this.name = name;
        init();
    }

    public void getSort(String sort, String order) {
        this.sort = sort;
        this.order = order;
        init();
    }

    public void getScreen(String searchTime, String bigsubject) {
        this.searchTime = searchTime;
        this.bigsubject = bigsubject;
        init();
    }


    private void init(){
        // Emptied before the request goes out; only the reply to the latest call is appended.
        searchResult_noticeItems.clear();
        // Null until onCreateView, which a setter call can precede.
        if (searchNoticeResultAdapter != null) {
            searchNoticeResultAdapter.notifyDataSetChanged();
        }
        pagenum = 0;
        // Incrementing first makes this the newest request; earlier pending replies will fail the
        // match in onSuccess.
        final int seq = ++requestSeq;

        // Sorted keys give a fixed order for the signed content, whatever order the fields are put
        // in.
        Map<String, String> waitForSign = new TreeMap<>();
        waitForSign.put("type", "公告");
        waitForSign.put("pagenum", ""+ pagenum);
        waitForSign.put("pagesize", "" + pagesize);
        waitForSign.put("sort", sort);
        waitForSign.put("order", order);
        waitForSign.put("searchTime", searchTime);
        waitForSign.put("bigsubject", bigsubject);
        waitForSign.put("name", name);
        waitForSign.put("userid", Global.getUser().getUserid());
        waitForSign.put("bareaname",Global.getUser().getBareaname());
        waitForSign.put("usertype",Global.getUser().getType());
        waitForSign.put("post", Global.getUser().getPost());
        // The signature covers the sorted fields, the endpoint path and the key; the request below
        // must carry the same values.
        String sign = GetKey.getSignCheckContentV1(waitForSign, "/interfaces/search.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("type", "公告");
        params.put("pagenum", ""+ pagenum);
        params.put("pagesize", "" + pagesize);
        params.put("sort", sort);
        params.put("order", order);
        params.put("searchTime", searchTime);
        params.put("bigsubject", bigsubject);
        params.put("name", name);
        params.put("userid", Global.getUser().getUserid());
        params.put("bareaname",Global.getUser().getBareaname());
        params.put("usertype",Global.getUser().getType());
        params.put("post", Global.getUser().getPost());
        Requester.GET(params, new SearchResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Example: a search with seq 3 is pending when getScreen() raises requestSeq to 4;
                // the seq-3 reply then returns here unused.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // A missing "noticelist" throws JSONException; rows added before it stay in
                    // the list without an adapter refresh.
                    JSONArray jsonArray = response.getJSONArray("noticelist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SearchResult_NoticeItem searchResult_noticeItem = new SearchResult_NoticeItem();
                        searchResult_noticeItem.analysis(jsonArray.getJSONObject(i));
                        searchResult_noticeItems.add(searchResult_noticeItem);
                    }
                    searchNoticeResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs when the request ends, after success or failure.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    //上拉加载
    private void initmore() {
        // Moved on before the request is sent, and not moved back if it fails.
        pagenum = pagenum + pagesize;
        // The current value is reused, not raised: a reload started after this request outdates
        // its reply, so an old page is not appended to new results.
        final int seq = requestSeq;

        Map<String, String> waitForSign = new TreeMap<>();
        waitForSign.put("type", "公告");
        waitForSign.put("pagenum", "" + pagenum);
        waitForSign.put("pagesize", "" + pagesize);
        waitForSign.put("sort", sort);
        waitForSign.put("order", order);
        waitForSign.put("searchTime", searchTime);
        waitForSign.put("bigsubject", bigsubject);
        waitForSign.put("name", name);
        waitForSign.put("userid", Global.getUser().getUserid());
        waitForSign.put("bareaname",Global.getUser().getBareaname());
        waitForSign.put("usertype",Global.getUser().getType());
        waitForSign.put("post", Global.getUser().getPost());
        String sign = GetKey.getSignCheckContentV1(waitForSign, "/interfaces/search.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("type", "公告");
        params.put("pagenum", "" + pagenum);
        params.put("pagesize", "" + pagesize);
        params.put("sort", sort);
        params.put("order", order);
        params.put("searchTime", searchTime);
        params.put("bigsubject", bigsubject);
        params.put("name", name);
        params.put("userid", Global.getUser().getUserid());
        params.put("bareaname",Global.getUser().getBareaname());
        params.put("usertype",Global.getUser().getType());
        params.put("post", Global.getUser().getPost());
        Requester.GET(params, new SearchResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The reply is ignored when a reload has started since this request was sent.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("noticelist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SearchResult_NoticeItem searchResult_noticeItem = new SearchResult_NoticeItem();
                        searchResult_noticeItem.analysis(jsonArray.getJSONObject(i));
                        searchResult_noticeItems.add(searchResult_noticeItem);
                    }
                    searchNoticeResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /*********点击事件*********/
    @Override
    public void onClick(View v) {
        // Only the default case exists, so clicks have no effect.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
