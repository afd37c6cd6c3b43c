/*
 * Builds the search result presenter from the view it is given and a model it creates itself. The
 * class has only a constructor, so its fields just keep those two references.
 */
package com.brivotro.train.adapter.search_resultAdapter.presenter;

import com.brivotro.train.adapter.search_resultAdapter.model.Search_result_Model;
import com.brivotro.train.adapter.search_resultAdapter.model.Search_result_Model_Impl;
import com.brivotro.train.adapter.search_resultAdapter.view.Search_result_View;

public class Search_result_Presenter
{
    private Search_result_Model search_result_Model = null;
    private Search_result_View  search_result_View  = null;

    public Search_result_Presenter(Search_result_View search_result_View )
    {
        // The parameter shadows the field of the same name, so the field is reached through this;
        // a bare name here would assign the parameter to itself.
        this.search_result_View = search_result_View;
        search_result_Model = new Search_result_Model_Impl();
    }
}
