package com.brivotro.train.ui.survey_intolist.model;

import com.brivotro.train.entity.SurveyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the selectSurveyTest.do answer, whose surveys are in the "paperList" array.
 */
public class Survey_intolist_Model_Impl implements Survey_intolist_Model {

    @Override
    public boolean hasData(JSONObject jsonObject) {
        // True only when "paperList" exists and holds at least one survey.
        try {
            // A "paperList" that is not an array is caught and counts as no data.
            if (jsonObject.has("paperList")) {
                JSONArray array = jsonObject.getJSONArray("paperList");
                if (array != null && array.length() > 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<SurveyEntity> getDataList(JSONObject jsonObject) {
        // Always returns a list, empty when the answer has no "paperList"; the presenter calls
        // this even when hasData is false.
        List<SurveyEntity> dataList = new ArrayList<>();
        if (!jsonObject.has("paperList")) {
            return dataList;
        }
        try {
            JSONArray array = jsonObject.getJSONArray("paperList");
            for (int i = 0; i < array.length(); i++) {
                SurveyEntity entity = new SurveyEntity();
                // An entry that is not an object ends the loop; surveys read before it are kept.
                entity.analysis(array.getJSONObject(i));
                dataList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public boolean isLastPage(int maxval, JSONObject jsonObject) {
        // A page holding fewer than maxval surveys (the page size) is the last one.
        try {
            if (jsonObject.has("paperList")) {
                return jsonObject.getJSONArray("paperList").length() < maxval;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing or non-array "paperList" counts as the last page. With maxval 10, a page of
        // exactly 10 is not last, so one more page is asked for; if it holds 0, loading stops.
        return true;
    }
}
