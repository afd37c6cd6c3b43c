/*
 * Runs the 资讯 tab of the search results: a pull-to-refresh list filled page by page from the
 * /interfaces/search.do endpoint. Resume, pull-down and the three setters (search term, sort,
 * filter) all go through init(), which empties the shared item list, resets the offset and asks
 * for the first page. Pull-up goes through initmore(), which asks for the next offset and appends
 * to the list. Both put the query fields and the current user's fields into a sorted map, sign
 * that map, and send the same fields with the sign. requestSeq ties each reply to the reload that
 * sent it.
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
import com.brivotro.train.adapter.SearchConsultationResultAdapter;
import com.brivotro.train.entity.SearchResult_ConsultationItem;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SearchResponse;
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

import rd.networkkit.RDRequestParams;

/**
 * 资讯
 */
@SuppressLint("ValidFragment")
public class SearchConsultationResultFragment extends Fragment implements View.OnClickListener {
    //全局变量
    private View view = null;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Row offset, not a page index: init() sets it to 0 and each initmore() adds pagesize, so
     * requests carry 0, 20, 40 and so on.
     */
    private int pagenum = 0;
    private int pagesize = 20;
    private SearchConsultationResultAdapter searchConsultationResultAdapter;
    private String name = "";
    /**
     * Default sort field and direction, sent until getSort() replaces them.
     */
    private String sort = "发布时间";
    private String order = "desc";
    /**
     * Filter values set by getScreen(); while empty they are still signed and sent as empty
     * strings.
     */
    private String searchTime = "";
    private String bigsubject = "";
    /**
     * The adapter keeps this same instance, so it is only cleared or appended to; assigning a new
     * list would leave the adapter drawing the old one.
     */
    private List<SearchResult_ConsultationItem> searchResult_consultationItems = new ArrayList<>();
    /**
     * Raised by each init(); replies carrying an older value are ignored.
     */
    private int requestSeq = 0;

    /**
     * -------构造函数---------
     **/
    @SuppressLint("ValidFragment")
    public SearchConsultationResultFragment(String name) {
        // Only the search term is taken here; the no-argument constructor below is used when the
        // framework recreates the fragment.
        this.name = name;
    }

    public SearchConsultationResultFragment() {
    }

    /**
     * -------生命周期-----------
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchresultlist, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);

        // The adapter wraps the item list itself, so changes to the list only need
        // notifyDataSetChanged() to show.
        searchConsultationResultAdapter = new SearchConsultationResultAdapter(getActivity(), searchResult_consultationItems);
        listView.setAdapter(searchConsultationResultAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down is a full reload from offset 0 under a new sequence value.
                init();
                // The indicator is closed after a 2000 ms delay whatever the reply; the request's
                // onFinish also calls finishRefresh().
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pull-up requests the next offset and appends under the current sequence value.
                initmore();
                refreshlayout.finishLoadmore(2000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the item list directly, since the list has no header rows; the
                // title name, resource type and type "6" extras are fixed for this tab.
                Intent intent = new Intent(getActivity(), Courseware_detailActivity.class);
                intent.putExtra("id", searchResult_consultationItems.get(position).getId());
                intent.putExtra("titleName", "热点资讯");
                intent.putExtra("trainresourcetype", "资讯");
                intent.putExtra("type", "6");
                intent.putExtra("title", searchResult_consultationItems.get(position).getTitle());
                intent.putExtra("xinflg", searchResult_consultationItems.get(position).getXinflg());
                intent.putExtra("greenum", searchResult_consultationItems.get(position).getCount());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from the detail screen, reloads from offset 0 and
        // drops pages loaded by pull-up.
        init();
    }

    /**---------------业务逻辑------------------------**/
    public void getSearchName(String name) {
        // Each setter stores its value and reloads at once; they can run before onCreateView,
        // which is why init() checks the adapter for null.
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
        // Clearing happens before the request is sent, so the list stays empty until the reply
        // arrives; only the reply to the latest call is appended.
        searchResult_consultationItems.clear();
        // The adapter is null until onCreateView has run.
        if (searchConsultationResultAdapter != null) {
            searchConsultationResultAdapter.notifyDataSetChanged();
        }
        pagenum = 0;
        // Pre-increment, so this call's value is the newest and any earlier reply now fails the
        // check in onSuccess.
        final int seq = ++requestSeq;

        // A TreeMap iterates keys in sorted order, so the signed content does not depend on the
        // order of the puts.
        Map<String, String> waitForSign = new TreeMap<>();
        waitForSign.put("type", "资讯");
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
        // The sign covers the sorted map, the endpoint path and the key; the params below repeat
        // the same fields and values that were signed.
        String sign = GetKey.getSignCheckContentV1(waitForSign, "/interfaces/search.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("type", "资讯");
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
                // Example: init() sends with seq 1, then getSort() sends with seq 2; when reply 1
                // arrives, 1 != 2 and it is dropped, so it is not mixed into the new list.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // A missing or non-array "informationlist" throws JSONException; items parsed
                    // before a failure stay in the list, but the adapter is not notified.
                    JSONArray jsonArray = response.getJSONArray("informationlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SearchResult_ConsultationItem searchResult_consultationItem = new SearchResult_ConsultationItem();
                        searchResult_consultationItem.analysis(jsonArray.getJSONObject(i));
                        searchResult_consultationItems.add(searchResult_consultationItem);
                    }
                    searchConsultationResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Called after the reply ends, whatever the outcome.
                refreshLayout.finishRefresh();
            }

            // On failure the list keeps whatever init() left, which is empty.
            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    //上拉加载
    private void initmore() {
        // The offset is advanced before sending and is not restored if the request fails.
        pagenum = pagenum + pagesize;
        // Not incremented: a pull-up reply is kept only if no init() started after it was sent, so
        // old pages are not appended to a new search.
        final int seq = requestSeq;

        Map<String, String> waitForSign = new TreeMap<>();
        waitForSign.put("type", "资讯");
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
        params.put("type", "资讯");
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
                // Same check as in init(): a reload started after this request was sent makes the
                // reply stale.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("informationlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SearchResult_ConsultationItem searchResult_consultationItem = new SearchResult_ConsultationItem();
                        searchResult_consultationItem.analysis(jsonArray.getJSONObject(i));
                        searchResult_consultationItems.add(searchResult_consultationItem);
                    }
                    searchConsultationResultAdapter.notifyDataSetChanged();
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
        // The switch has only a default case, so every click falls through and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
