/*
 * Shows a user list filtered by post type, with three tabs whose post codes are "1", "2" and "5".
 * Tapping a tab highlights it through change, clears celeList, rebuilds the adapter and refresh
 * listeners for that post, stores the code in postType, and sends a signed POST to
 * selectuserbypost. onResume reloads the current postType. Pull-to-refresh reloads the post
 * captured when the listeners were last set. Load-more only closes the footer, so no further pages
 * are requested.
 */
package com.brivotro.train.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.CelebrityRankAdapter;
import com.brivotro.train.entity.Celebrity;
import com.brivotro.train.requester.GetSelectUserByPostResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.AbsListViewUse;
import com.brivotro.train.util.GetKey;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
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
 * 按岗位（顾问、经理、培训师）切换显示的用户排名列表
 */
public class CelebrityRankFragment extends Fragment implements View.OnClickListener {

    private LinearLayout adviserLayout;
    private LinearLayout managerLayout;
    private LinearLayout trainerLayout;

    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private Context context;

    /**
     * The three arrays are parallel. Index i gives the label, the indicator image and the
     * clickable layout of the same tab, and change relies on that shared order.
     */
    private int[] classify_names = {R.id.tv_adviser, R.id.tv_manager, R.id.tv_trainer};
    private int[] classify_imgs = {R.id.img_adviser, R.id.img_manager, R.id.img_trainer};
    private int[] classifies = {R.id.linear_adviser, R.id.linear_manager, R.id.linear_trainer};

    private List<Celebrity> celeList = new ArrayList<>();
    private CelebrityRankAdapter adapter;
    /**
     * Kept in a field so change can look up the tab views after onCreateView has returned.
     */
    private View view;
    /**
     * Post code of the selected tab. It starts at "1", the first tab, which initData highlights.
     */
    private String postType = "1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_celebrity_rank, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        adviserLayout = (LinearLayout) view.findViewById(R.id.linear_adviser);
        managerLayout = (LinearLayout) view.findViewById(R.id.linear_manager);
        trainerLayout = (LinearLayout) view.findViewById(R.id.linear_trainer);
        listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        // initData uses the layouts and list found above, so it must run after the lookups.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(postType);
    }

    private void initData() {
        adviserLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        trainerLayout.setOnClickListener(this);
        // Highlights the first tab to match the initial postType. No request is sent here, so the
        // first load comes from onResume.
        change(classifies[0]);
        refreshMethod(postType);

    }

    /**
     * Each call creates a new adapter over the same celeList and replaces both listeners and the
     * header and footer. post is captured by the refresh listener, so a tab switch must call this
     * for pull-to-refresh to load the new tab.
     */
    private void refreshMethod(final String post) {
        adapter = new CelebrityRankAdapter(getActivity(), celeList);
        listView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(post);
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only closes the footer after 2000 ms. No next page is fetched.
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    // 按岗位类型请求用户列表
    private void loadData(String post) {
        // The signature covers only the post parameter, which is also the only value sent besides
        // sign.
        Map<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("post", post);
        String sign = GetKey.getSignCheckContentV1(paramsTree, "/interfaces/selectuserbypost.do", "YOUR_SIGN_SECRET");
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("sign", sign);
        requestParams.put("post", post);
        Requester.POST(requestParams, new GetSelectUserByPostResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    JSONArray aitpUserList = response.getJSONArray("aitpUserList");
                    // The list is cleared only after aitpUserList has been read. On a tab switch
                    // onClick has already cleared it and the new adapter shows it empty, so a
                    // malformed response leaves the list empty.
                    celeList.clear();
                    if (aitpUserList.length() != 0) {
                        for (int i = 0; i < aitpUserList.length(); i++) {
                            Celebrity celebrity = new Celebrity();
                            JSONObject o = aitpUserList.getJSONObject(i);
                            celebrity.exJson(o);
                            celeList.add(celebrity);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Closes the refresh header for every load, including the ones started by a tab
                // click or by onResume.
                refreshLayout.finishRefresh();
            }

            // Failures are ignored, so the list keeps whatever it held before the request.
            @Override
            public void onFailure(Throwable e, String response) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every case runs the same steps and differs only in the post code: adviser "1", manager
        // "2", trainer "5".
        switch (v.getId()) {
            case R.id.linear_adviser:
                change(R.id.linear_adviser);
                celeList.clear();
                refreshMethod("1");
                postType = "1";
                loadData(postType);
                break;
            case R.id.linear_manager:
                change(R.id.linear_manager);
                celeList.clear();
                refreshMethod("2");
                postType = "2";
                loadData(postType);
                break;
            case R.id.linear_trainer:
                change(R.id.linear_trainer);
                celeList.clear();
                refreshMethod("5");
                postType = "5";
                loadData(postType);
                break;
        }
    }

    /**
     * The matching tab gets audi_red bold text and a visible image. The other tabs get black
     * normal text and an INVISIBLE image that still keeps its space. An id not found in classifies
     * leaves all three tabs unselected.
     */
    private void change(int id) {

        for (int i = 0; i < classifies.length; i++) {
            if (id == classifies[i]) {
                ((TextView) view.findViewById(classify_names[i])).setTextColor(getResources().getColor(R.color.audi_red));
                ((TextView) view.findViewById(classify_names[i])).getPaint().setFakeBoldText(true);
                view.findViewById(classify_imgs[i]).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(classify_names[i])).setTextColor(getResources().getColor(R.color.black));
                ((TextView) view.findViewById(classify_names[i])).getPaint().setFakeBoldText(false);
                view.findViewById(classify_imgs[i]).setVisibility(View.INVISIBLE);
            }
        }
    }

}
