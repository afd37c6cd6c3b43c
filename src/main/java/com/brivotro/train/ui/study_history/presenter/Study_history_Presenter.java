/*
 * Stores the given Study_history_View and creates its own Study_history_Model_Impl in the
 * constructor, typed through the model interface. Study_historyActivity builds one in onCreate and
 * passes itself.
 */
package com.brivotro.train.ui.study_history.presenter;

import com.brivotro.train.ui.study_history.model.Study_history_Model;
import com.brivotro.train.ui.study_history.model.Study_history_Model_Impl;
import com.brivotro.train.ui.study_history.view.Study_history_View;

public class Study_history_Presenter {
    private Study_history_Model study_history_Model = null;
    private Study_history_View study_history_View = null;

    public Study_history_Presenter(Study_history_View study_history_View) {
        this.study_history_View = study_history_View;
        study_history_Model = new Study_history_Model_Impl();
    }

}
