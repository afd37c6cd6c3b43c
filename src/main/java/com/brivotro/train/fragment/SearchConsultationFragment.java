/*
 * Fetches the list of date search conditions from the getSearchConditionList interface and shows
 * each one as an unselected entry in a three-column grid. The dateState arrow shows and hides that
 * grid. The request carries only a sign made from an empty parameter map, and its reply fills
 * searchDateEntities, the list the adapter from initView displays. clearFilters resets the
 * selected flag on every entry without fetching again.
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
import com.brivotro.train.adapter.SearchConsultationAdapter;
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

public class SearchConsultationFragment extends Fragment implements View.OnClickListener {

    private View view = null;
    private List<SearchDateEntity> searchDateEntities = new ArrayList<>();
    private SearchConsultationAdapter searchConsultationAdapter;
    /**
     * False means the next tap on dateState shows the grid and turns the arrow up; true means the
     * next tap hides the grid.
     */
    private Boolean dateStateIsClick = false;
    public ImageView dateState = null;
    public RecyclerView date_type_list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_searchconsultation,container,false);
        dateState = view.findViewById(R.id.dateState);
        date_type_list = view.findViewById(R.id.date_type_list);
        dateState.setOnClickListener(this);
        init();
        // init only starts the request; the reply calls notifyDataSetChanged on the adapter that
        // initView creates here.
        initView();
        return view;
    }

    private void init(){
        Map<String,Object> map = new TreeMap<>();
        // With an empty map the sign covers only the interface path and key, and sign is the only
        // parameter sent.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/getSearchConditionList.do", "YOUR_SIGN_KEY");
        RDRequestParams rdRequestParams = new RDRequestParams();
        rdRequestParams.put("sign",sign);
        Requester.GET(rdRequestParams,new GetSearchConditionListResponse(){
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                try {
                    // A reply without dateList throws JSONException here, before the clear, so the
                    // previous entries stay.
                    JSONArray jsonArray = jsonObject.getJSONArray("dateList");
                    searchDateEntities.clear();
                    for (int j=0;j<jsonArray.length();j++){
                        SearchDateEntity searchDateEntity = new SearchDateEntity();
                        searchDateEntity.setClick(false);
                        // String.valueOf also accepts non-string elements, so a number 3 in
                        // dateList becomes the name "3".
                        searchDateEntity.setName(String.valueOf(jsonArray.get(j)));
                        // The list is cleared before the loop, so each call to init replaces the
                        // entries with the current dateList.
                        searchDateEntities.add(searchDateEntity);
                    }
                    searchConsultationAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Keeps the names and only unselects them. It uses the adapter, which exists only once
     * onCreateView has run initView.
     */
    public void clearFilters() {
        for (int i=0;i<searchDateEntities.size();i++){
            searchDateEntities.get(i).setClick(false);
        }
        searchConsultationAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Three columns: seven conditions fill rows of 3, 3 and 1.
        date_type_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        date_type_list.setItemAnimator(new DefaultItemAnimator());
        searchConsultationAdapter = new SearchConsultationAdapter(getActivity(),searchDateEntities);
        date_type_list.setAdapter(searchConsultationAdapter);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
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
            default:
                break;
        }
    }
}
