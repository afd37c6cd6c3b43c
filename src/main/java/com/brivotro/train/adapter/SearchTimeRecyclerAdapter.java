package com.brivotro.train.adapter;

import android.content.Context;

import com.brivotro.train.entity.SearchTimeEntity;

import java.util.List;

/**
 * Grid of courseware publish time choices in the search drawer. Tapping a choice selects it alone
 * and hands its name to the search result screen as the search time filter; tapping the selected
 * choice again clears it.
 */
public class SearchTimeRecyclerAdapter extends SearchConditionAdapter<SearchTimeEntity> {

    /**
     * All selection and click handling is inherited from SearchConditionAdapter; this class only
     * fixes the item type.
     */
    public SearchTimeRecyclerAdapter(Context context, List<SearchTimeEntity> dataList) {
        super(context, dataList);
    }
}
