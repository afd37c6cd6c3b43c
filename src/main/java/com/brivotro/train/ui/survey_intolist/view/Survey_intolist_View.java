/*
 * Callbacks the presenter invokes for a survey-list load: data, finish, no data, failure.
 */
package com.brivotro.train.ui.survey_intolist.view;

import com.brivotro.train.entity.SurveyEntity;

import java.util.List;

public interface Survey_intolist_View {
    void loadDataSuccess(List<SurveyEntity> datas);
    void loadDataFinish();
    void noData();
    void loadDataFail();
}
