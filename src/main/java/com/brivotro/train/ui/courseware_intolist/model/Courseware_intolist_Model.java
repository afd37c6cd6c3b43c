/*
 * Declares how the courseware list screen builds request parameters and reads replies for two
 * lists, published courseware and collected courseware. Each list has a parameter builder, a
 * presence check and a parser, and success reads the status field that both share.
 */
package com.brivotro.train.ui.courseware_intolist.model;

import com.brivotro.train.entity.CoursewareEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Courseware_intolist_Model {

//发布课件列表
    /**
     * 获取参数
     */
    Map<String, Object> returnDataMap(String pagenum, String pageSize);

    /**
     * 是否有数据
     */
    boolean hasData(JSONObject jsonObject);

    /**
     * 解析数据
     */
    List<CoursewareEntity> getDataList(JSONObject jsonObject);


//收藏课件列表
    /**
     * 获取参数
     */
    Map<String, Object> returnDataMap(String userid, String pagenum, String pageSize,String trainresourcetype);

    /**
     * 是否有收藏数据
     */
    boolean hasCollectionData(JSONObject jsonObject);

    /**
     * 返回json解析数据
     */
    List<CoursewareEntity> getCollectionDataList(JSONObject jsonObject);


    /**
     * SUCCEED
     */
    boolean success(JSONObject jsonObject) throws JSONException;

}
