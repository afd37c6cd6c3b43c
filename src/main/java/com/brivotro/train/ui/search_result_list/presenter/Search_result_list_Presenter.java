/*
 * Presenter for the search result list. It keeps the view it is given and creates its own model
 * instance. It has no methods, so it does not yet pass data between the two.
 */
package com.brivotro.train.ui.search_result_list.presenter;

import com.brivotro.train.ui.search_result_list.model.Search_result_list_Model;
import com.brivotro.train.ui.search_result_list.model.Search_result_list_Model_Impl;
import com.brivotro.train.ui.search_result_list.view.Search_result_list_View;

public class Search_result_list_Presenter {

    private Search_result_list_Model search_result_list_Model = null;
    private Search_result_list_View search_result_list_View = null;

    public Search_result_list_Presenter(Search_result_list_View v){

        search_result_list_View = v;

        search_result_list_Model = new Search_result_list_Model_Impl();

    }
}
