/*
 * Presenter that stores the survey view it is given and creates its own model instance; it offers
 * nothing beyond construction.
 */
package com.brivotro.train.adapter.surveyAdapter.presenter;

import com.brivotro.train.adapter.surveyAdapter.model.Survey_Model;
import com.brivotro.train.adapter.surveyAdapter.model.Survey_Model_Impl;
import com.brivotro.train.adapter.surveyAdapter.view.Survey_View;

public class Survey_Presenter {

    private Survey_Model survey_Model = null ;
    private Survey_View survey_View = null ;

    public Survey_Presenter(Survey_View survey_View) {
        this.survey_View = survey_View ;
        // Each presenter gets a new model, so none is shared.
        survey_Model = new Survey_Model_Impl() ;
    }

}
