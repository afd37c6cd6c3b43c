/*
 * Steps for the information list data: build the request parameter map, then check a JSON reply
 * for success status and a non-empty list, and turn it into entities.
 */
package com.brivotro.train.ui.information_intolist.model;

import com.brivotro.train.entity.InformationEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Information_intolist_Model {
    Map<String,Object> returnDataMap(String pageNum,String pageSize,String sort,String order,String userid);
    boolean success(JSONObject object) throws JSONException;
    boolean hasData(JSONObject object);
    List<InformationEntity> getDataList(JSONObject object);
}
