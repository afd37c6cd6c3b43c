/*
 * Lists the courses of one fixed big subject in pages of 10. pagenum is moved before each request:
 * reset to 0 on refresh and resume, and raised by 10 on load-more. loadList then takes it as the
 * offset. Offset 0 replaces date and other offsets append, then the shared KcListAdapter is
 * notified. A tapped row's course fields become the extras for KcWebActivity.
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

/**
 * 车型知识 tab of Brand_cartypeFragment: the paged course list of big subject 车型知识
 * (getOtherClassList.do, storedatatype "kc", pagenum a row offset); a row opens KcWebActivity.
 */
public class ModelsKnowledgeFragment extends Fragment {

    /**
     * Sent as bigsubject and also passed to KcWebActivity as the title.
     */
    private static final String BIGSUBJECT = "车型知识";

    private View view;
    private KcListAdapter asAdapter = null;
    /**
     * Shared with KcListAdapter; changed in place, then the adapter is notified.
     */
    private List<Kc> date = new ArrayList<Kc>();
    /**
     * Row offset of the last page asked for: 0, 10, 20 …
     */
    private int pagenum = 0;
    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_models_knowledge, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before loadList, because loadList reads pagenum as its offset.
                pagenum = 0;
                loadList();
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request is sent; loadList lowers it again if this page fails.
                // For example, 20 becomes 30, and a failure returns it to 20.
                pagenum += 10;
                loadList();
                refreshlayout.finishLoadmore(2000);
            }
        });

        asAdapter = new KcListAdapter(getActivity(), date);
        listView.setAdapter(asAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), KcWebActivity.class);
                // The course id is sent as a String.
                intent.putExtra("id", date.get(i).getId() + "");
                intent.putExtra("titleName", BIGSUBJECT);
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
        return view;
    }

    /**
     * Reloads the first page on every resume, so likes and collections made in KcWebActivity show.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onCreateView starts no load, so this call also supplies the first page after the view is
        // created.
        pagenum = 0;
        loadList();
    }

    /**
     * Loads the page at pagenum; offset 0 replaces the list, later offsets append. A later page
     * that fails or cannot be parsed rolls pagenum back, so the next load-more asks for it again.
     */
    private void loadList() {
        // The offset is captured so the callbacks can tell whether a later refresh or load-more
        // has already moved pagenum.
        final int offset = pagenum;
        // The signed map and the sent parameters hold the same values.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("userid", Global.getUser().getUserid());
        paramsMap.put("pagenum", offset + "");
        paramsMap.put("pagesize", "10");
        // The empty smallsubject is both signed and sent, so both sides see the same value.
        paramsMap.put("smallsubject", "");
        paramsMap.put("bigsubject", BIGSUBJECT);
        paramsMap.put("storedatatype", "kc");
        String sign = GetKey.getSignCheckContentV1(paramsMap, "/interfaces/getOtherClassList.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", offset + "");
        params.put("pagesize", "10");
        params.put("smallsubject", "");
        params.put("bigsubject", BIGSUBJECT);
        params.put("storedatatype", "kc");
        Requester.GET(params, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("HttpClient", "onSuccess");
                try {
                    // When message is missing or not "ok", date and pagenum stay as they were,
                    // with no rollback.
                    if (jsonObject.has("message") && "ok".equals(jsonObject.getString("message"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("OtherClassList");
                        // The list is cleared only once the response is accepted, so a failed
                        // refresh keeps the current rows.
                        if (offset == 0) {
                            date.clear();
                        }
                        for (int j = 0; j < jsonArray.length(); j++) {
                            Kc kc = new Kc();
                            kc.analyseJson(jsonArray.getJSONObject(j));
                            date.add(kc);
                        }
                        asAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rolls back only if pagenum still equals this offset. If a refresh has reset
                    // it to 0 or another load-more has moved it, it is left alone. For example,
                    // offset 30 failing while pagenum is 30 returns it to 20.
                    if (offset != 0 && pagenum == offset) {
                        pagenum = offset - 10;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                if (offset != 0 && pagenum == offset) {
                    pagenum = offset - 10;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure. finishRefresh without a delay closes the header
                // as soon as the request ends, even if that is before the 2000 ms set by the
                // listener.
                asAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
    }
}
