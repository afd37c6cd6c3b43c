/*
 * Fetches the date list with the same signed request as SearchNoticeFragment and shows it through
 * a SearchTestAdapter in a three-column grid inside the same layout. onCreateView wires the
 * dateState icon to onClick, calls init to send the GET, and then calls initView to attach the
 * adapter to the shared searchDateEntities list. onSuccess refills that list from dateList, and
 * clearFilters unselects every entry. Each then calls notifyDataSetChanged on the adapter that
 * initView creates.
 */
package com.brivotro.train.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.SearchTestAdapter;
import com.brivotro.train.entity.SearchDateEntity;
import com.brivotro.train.requester.GetSearchConditionListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class SearchTestFragment extends Fragment implements View.OnClickListener {
    private View view = null;
    private SearchTestAdapter searchTestAdapter;
    /**
     * Shared with the adapter by reference; onSuccess clears and refills it, and clearFilters
     * edits its entries rather than replacing it.
     */
    private List<SearchDateEntity> searchDateEntities = new ArrayList<>();

    /**
     * Tracks whether date_type_list is visible; it is false at start, so the first tap makes the
     * list visible.
     */
    private Boolean dateStateIsClick = false;
    private Boolean postStateIsClick = false;
    public ImageView dateState = null;
    public RecyclerView date_type_list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_searchconsultation, container, false);
        dateState = (ImageView) view.findViewById(R.id.dateState);
        date_type_list = (RecyclerView) view.findViewById(R.id.date_type_list);
        dateState.setOnClickListener(this);
        init();
        initView();
        return view;
    }

    private void init() {
        TreeMap<String, Object> paramsTMap = new TreeMap<String, Object>();
        String signCheckContentV1 =
                GetKey.getSignCheckContentV1(paramsTMap, "/interfaces/getSearchConditionList.do", "YOUR_SIGN_KEY");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", signCheckContentV1);
        Requester.GET(params, new GetSearchConditionListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // A missing or non-array dateList throws here, before the clear, which leaves
                    // the earlier dates in place and the grid untouched.
                    JSONArray jsonArray = response.getJSONArray("dateList");
                    searchDateEntities.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SearchDateEntity searchDateEntity = new SearchDateEntity();
                        searchDateEntity.setClick(false);
                        // String.valueOf keeps each element's text, so a JSON number 5 is shown as
                        // "5".
                        searchDateEntity.setName(String.valueOf(jsonArray.get(i)));
                        // The list is cleared first, so each successful response replaces the
                        // dates already held.
                        searchDateEntities.add(searchDateEntity);
                    }
                    // Notifying once after the loop redraws the whole grid, and an empty dateList
                    // leaves the grid empty.
                    searchTestAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void clearFilters() {
        // Only the click flags change; the entries and their order stay, and nothing is refetched.
        for (int i=0;i<searchDateEntities.size();i++){
            searchDateEntities.get(i).setClick(false);
        }
        searchTestAdapter.notifyDataSetChanged();
    }

    private void initView() {
        date_type_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        date_type_list.setItemAnimator(new DefaultItemAnimator());
        searchTestAdapter = new SearchTestAdapter(getActivity(), searchDateEntities);
        date_type_list.setAdapter(searchTestAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only dateState is registered here, so any other id is ignored.
        switch (v.getId()) {
            case R.id.dateState:
                if (dateStateIsClick) {
                    date_type_list.setVisibility(View.GONE);
                    dateState.setImageResource(R.mipmap.down);
                    dateStateIsClick = false;
                } else {
                    date_type_list.setVisibility(View.VISIBLE);
                    dateState.setImageResource(R.mipmap.up);
                    dateStateIsClick = true;

                }
                break;
        }
    }
}
