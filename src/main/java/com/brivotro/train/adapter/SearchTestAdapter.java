package com.brivotro.train.adapter;

import android.content.Context;

import com.brivotro.train.entity.SearchDateEntity;

import java.util.List;

/**
 * Grid of test date choices in the search drawer. Tapping a choice selects it alone and hands its
 * name to the search result screen as the search time filter; tapping the selected choice again
 * clears it.
 */
public class SearchTestAdapter extends SearchConditionAdapter<SearchDateEntity> {

    public SearchTestAdapter(Context context, List<SearchDateEntity> dataList) {
        super(context, dataList);
    }
}
