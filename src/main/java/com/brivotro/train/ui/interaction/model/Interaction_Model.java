/*
 * Contract for the question-list model. It builds the request parameter map, then checks a JSON
 * reply for a success status, for data on the requested page, and turns the reply's question array
 * into entities.
 */
package com.brivotro.train.ui.interaction.model;

import com.brivotro.train.entity.QuestionEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface Interaction_Model {

    Map<String, Object> returnDataMap(String interfaceType, String userid, String type, String content, String issolved, String pagenum, String pagesize, String sameask, String myanswer);

    boolean hasData(JSONObject jsonObject, String pagenum);

    List<QuestionEntity> getDataList(JSONObject jsonObject);

    boolean success(JSONObject jsonObject);
}
