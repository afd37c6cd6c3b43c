package com.brivotro.train.ui.courseware_detail.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * category description: 
 * <br/>课件详情的数据模型：组装请求参数并判断返回结果
 */
public interface Courseware_detail_Model
{
    /**
     * fun description:
     * <br/> {@linkplain #returnDataMap(String, String, String, String, String)}
     * <br/> 返回课件数据
     * <br/>param description - tag:
     * <br/> | userid         | id   | trainresourcetype |  title | type |
     * <br/> ==========================================================
     * @param userId 用户ID
     * @param id
     * @param trainResourceType 课程资源类型
     * @param title
     * @param type 可选 资源类型不是课件、测试时才加入
     * @return
     */
    public Map<String, Object> returnDataMap(String userId, String id, String trainResourceType, String title, String type);
    
    
    /**
     * fun description:
     * <br/> {@linkplain #returnCourseDataMap(String, String,String)}
     * <br/> 课件收藏数据
     * <br/>param description - tag:
     * <br/> | userid         | likenoteid   | likedatatype |
     * <br/> -----------------------------------
     * <br/> | userid(用户ID) | likenoteid   | likedatatype |
     * <br/> ============================================
     * @param userId 用户ID
     * @param likeNoteId 课件id
     * @param likeDataType 资源类型
     * @return
     */
    public Map<String, Object> returnCourseDataMap(String userId, String likeNoteId, String likeDataType);
    
    /**
     * fun description:
     * <br/> {@linkplain #returnInfoDataMap(String, String)}
     * <br/> 资讯数据
     * <br/>param description - tag:
     * <br/> | userid         | informationid   |
     * <br/> -----------------------------------
     * <br/> | userid(用户ID) | informationid   |
     * <br/> ============================================
     * @param userId 用户ID
     * @param informationId 资讯id
     * @return
     */
    public Map<String, Object> returnInfoDataMap(String userId, String informationId);
    
    /**
     * fun description:
     * <br/> {@linkplain #success(JSONObject)}
     * <br/> 判断返回状态是否为 SUCCEED
     * @param jsonRes
     * @return
     */
    public boolean success(JSONObject jsonRes) throws JSONException;
}
