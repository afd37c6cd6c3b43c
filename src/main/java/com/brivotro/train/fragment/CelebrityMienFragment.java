/*
 * Shows a paged, pull-to-refresh list of news items in the 名人风采 category and opens a tapped item
 * in CommonWebActivity. loadData resets the offset to 0 and replaces the list. addData advances
 * the offset by 10 and appends. Both send the same signed GET to getOtherClassList and fill
 * audiList, which the adapter created in initData also reads. When the fragment is first shown,
 * loadData is called from initData, from onCreateView and from onResume.
 */
package com.brivotro.train.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivotro.train.R;
import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.adapter.AudiStarAdapter;
import com.brivotro.train.entity.AudiStar;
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

/**
 * 热点资讯
 * 用于 名人风采
 */
public class CelebrityMienFragment extends Fragment {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Shared by the adapter and both request callbacks. loadData clears it before refilling it,
     * addData appends to it, and each then notifies the adapter.
     */
    private List<AudiStar> audiList = new ArrayList<>();
    private AudiStarAdapter audiAdapter;
    private Context context;
    /**
     * Steps in units of 10 to match the pagesize of 10. For example, the first load-more sends 10
     * and the second sends 20.
     */
    private int pagenum = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celebrity_mien, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // initData must run before loadData because it creates audiAdapter, which the success
        // callback notifies.
        initData();
        loadData();

        return view;
    }

    @Override
    public void onResume() {
        loadData();
        super.onResume();
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
                // The header is closed after 2000 ms whether or not the request has returned.
                // onFinish also calls finishRefresh when the response arrives.
                refreshlayout.finishRefresh(2000);

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                addData();
                refreshlayout.finishLoadmore(2000);
            }
        });
        listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // position indexes audiList directly. The item's id is converted to a string, and
                // its title, picture and greenum are copied into the extras.
                intent.putExtra("id", "" + audiList.get(position).getId());
                intent.putExtra("type", "zx");
                intent.putExtra("titleName", "热点资讯");
                intent.putExtra("greenum", audiList.get(position).getGreenum());
                intent.putExtra("form", "mingrenfengcai");
                intent.putExtra("title", audiList.get(position).getTitle());
                intent.putExtra("photo", audiList.get(position).getPic());
                getActivity().startActivity(intent);
            }
        });
        audiAdapter = new AudiStarAdapter(getActivity(), audiList);
        listView.setAdapter(audiAdapter);
        loadData();
    }

    // 请求名人风采数据
    private void loadData() {
        // Resetting to 0 makes a refresh start over, so later load-more requests continue from the
        // first page again.
        pagenum = 0;
        // The TreeMap orders the parameters by key for the signature. The same values are repeated
        // in requestParams, so any change must be made in both places to keep the sign computed
        // over what is actually sent.
        Map<String, Object> paramsTree = new TreeMap<String, Object>();
        paramsTree.put("userid", Global.getUser().getUserid());
        paramsTree.put("pagenum", pagenum + "");
        paramsTree.put("pagesize", "10");
        paramsTree.put("bigsubject", "名人风采");
        paramsTree.put("storedatatype", "zx");
        String sign = GetKey.getSignCheckContentV1(paramsTree, "/interfaces/getOtherClassList.do", "YOUR_SIGN_SECRET");
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("sign", sign);
        requestParams.put("userid", Global.getUser().getUserid());
        requestParams.put("pagenum", pagenum + "");
        requestParams.put("pagesize", "10");
        requestParams.put("bigsubject", "名人风采");
        requestParams.put("storedatatype", "zx");

        Requester.GET(requestParams, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    JSONArray OtherClassList = response.getJSONArray("OtherClassList");
                    // The list is cleared only after OtherClassList has been read. A response
                    // without that array throws first, so the old items stay on screen.
                    audiList.clear();
                    if (OtherClassList.length() != 0) {
                        for (int i = 0; i < OtherClassList.length(); i++) {
                            AudiStar audiStar = new AudiStar();
                            JSONObject object1 = OtherClassList.getJSONObject(i);
                            audiStar.analyseJson(object1);
                            audiList.add(audiStar);
                        }
                    }
                    audiAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
            }

            // Failures are ignored, and the current list stays as it is.
            @Override
            public void onFailure(Throwable e, String response) {
            }
        });
    }

    private void addData() {

        // The offset advances before the request and is rolled back when it fails or cannot be
        // parsed, so a failed page is requested again on the next load-more.
        pagenum = pagenum + 10;
        // requested records the offset this call sent. The rollbacks below apply only if pagenum
        // still equals it. For example, if pagenum goes from 10 to 20 and the request fails, it
        // returns to 10. If a refresh has reset pagenum to 0 in the meantime, it is left at 0.
        final int requested = pagenum;
        Map<String, Object> paramsTree = new TreeMap<String, Object>();
        paramsTree.put("userid", Global.getUser().getUserid());
        paramsTree.put("pagenum", pagenum + "");
        paramsTree.put("pagesize", "10");
        paramsTree.put("bigsubject", "名人风采");
        paramsTree.put("storedatatype", "zx");
        String sign = GetKey.getSignCheckContentV1(paramsTree, "/interfaces/getOtherClassList.do", "YOUR_SIGN_SECRET");
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("sign", sign);
        requestParams.put("userid", Global.getUser().getUserid());
        requestParams.put("pagenum", pagenum + "");
        requestParams.put("pagesize", "10");
        requestParams.put("bigsubject", "名人风采");
        requestParams.put("storedatatype", "zx");
        Requester.GET(requestParams, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", response.toString());
                try {
                    JSONArray OtherClassList = response.getJSONArray("OtherClassList");
                    // An empty page appends nothing, skips the adapter notify and leaves pagenum
                    // advanced.
                    if (OtherClassList.length() != 0) {
                        for (int i = 0; i < OtherClassList.length(); i++) {
                            AudiStar audiStar = new AudiStar();
                            JSONObject object1 = OtherClassList.getJSONObject(i);
                            audiStar.analyseJson(object1);
                            audiList.add(audiStar);
                        }
                        audiAdapter.notifyDataSetChanged();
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
                // Only finishRefresh is called here. The load-more footer is closed by the delayed
                // finishLoadmore set in initData.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable e, String response) {
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }
        });
    }
}
