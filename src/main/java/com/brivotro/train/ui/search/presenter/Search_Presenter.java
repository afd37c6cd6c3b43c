/*
 * Pairs the search view passed to its constructor with a newly created model implementation, and
 * keeps both in private fields set once at construction.
 */
package com.brivotro.train.ui.search.presenter;

import com.brivotro.train.ui.search.model.Search_Model;
import com.brivotro.train.ui.search.model.Search_Model_Impl;
import com.brivotro.train.ui.search.view.Search_View;

public class Search_Presenter {

    private Search_Model search_Model = null;
    private Search_View search_View = null;

    public Search_Presenter(Search_View search_View) {
        this.search_View = search_View;
        search_Model = new Search_Model_Impl();
    }

}
