/*
 * Lists survey search results with pull-to-refresh and paged loading, and opens a survey unless
 * its state marks it ended. The search filters (name, sort, order, time, subject) are fields that
 * the public setters change before calling init, which empties the list, resets the offset and
 * fetches the first page; initmore fetches the next page and appends. Both build the same signed
 * GET request from the filters plus the current user's details, and both replies append rows to
 * the list the adapter shows. A sequence number drops replies from requests that a later init has
 * replaced.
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
import com.brivotro.train.adapter.SearchInvestigationResultAdapter;
import com.brivotro.train.entity.SearchResult_InvestigationItem;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SearchResponse;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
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
 * @Description: 搜索调研
 */
@SuppressLint("ValidFragment")
public class SearchInvestigationResultFragment extends Fragment implements View.OnClickListener{
    private View view = null;
    private List<SearchResult_InvestigationItem> searchResult_investigationItems = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private SearchInvestigationResultAdapter searchInvestigationResultAdapter;
    /**
     * Row offset of the last requested page, not a page index: 0 for the first page, then 20, 40
     * and so on as initmore adds pagesize.
     */
    private int pagenum = 0;
    /**
     * Rows asked for per request, and also the step initmore adds to pagenum.
     */
    private int pagesize = 20;
    /**
     * Search keyword, set by the constructor or getSearchName and sent as the name field.
     */
    private String name="";
    /**
     * Default sort field and descending order, sent until getSort replaces them.
     */
    private String sort ="发布时间";
    private String order ="desc";
    private String searchTime ="";
    private String bigsubject="";
    /**
     * Raised by each init(); replies carrying an older value are ignored.
     */
    private int requestSeq = 0;

    /**
     * The name set here belongs to this instance only; an instance built through the no-arg
     * constructor starts with an empty name.
     */
    @SuppressLint("ValidFragment")
    public SearchInvestigationResultFragment(String name) {
        this.name = name;
    }

