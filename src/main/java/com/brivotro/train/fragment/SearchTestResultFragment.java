/*
 * Lists topic test papers found by the search, with pull-to-refresh and paged loading, and opens a
 * test only while its state is in progress. Filters are held in fields; the public setters change
 * them and call init, which clears the list, resets the offset and fetches the first page, while
 * initmore fetches the next page and appends. Both send the same signed GET request built from the
 * filters and the current user, including the user's sareaname, and append parsed rows to the list
 * the adapter shows. A sequence number keeps late replies from adding rows after a newer init.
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
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.SearchTestResultAdapter;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SearchResponse;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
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
 * @Description: 搜索专题测试
 */
@SuppressLint("ValidFragment")
public class SearchTestResultFragment extends Fragment implements View.OnClickListener{
    private View view = null;
    private List<SpecialTestEntity> specialTestList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private SearchTestResultAdapter searchTestResultAdapter;
    /**
     * Row offset of the last requested page: 0 for the first page, then 20, 40 and so on as
     * initmore adds pagesize.
     */
    private int pagenum = 0;
    /**
     * Rows asked for per request, and the step initmore adds to pagenum.
     */
    private int pagesize = 20;
    /**
     * Raised only by init; initmore reuses the current value, so the latest init and every
     * load-more after it share one number.
     */
    private int requestSeq = 0;
    private String name="";
    /**
     * Default sort field and descending order, sent until getSort replaces them.
     */
    private String sort ="发布时间";
    private String order ="desc";
    private String searchTime ="";
    private String bigsubject="";

    public SearchTestResultFragment() {
    }

    /**
     * The name set here belongs to this instance only; an instance built through the no-arg
     * constructor starts with an empty name.
     */
    @SuppressLint("ValidFragment")
    public SearchTestResultFragment(String name) {
        this.name = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchresultlist,container,false);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter is given the test list; init, initmore and their callbacks change that list
        // and then call notifyDataSetChanged.
        searchTestResultAdapter = new SearchTestResultAdapter(getActivity(),specialTestList);
        listView.setAdapter(searchTestResultAdapter);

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
                // Closed and not-started tests only show a short toast; an in-progress test opens
                // its details screen; a test in any other state does nothing.
                if ("已关闭".equals(specialTestList.get(position).getTeststate())) {
                    Toast.makeText(getActivity(),"测试已经结束",Toast.LENGTH_SHORT).show();
                } else if("未开始".equals(specialTestList.get(position).getTeststate())) {
                    Toast.makeText(getActivity(),"测试还未开始",Toast.LENGTH_SHORT).show();
                }else if("进行中".equals(specialTestList.get(position).getTeststate())){
                    Intent intent = new Intent(getActivity(), Test_detailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole entity goes into a Bundle as a Serializable, and that Bundle is
                    // the intent extra, so the receiving screen reads the Bundle first and then
                    // the entity, both under the same key.
                    bundle.putSerializable("specialTestList", specialTestList.get(position));
                    intent.putExtra("specialTestList", bundle);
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
        specialTestList.clear();
        // The adapter is null when init is reached before onCreateView has built it, for example
        // through a setter.
        if (searchTestResultAdapter != null) {
            searchTestResultAdapter.notifyDataSetChanged();
        }
        pagenum = 0;
        // The signature is computed from this map, so it has to carry the same fields and values
        // as the params below; a field changed in one and not the other makes them differ.
        Map<String ,String > m = new TreeMap<>();
        m.put("type","试卷");
        m.put("pagenum", pagenum+"");
        m.put("pagesize", pagesize+"");
        m.put("sort",sort);
        m.put("order",order);
        m.put("searchTime",searchTime);
        m.put("bigsubject",bigsubject);
        m.put("name",name);
        // User fields, sareaname among them, are read from Global on each call, so the request
        // carries whoever is the current user at that moment.
        m.put("userid", Global.getUser().getUserid());
        m.put("bareaname", Global.getUser().getBareaname());
        m.put("sareaname", Global.getUser().getSareaname());
        m.put("usertype", Global.getUser().getType());
        m.put("post", Global.getUser().getPost());
        String sign = GetKey.getSignCheckContentV1(m,"/interfaces/search.do","YOUR_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("type","试卷");
        params.put("pagenum", pagenum+"");
        params.put("pagesize", pagesize+"");
        params.put("sort",sort);
        params.put("order",order);
        params.put("searchTime",searchTime);
        params.put("bigsubject",bigsubject);
        params.put("name",name);
        params.put("userid", Global.getUser().getUserid());
        params.put("bareaname", Global.getUser().getBareaname());
        params.put("sareaname", Global.getUser().getSareaname());
        params.put("usertype", Global.getUser().getType());
        params.put("post", Global.getUser().getPost());
        // A response is ignored if init has been called again since its request was sent, so
        // only the latest request adds rows.
        final int seq = ++requestSeq;
        Requester.GET(params, new SearchResponse<SpecialTestEntity>() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                JSONArray testPaperList = null;
                try {
                    // A reply without testPaperList throws and is caught below, so nothing is
                    // added.
                    testPaperList = jsonObject.getJSONArray("testPaperList");
                    for (int j = 0 ;j < testPaperList.length();j++) {
                        SpecialTestEntity specialTestEntity = new SpecialTestEntity();
                        // Each entry fills a new entity through analyseJson, and entities are
                        // appended in the order the server returned them.
                        specialTestEntity.analyseJson(testPaperList.getJSONObject(j));
                        specialTestList.add(specialTestEntity);
                    }
                    searchTestResultAdapter.notifyDataSetChanged();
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
        Map<String ,String > m = new TreeMap<>();
        m.put("type","试卷");
        m.put("pagenum", pagenum+"");
        m.put("pagesize", pagesize+"");
        m.put("sort",sort);
        m.put("order",order);
        m.put("searchTime",searchTime);
        m.put("bigsubject",bigsubject);
        m.put("name",name);
        m.put("userid", Global.getUser().getUserid());
        m.put("bareaname", Global.getUser().getBareaname());
        m.put("sareaname", Global.getUser().getSareaname());
        m.put("usertype", Global.getUser().getType());
        m.put("post", Global.getUser().getPost());
        String sign = GetKey.getSignCheckContentV1(m,"/interfaces/search.do","YOUR_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        params.put("type","试卷");
        params.put("pagenum", pagenum+"");
        params.put("pagesize", pagesize+"");
        params.put("sort",sort);
        params.put("order",order);
        params.put("searchTime",searchTime);
        params.put("bigsubject",bigsubject);
        params.put("name",name);
        params.put("userid", Global.getUser().getUserid());
        params.put("bareaname", Global.getUser().getBareaname());
        params.put("sareaname", Global.getUser().getSareaname());
        params.put("usertype", Global.getUser().getType());
        params.put("post", Global.getUser().getPost());
        // Takes the current number without raising it, so this page is kept unless an init runs
        // before it arrives, in which case it is dropped rather than appended to the new result
        // set.
        final int seq = requestSeq;
        Requester.GET(params, new SearchResponse<SpecialTestEntity>() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                JSONArray testPaperList = null;
                try {
                    testPaperList = jsonObject.getJSONArray("testPaperList");
                    for (int j = 0 ;j < testPaperList.length();j++) {
                        SpecialTestEntity specialTestEntity = new SpecialTestEntity();
                        specialTestEntity.analyseJson(testPaperList.getJSONObject(j));
                        specialTestList.add(specialTestEntity);
                    }
                    searchTestResultAdapter.notifyDataSetChanged();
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
