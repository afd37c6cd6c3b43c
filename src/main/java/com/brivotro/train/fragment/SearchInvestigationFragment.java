/*
 * Shows a search filter panel of dates: it fetches the available date values from the
 * search-condition endpoint, turns each into an unselected row for a three-column grid, and lets
 * an arrow icon show or hide that grid. The fetched rows live in one list that the adapter draws;
 * the network callback and clearFilters change it and then ask the adapter to redraw. onCreateView
 * binds the views, starts the request, then builds the grid.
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
import com.brivotro.train.adapter.SearchInvestigationAdapter;
import com.brivotro.train.entity.SearchDateEntity;
import com.brivotro.train.requester.GetSearchConditionListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class SearchInvestigationFragment extends Fragment implements View.OnClickListener{
    private View view = null;
    /**
     * Rows handed to the grid adapter; refilled on each successful fetch and reset by
     * clearFilters, each time followed by notifyDataSetChanged.
     */
    private List<SearchDateEntity> searchDateEntities = new ArrayList<>();
    private SearchInvestigationAdapter  searchInvestigationAdapter;
    /**
     * True while the date grid is shown; onClick flips it together with the grid's visibility and
     * the arrow icon. It starts false, so the first tap shows the grid.
     */
    private Boolean dateStateIsClick = false;
    public ImageView dateState = null;
    public RecyclerView date_type_list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchconsultation,container,false);
        dateState = (ImageView) view.findViewById(R.id.dateState);
        date_type_list = (RecyclerView) view.findViewById(R.id.date_type_list);
        dateState.setOnClickListener(this);
        init();
        initView();
        return view;

    }

    /**
     * Requests the date options. The signature is built from an empty field map and the request
     * path, and the sign is the only parameter sent.
     */
    private void init() {
        Map<String ,String > m = new TreeMap<>();
        String sign = GetKey.getSignCheckContentV1(m,"/interfaces/getSearchConditionList.do","YOUR_APP_SECRET");
        RDRequestParams params = new RDRequestParams();
        params.put("sign",sign);
        Requester.GET(params, new GetSearchConditionListResponse<SearchDateEntity>() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                JSONArray dateList = null;
                try {
                    // A reply without a dateList array throws here, before the clear below, so the
                    // current rows stay as they were.
                    dateList = jsonObject.getJSONArray("dateList");
                    searchDateEntities.clear();
                    for (int j = 0 ;j < dateList.length();j++) {
                        SearchDateEntity data = new SearchDateEntity();
                        // Every fetched date starts unselected; String.valueOf turns each array
                        // value into text, so a number in the array becomes its string form.
                        data.setClick(false);
                        data.setName(String.valueOf(dateList.get(j)));
                        // Rows are appended to the list cleared above, so a recreated view shows
                        // each date once.
                        searchDateEntities.add(data);
                    }
                    searchInvestigationAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });

    }
    /**
     * Deselects every date without removing any, then redraws; with an empty list this only
     * triggers a redraw.
     */
    public void clearFilters() {
        for (int i = 0 ; i< searchDateEntities.size();i++) {
            searchDateEntities.get(i).setClick(false);
        }
        searchInvestigationAdapter.notifyDataSetChanged();
    }

    private void initView() {
        //时间
        date_type_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        date_type_list.setItemAnimator(new DefaultItemAnimator());
        searchInvestigationAdapter = new SearchInvestigationAdapter(getActivity(), searchDateEntities);
        date_type_list.setAdapter(searchInvestigationAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the arrow icon's id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.dateState:
                // Tap while shown: hide the grid and point the arrow down; otherwise show it and
                // point the arrow up.
                if (dateStateIsClick) {
                    date_type_list.setVisibility(View.GONE);
                    dateState.setImageResource(R.mipmap.down);
                    dateStateIsClick = false;
                }else{
                    date_type_list.setVisibility(View.VISIBLE);
                    dateState.setImageResource(R.mipmap.up);
                    dateStateIsClick = true;
                }
                break;
        }
    }
}
