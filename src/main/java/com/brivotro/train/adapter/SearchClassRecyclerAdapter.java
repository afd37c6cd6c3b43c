package com.brivotro.train.adapter;

import android.content.Context;

import com.brivotro.train.entity.SearchClassEntity;
import com.brivotro.train.ui.search_result_list.view.Search_result_listActivity;

import java.util.List;

/**
 * Grid of courseware category choices in the search drawer. Tapping a choice selects it alone and
 * hands its name to the search result screen as the course category (bigsubject) filter; tapping
 * the selected choice again clears it.
 */
public class SearchClassRecyclerAdapter extends SearchConditionAdapter<SearchClassEntity> {

    public SearchClassRecyclerAdapter(Context context, List<SearchClassEntity> dataList) {
        super(context, dataList);
    }

    /**
     * Replaces the default search time filter, so the chosen name, or "" when cleared, becomes the
     * course category filter.
     */
    @Override
    protected void choose(Search_result_listActivity activity, String name) {
        activity.setNowBigsubject(name);
    }
}
