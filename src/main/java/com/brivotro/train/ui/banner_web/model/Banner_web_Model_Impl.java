/*
 * Implements the model as stateless helpers: each builder puts its arguments into a new TreeMap,
 * so keys iterate in sorted order, and success reads a response's status field.
 */
package com.brivotro.train.ui.banner_web.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner_web_Model_Impl implements Banner_web_Model {
    @Override
    public boolean needUserid(String url){
        return url.indexOf("getInformationDetailPage.html")==-1||url.indexOf("getNewsTrainingPage.html")==-1;
    }

    @Override
    public Map<String, Object> returnInfoDataMap(String userid, String informationid) {
        Map<String,Object> infoDataMap = new TreeMap<>();
        infoDataMap.put("informationid",informationid);
        infoDataMap.put("userid",userid);
        return infoDataMap;
    }

    @Override
    public Map<String, Object> returnInfoDataMap(String userid,String likenoteid,String likedatatype){
        Map<String,Object> infoDataMap = new TreeMap<>();
        infoDataMap.put("userid",userid);
        infoDataMap.put("likenoteid",likenoteid);
        infoDataMap.put("likedatatype",likedatatype);
        return infoDataMap;
    }

    @Override
    public boolean success(JSONObject jsonObject){
        try {
            // Gives true only for an exact "SUCCEED" status; a missing status key raises
            // JSONException, which is logged and turns into false, as does any other status value.
            if("SUCCEED".equals(jsonObject.getString("status"))){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    @Override
    public Map<String, Object> returnDataMap(String userid, String id, String trainresourcetype, String title, String type) {
        Map<String, Object> dataMap = new TreeMap<>();
        dataMap.put("userid", userid);
        dataMap.put("id", id);
        // The type entry is left out for the "课件" and "测试" resource types; the presenter's
        // collection request applies the same test, so its signed map and sent fields agree.
        if (!"课件".equals(trainresourcetype) && !"测试".equals(trainresourcetype)) {
            dataMap.put("type", type);
        }
        dataMap.put("trainresourcetype", trainresourcetype);
        dataMap.put("title", title);
        return dataMap;
    }
}
