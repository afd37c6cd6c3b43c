/*
 * Runs a paged search for items of the fixed type 课件 through the search interface and lists them
 * with pull-to-refresh and load-more. The current query lives in fields (name, sort, order,
 * searchTime, bigsubject) set by the constructor or by getSearchName, getSort and getScreen. Each
 * setter, every onResume and every pull-to-refresh calls init, which empties the rows and asks for
 * offset 0. initmore asks for the next block of pagesize rows and appends it. requestSeq ties each
 * reply to the search that was current when it was sent. Tapping a row opens
 * Courseware_detailActivity with the item's fields.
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
import com.brivotro.train.adapter.SearchCoursewareResultAdapter;
import com.brivotro.train.entity.SearchResult_ClassItem;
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

@SuppressLint("ValidFragment")
public class SearchCoursewareResultFragment extends Fragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private View view = null;
    private int pagenum = 0;//pagenum请求的起始位置，pagesize一页显示的个数
    /**
     * Also the step for pagenum, so load-more asks for offsets 20, 40 and so on after the first
     * page at 0.
     */
    private int pagesize = 20;
    private String name = "";
    private String sort = "发布时间" ;
    /**
     * These defaults, including the empty searchTime and bigsubject, are sent and signed as they
     * are until a setter replaces them.
     */
    private String order = "desc";
    private String searchTime = "";
    private String bigsubject = "";

    private List<SearchResult_ClassItem> searchResultClassItems = new ArrayList<>();
    private SearchCoursewareResultAdapter searchCoursewareResultAdapter;
    /**
     * Raised by each init(); replies carrying an older value are ignored.
     */
    private int requestSeq = 0;

    /**
     * The lint check for a constructor with an argument is suppressed here; the no-argument
     * constructor below is used when the system recreates this fragment. The search name only
     * comes from this constructor or from getSearchName.
     */
    @SuppressLint("ValidFragment")
    public SearchCoursewareResultFragment(String name){
        this.name = name;
    }

    /**
     * Leaves name empty, so the search runs without a name until getSearchName sets one.
     */
    public SearchCoursewareResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_searchresultlist, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listView = view.findViewById(R.id.listView);

        // Given searchResultClassItems, which init and initmore clear and append to in place
        // before calling notifyDataSetChanged.
        searchCoursewareResultAdapter = new SearchCoursewareResultAdapter(getActivity(),searchResultClassItems);
        listView.setAdapter(searchCoursewareResultAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                init();
                // The header closes after two seconds at the latest; the request's onFinish also
                // calls finishRefresh.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                initmore();
                // The footer closes after two seconds whatever happens to the page.
                refreshLayout.finishLoadmore(2000);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent(getActivity(),Courseware_detailActivity.class);
                // position indexes searchResultClassItems, the list the adapter shows.
                intent.putExtra("id",searchResultClassItems.get(position).getId());//传递数据过去
                intent.putExtra("trainresourcetype", "课件");
                intent.putExtra("titleName","课件");
                intent.putExtra("title",searchResultClassItems.get(position).getTitle());
                intent.putExtra("greenum",searchResultClassItems.get(position).getGreenum());
                intent.putExtra("lessontype",searchResultClassItems.get(position).getLessontype());
                intent.putExtra("gradescore",searchResultClassItems.get(position).getGradescore());
                intent.putExtra("xinflg",searchResultClassItems.get(position).getXinflg());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name from the constructor takes effect here. Every return to the foreground also
        // starts the search over from the first page.
        init();
    }

    public void getSearchName(String name){
        this.name = name;
        init();
    }

    /**
     * Like the other setters, it replaces only its own fields and restarts from the first page. A
     * sort change therefore keeps the current searchTime, bigsubject and name.
     */
    public void getSort(String sort,String order){
        this.sort = sort;
        this.order = order;
        init();
    }
    public void getScreen(String searchTime,String bigsubject){
        this.searchTime = searchTime;
        this.bigsubject = bigsubject;
        init();
    }

    private void init(){
        // Rows are emptied right away so the old results are not shown while the new search runs.
        // The adapter is null until onCreateView has run, hence the check.
        searchResultClassItems.clear();
        if (searchCoursewareResultAdapter != null) {
            searchCoursewareResultAdapter.notifyDataSetChanged();
        }
        pagenum = 0;
        // The pre-increment tags this search: with requestSeq at 4 it becomes 5, and a reply still
        // arriving for the search tagged 4 is dropped in onSuccess.
        final int seq = ++requestSeq;
        // The sign is computed only from this sorted map, so each of its twelve entries must match
        // what goes into rdRequestParams below.
        Map<String,Object> map = new TreeMap<>();
        map.put("type","课件");
        map.put("pagenum",""+pagenum);
        map.put("pagesize",""+pagesize);
        map.put("sort",sort);
        map.put("order",order);
        map.put("searchTime",searchTime);
        map.put("bigsubject",bigsubject);
        map.put("name",name);
        map.put("userid", Global.getUser().getUserid());
        map.put("bareaname",Global.getUser().getBareaname());
        map.put("usertype",Global.getUser().getType());
        map.put("post",Global.getUser().getPost());
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/search.do", "YOUR_SIGN_KEY");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign",sign);
        rdRequestParams.put("type","课件");
        rdRequestParams.put("pagenum",""+pagenum);
        rdRequestParams.put("pagesize",""+pagesize);
        rdRequestParams.put("sort",sort);
        rdRequestParams.put("order",order);
        rdRequestParams.put("searchTime",searchTime);
        rdRequestParams.put("bigsubject",bigsubject);
        rdRequestParams.put("name",name);
        rdRequestParams.put("userid", Global.getUser().getUserid());
        rdRequestParams.put("bareaname",Global.getUser().getBareaname());
        rdRequestParams.put("usertype",Global.getUser().getType());
        rdRequestParams.put("post",Global.getUser().getPost());
        Requester.GET(rdRequestParams,new SearchResponse(){
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // No clear here, since init already emptied the list; only replies matching
                    // requestSeq get this far.
                    JSONArray jsonArray = jsonObject.getJSONArray("otherClassList");
                    for (int j=0;j<jsonArray.length();j++){
                        SearchResult_ClassItem searchResult_classItem = new SearchResult_ClassItem();
                        searchResult_classItem.analysis(jsonArray.getJSONObject(j));
                        searchResultClassItems.add(searchResult_classItem);
                    }
                    // A missing otherClassList throws JSONException and leaves the rows empty,
                    // since init cleared them before sending.
                    searchCoursewareResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }
        });

    }

    private void initmore(){
        // The offset moves before the request and is not moved back, so after two load-mores from
        // 0 pagenum is 40 whether or not those pages arrived.
        pagenum = pagenum + pagesize;
        // Reuses the current tag rather than raising it. If init runs before this page returns,
        // requestSeq moves on and the page is dropped instead of being appended to the new
        // search's rows.
        final int seq = requestSeq;
        Map<String,Object> map = new TreeMap<>();
        map.put("type","课件");
        map.put("pagenum",""+pagenum);
        map.put("pagesize",""+pagesize);
        map.put("sort",sort);
        map.put("order",order);
        map.put("searchTime",searchTime);
        map.put("bigsubject",bigsubject);
        map.put("name",name);
        map.put("userid", Global.getUser().getUserid());
        map.put("bareaname",Global.getUser().getBareaname());
        map.put("usertype",Global.getUser().getType());
        map.put("post",Global.getUser().getPost());
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/search.do", "YOUR_SIGN_KEY");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign",sign);
        rdRequestParams.put("type","课件");
        rdRequestParams.put("pagenum",""+pagenum);
        rdRequestParams.put("pagesize",""+pagesize);
        rdRequestParams.put("sort",sort);
        rdRequestParams.put("order",order);
        rdRequestParams.put("searchTime",searchTime);
        rdRequestParams.put("bigsubject",bigsubject);
        rdRequestParams.put("name",name);
        rdRequestParams.put("userid", Global.getUser().getUserid());
        rdRequestParams.put("bareaname",Global.getUser().getBareaname());
        rdRequestParams.put("usertype",Global.getUser().getType());
        rdRequestParams.put("post",Global.getUser().getPost());
        Requester.GET(rdRequestParams,new SearchResponse(){
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("otherClassList");
                    for (int j=0;j<jsonArray.length();j++){
                        SearchResult_ClassItem searchResult_classItem = new SearchResult_ClassItem();
                        searchResult_classItem.analysis(jsonArray.getJSONObject(j));
                        searchResultClassItems.add(searchResult_classItem);
                    }
                    searchCoursewareResultAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }
        });
    }
}
