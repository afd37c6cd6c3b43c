/*
 * Declares the steps a presenter uses for a collectionList reply: build the request map, check the
 * status, test for rows, and parse the rows into QuestionEntity objects.
 */
package com.brivotro.train.ui.interactioninto.model;

import com.brivotro.train.entity.QuestionEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Interactioninto_Model {
    public Map<String,Object> returnDataMap(String userid,String pagenum,String pagesize,String trainresourcetype);
    public boolean success(JSONObject jsonObject) throws JSONException;
    public boolean hasData(JSONObject jsonObject);
    public List<QuestionEntity> getDataList(JSONObject jsonObject);
}
