/*
 * Links the survey-list screen to its model. The constructor stores the given view and creates a
 * new model. No other behaviour is defined, so both references are only held.
 */
package com.brivotro.train.ui.survey_list.presenter;

import com.brivotro.train.ui.survey_list.model.Survey_list_Model;
import com.brivotro.train.ui.survey_list.model.Survey_list_Model_Impl;
import com.brivotro.train.ui.survey_list.view.Survey_list_View;

public class Survey_list_Presenter {
    private Survey_list_Model survey_list_Model = null;
    private Survey_list_View survey_list_View = null;

    public Survey_list_Presenter(Survey_list_View survey_list_View) {
        this.survey_list_View = survey_list_View;
        survey_list_Model = new Survey_list_Model_Impl();

    }
}
