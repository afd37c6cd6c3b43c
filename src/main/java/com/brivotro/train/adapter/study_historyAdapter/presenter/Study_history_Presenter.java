/*
 * Presenter that stores the view handed to its constructor and creates its own model instance; it
 * exposes no methods beyond construction.
 */
package com.brivotro.train.adapter.study_historyAdapter.presenter;

import com.brivotro.train.adapter.study_historyAdapter.model.Study_history_Model;
import com.brivotro.train.adapter.study_historyAdapter.model.Study_history_Model_Impl;
import com.brivotro.train.adapter.study_historyAdapter.view.Study_history_View;

public class Study_history_Presenter {

    private Study_history_Model study_history_Model = null ;
    private Study_history_View study_history_View = null ;

    public Study_history_Presenter(Study_history_View study_history_View) {
        this.study_history_View = study_history_View ;
        // Each presenter builds a new model, so no model is shared between adapters.
        study_history_Model = new Study_history_Model_Impl() ;
    }

}