    public SearchInvestigationResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchresultlist,container,false);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);

        // The adapter is given the result list; init, initmore and their callbacks change that
        // list and then call notifyDataSetChanged.
        searchInvestigationResultAdapter = new SearchInvestigationResultAdapter(getActivity(),searchResult_investigationItems);
        listView.setAdapter(searchInvestigationResultAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down reloads from the first page; the indicator is closed after a 2000 ms
                // delay even if the reply has not come back, and onFinish may close it sooner.
                init();
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pull-up fetches the next page and appends it to the rows already shown.
                initmore();
                refreshLayout.finishLoadmore(2000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items in the ended state do nothing when tapped; any other state opens the
                // question screen with type 1 and the paper's id, name and introduction.
                if ("已结束".equals(searchResult_investigationItems.get(position).getPaperstate())) {
                    // 已结束的调研不可进入
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TestquestionsActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("paperid", searchResult_investigationItems.get(position).getId());
                    intent.putExtra("papername", searchResult_investigationItems.get(position).getName());
                    intent.putExtra("paperinfo", searchResult_investigationItems.get(position).getIntroduction());
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Each return to the fragment reloads from the first page with the filters as they stand
        // now.
        super.onResume();
        //初始化数据
        init();
    }

    /**
     * Each setter stores its filter and reloads from the first page; filters not passed keep their
     * last values.
     */
    public void getSearchName(String name){
        this.name = name;
        init();
    }

    public void getSort(String sort,String order) {
        this.sort = sort;
        this.order = order;
        init();
    }

    public void getScreen(String searchTime,String bigsubject) {
        this.searchTime = searchTime;
        this.bigsubject = bigsubject;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Clearing first makes the old rows disappear at once, so the reply fills an empty list.
        searchResult_investigationItems.clear();
        // The adapter is null when init is reached before onCreateView has built it, for example
        // through a setter.
        if (searchInvestigationResultAdapter != null) {
            searchInvestigationResultAdapter.notifyDataSetChanged();
        }
        pagenum = 0;
        // Example: init sends seq 3; if the user changes the sort before that reply arrives, the
        // next init sends 4, and the reply tagged 3 is dropped on arrival.
        final int seq = ++requestSeq;
        // The signature is computed from this map, so it has to carry the same fields and values
        // as the params below; a field changed in one and not the other makes them differ.
        Map<String ,String > m = new TreeMap<>();
        m.put("type","调研");
        m.put("pagenum", pagenum+"");
        m.put("pagesize", pagesize+"");
        m.put("sort",sort);
        m.put("order",order);
        m.put("searchTime",searchTime);
        m.put("bigsubject",bigsubject);
        m.put("name",name);
        // User fields are read from Global on each call, so the request carries whoever is the
        // current user at that moment.
        m.put("userid", Global.getUser().getUserid());
        m.put("bareaname", Global.getUser().getBareaname());
        m.put("usertype", Global.getUser().getType());
        m.put("post", Global.getUser().getPost());
        String sign = GetKey.getSignCheckContentV1(m,"/interfaces/search.do","YOUR_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("type","调研");
        params.put("pagenum", pagenum+"");
        params.put("pagesize", pagesize+"");
        params.put("sort",sort);
        params.put("order",order);
        params.put("searchTime",searchTime);
        params.put("bigsubject",bigsubject);
        params.put("name",name);
        params.put("userid", Global.getUser().getUserid());
        params.put("bareaname", Global.getUser().getBareaname());
        params.put("usertype", Global.getUser().getType());
        params.put("post", Global.getUser().getPost());
        Requester.GET(params, new SearchResponse<SearchResult_InvestigationItem>() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                JSONArray paperList = null;
                try {
                    // A reply without paperList throws and is caught below, so nothing is added.
                    paperList = jsonObject.getJSONArray("paperList");
                    for (int j = 0 ;j < paperList.length();j++) {
                        SearchResult_InvestigationItem searchResult_investigationItem = new SearchResult_InvestigationItem();
                        // Each entry fills a new item through analysis, and items are appended in
                        // the order the server returned them.
                        searchResult_investigationItem.analysis(paperList.getJSONObject(j));
                        searchResult_investigationItems.add(searchResult_investigationItem);
                    }
                    searchInvestigationResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }
        });

    }
    /**
     * 加载下一页数据
     */
    private void initmore() {
        // Moves to the next offset before building the request: with pagesize 20, offsets go 0,
        // 20, 40. The offset is raised even if this request then fails; only init puts it back to
        // 0.
        pagenum = pagenum +pagesize;
        // Takes the current number without raising it, so this reply is kept unless an init runs
        // before it arrives, in which case it is dropped rather than appended to the new result
        // set.
        final int seq = requestSeq;
        Map<String ,String > m = new TreeMap<>();
        m.put("type","调研");
        m.put("pagenum", pagenum+"");
        m.put("pagesize", pagesize+"");
        m.put("sort",sort);
        m.put("order",order);
        m.put("searchTime",searchTime);
        m.put("bigsubject",bigsubject);
        m.put("name",name);
        m.put("userid", Global.getUser().getUserid());
        m.put("bareaname", Global.getUser().getBareaname());
        m.put("usertype", Global.getUser().getType());
        m.put("post", Global.getUser().getPost());
        // Signed the same way as in init, with the advanced pagenum in both the map and the
        // params.
        String sign = GetKey.getSignCheckContentV1(m,"/interfaces/search.do","YOUR_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("type","调研");
        params.put("pagenum", pagenum+"");
        params.put("pagesize", pagesize+"");
        params.put("sort",sort);
        params.put("order",order);
        params.put("searchTime",searchTime);
        params.put("bigsubject",bigsubject);
        params.put("name",name);
        params.put("userid", Global.getUser().getUserid());
        params.put("bareaname", Global.getUser().getBareaname());
        params.put("usertype", Global.getUser().getType());
        params.put("post", Global.getUser().getPost());
        Requester.GET(params, new SearchResponse<SearchResult_InvestigationItem>() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                JSONArray paperList = null;
                try {
                    paperList = jsonObject.getJSONArray("paperList");
                    for (int j = 0 ;j < paperList.length();j++) {
                        SearchResult_InvestigationItem searchResult_investigationItem = new SearchResult_InvestigationItem();
                        searchResult_investigationItem.analysis(paperList.getJSONObject(j));
                        searchResult_investigationItems.add(searchResult_investigationItem);
                    }
                    searchInvestigationResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here.
        switch (v.getId()) {

        }

    }
}
