/*
 * Declares what the banner web presenter needs from its model: a URL check, builders for request
 * parameter maps, and a response status test.
 */
package com.brivotro.train.ui.banner_web.model;

import java.util.Map;

import org.json.JSONObject;

public interface Banner_web_Model {
    boolean needUserid(String url);
    Map<String, Object> returnInfoDataMap(String userid, String likenoteid, String likedatatype);
    Map<String, Object> returnInfoDataMap(String userid, String informationid);
    boolean success(JSONObject jsonObject);
    Map<String, Object> returnDataMap(String userid,String id,String trainresourcetype,String title,String type);
}
