/*
 * Builds the search history presenter from the view it is given, paired with a model it creates
 * itself. The class has only a constructor, so its two fields just hold these references.
 */
package com.brivotro.train.adapter.search_historyAdapter.presenter;

import com.brivotro.train.adapter.search_historyAdapter.model.Search_history_Model;
import com.brivotro.train.adapter.search_historyAdapter.model.Search_history_Model_Impl;
import com.brivotro.train.adapter.search_historyAdapter.view.Search_history_View;

public class Search_history_Presenter
{
    private Search_history_Model search_history_Model = null;
    private Search_history_View  search_history_View  = null;

    public Search_history_Presenter(Search_history_View search_History_view)
    {
        search_history_View = search_History_view;
        // Each presenter creates its own model instance, so no model is shared between presenters.
        search_history_Model = new Search_history_Model_Impl();
    }

}
