/*
 * Shows a pull-to-refresh, load-more list of course entries (Kc) fetched by a signed GET request,
 * and opens KcWebActivity for a tapped entry. onCreateView inflates the layout, then initView
 * wires the list, its adapter and the refresh and load-more handlers. All of these share one list,
 * date: loadList resets pagenum to 0 and replaces its contents, while addDate advances pagenum by
 * 10 and appends, rolling pagenum back if that request fails. Each request builds its parameters
 * twice, once in a sorted map used to compute the signature and once in the request params
 * actually sent.
 */
package com.brivotro.train.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.entity.Kc;
import com.brivotro.train.requester.GetOtherClassListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.AbsListViewUse;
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

public class TechnologyPlatformListFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initView finds its children through it, so it must be assigned
     * before initView runs.
     */
    private View view;
    private KcListAdapter asAdapter = null;
    /**
     * The single list backing the adapter. loadList clears and refills it, and addDate appends to
     * it. Item clicks index into it by position, so they always see its current contents.
     */
    private List<Kc> date = new ArrayList<Kc>();
    /**
     * The pagenum value sent to the server. loadList resets it to 0, and each addDate adds 10, the
     * same number as pagesize.
     */
    int pagenum = 0;
    private String smallsubject = "e-tron";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_technology_platform, container, false);
        initView();
        creatView();
        return view;
    }

    private void creatView() {

    }

    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    private void initView() {


        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListViewUse(getActivity()));

        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        // Pull-down reloads the first page. finishRefresh(2000) ends the indicator after a delay
        // that does not depend on the response; onFinish also calls finishRefresh once the request
        // completes.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout){
                loadList();
                refreshlayout.finishRefresh(2000);
            }
        });//下拉刷新
        // Pull-up requests the next page and appends it.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout){
                addDate();
                refreshlayout.finishLoadmore(2000);
            }
        });//加载更多

        // The adapter receives the same list reference as date, so mutating date and then calling
        // notifyDataSetChanged is enough to update the view.
        asAdapter = new KcListAdapter(getActivity(), date);
        listView.setAdapter(asAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                Intent intent = new Intent();

                intent.setClass(getActivity(), KcWebActivity.class);

                // i is the tapped row's position in date; the id is turned into a String by
                // concatenation.
                intent.putExtra("id", date.get(i).getId()+"");
                intent.putExtra("titleName", "技术平台");
                intent.putExtra("lessontype", date.get(i).getLessontype());
                intent.putExtra("score", date.get(i).getGradescore());
                intent.putExtra("greenum", date.get(i).getGreenum());
                intent.putExtra("testpaperid", date.get(i).getTestpaperid());
                intent.putExtra("photo", date.get(i).getPic());
                intent.putExtra("note", date.get(i).getTitle());
                intent.putExtra("xinflg", date.get(i).getXinflg());
                intent.putExtra("thumbFlag", date.get(i).getThumbFlag());

                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the fragment resumes, so returning to it reloads page 0 and drops any
        // appended pages.
        loadList();
    }


    protected float mFirstY;
    protected float mCurrentY;
    /**
     * 通过签名获取技术平台课程列表
     */
    private void loadList() {
        pagenum = 0;
        // A TreeMap hands the parameters to GetKey in key order, no matter what order they are put
        // in.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("userid", Global.getUser().getUserid());
        paramsMap.put("pagenum", pagenum + "");
        paramsMap.put("pagesize", "10");
        paramsMap.put("smallsubject", "");
        paramsMap.put("bigsubject", "技术平台");
        paramsMap.put("storedatatype", "kc");
        String url = "/interfaces/getOtherClassList.do";
        String key = "YOUR_SIGN_KEY";
        // sign is computed from paramsMap but sent alongside params, so the two sets of values
        // must be kept identical whenever either one changes.
        String sign = GetKey.getSignCheckContentV1(paramsMap, url, key);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        params.put("smallsubject", "");
        params.put("bigsubject", "技术平台");
        params.put("storedatatype", "kc");
        Requester.GET(params, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("HttpClient", "onSuccess");
                try {
                    // Only a response whose message is "ok" is used; any other response leaves
                    // date unchanged.
                    if (jsonObject.has("message") && "ok".equals(jsonObject.getString("message"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("OtherClassList");
                        // Clearing happens only after an "ok" reply, so an "ok" reply with an
                        // empty array empties the list.
                        date.clear();
                        if(jsonArray.length() != 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                Kc kc = new Kc();
                                // Null entries in the array are skipped rather than parsed.
                                if (null != jsonArray.getJSONObject(j)) {
                                    kc.analyseJson(jsonArray.getJSONObject(j));
                                    date.add(kc);
                                }
                            }

                            asAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {
                // onFinish runs after either outcome and notifies the adapter again, so the view
                // also updates when the list was just cleared to empty.
                asAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });

    }

    private void addDate() {
        // For example, starting from 0, the first load-more sends 10 and the second sends 20.
        pagenum += 10;
        // Holds the value this call sent. A rollback only happens if nothing has moved pagenum
        // since. If loadList reset it to 0, or a later addDate raised it from 10 to 20, a failure
        // of the request for 10 leaves pagenum as it is.
        final int requested = pagenum;
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("userid", Global.getUser().getUserid());
        paramsMap.put("pagenum", pagenum + "");
        paramsMap.put("pagesize", "10");
        paramsMap.put("smallsubject", "");
        paramsMap.put("bigsubject", "技术平台");
        paramsMap.put("storedatatype", "kc");
        String url = "/interfaces/getOtherClassList.do";
        String key = "YOUR_SIGN_KEY";
        String sign = GetKey.getSignCheckContentV1(paramsMap, url, key);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", pagenum + "");
        params.put("pagesize", "10");
        params.put("smallsubject", "");
        params.put("bigsubject", "技术平台");
        params.put("storedatatype", "kc");
        Requester.GET(params, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("HttpClient", "onSuccess");
                try {
                    if (jsonObject.has("message") && "ok".equals(jsonObject.getString("message"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("OtherClassList");
                        // An empty page appends nothing, and pagenum stays advanced.
                        if(jsonArray.length() != 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                Kc kc = new Kc();
                                if (null != jsonArray.getJSONObject(j)) {
                                    kc.analyseJson(jsonArray.getJSONObject(j));
                                    date.add(kc);
                                }
                            }

                            asAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is handled like a failed request: for example, requested
                    // 20 goes back to 10, so the next load-more asks for 20 again.
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // A network failure steps pagenum back by one page, under the same guard.
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure; it refreshes the list and ends the refresh
                // indicator.
                asAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
    }
}
