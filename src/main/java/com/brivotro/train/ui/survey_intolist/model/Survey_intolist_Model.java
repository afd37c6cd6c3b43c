/*
 * Contract for reading a survey-list JSON response: whether it holds data, its survey entities and
 * last-page detection.
 */
package com.brivotro.train.ui.survey_intolist.model;

import com.brivotro.train.entity.SurveyEntity;

import java.util.List;

import org.json.JSONObject;

public interface Survey_intolist_Model {
    boolean hasData(JSONObject jsonObject);
    List<SurveyEntity> getDataList(JSONObject jsonObject);
    boolean isLastPage(int maxval, JSONObject jsonObject);
}
