package com.brivotro.train.ui.courseware_detail.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * category description:
 * <br/>课件详情 | 模型实现
 */
public class Courseware_detail_Model_Impl implements Courseware_detail_Model
{
    /**
     * fun description:
     * <br/> {@linkplain #returnDataMap(String, String, String, String, String)}
     * <br/> 返回课件数据
     * <br/>param description - tag:
     * <br/> | userid         | id   | trainresourcetype | title | type |
     * <br/> ================================================
     * @param userId 用户ID
     * @param id
     * @param trainResourceType 课程资源类型
     * @param title
     * @param type 可选 资源类型不是课件、测试时才加入
     * @return
     */
    @Override
    public Map<String, Object> returnDataMap(String userId, String id, String trainResourceType, String title,
            String type)
    {
        // A TreeMap keeps the keys in sorted order, whatever order they are put in.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("userid", userId);
        params.put("id", id);
        
        // "type" is added only when the resource type is neither "课件" nor "测试". A null
        // trainResourceType also passes this test, so "type" is then included.
        if (!"课件".equals(trainResourceType) && !"测试".equals(trainResourceType))
        {
            params.put("type", type);
        }

        params.put("trainresourcetype", trainResourceType);
        params.put("title", title);
        
        return params;
    }
    
    /**
     * fun description:
     * <br/> 判断返回状态是否为 SUCCEED，解析失败时返回 false
     * @param jsonRes
     * @return
     */
    @Override
    public boolean success(JSONObject jsonRes)
    {
        try
        {
            // The value must match "SUCCEED" exactly; any other value, including one that differs
            // only in case, gives false.
            boolean isOk = "SUCCEED".equals(jsonRes.getString("status"));
            if(isOk)
            {
                return true;
            }
        }
        catch (JSONException e)
        {
            // A missing or non-string "status" is treated as not successful instead of passing the
            // exception on.
            e.printStackTrace();
            return false;
        }
        
        return false;
    }
    
    /**
     * fun description:
     * <br/> {@linkplain #returnCourseDataMap(String, String, String)}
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
    @Override
    public Map<String, Object> returnCourseDataMap(String userId, String likeNoteId, String likeDataType)
    {
        // Sorted keys give the order likedatatype, likenoteid, userid, whatever order they are put
        // in.
        Map<String, Object> params = new TreeMap<String, Object>();
        
        params.put("likenoteid", likeNoteId);
        params.put("userid", userId);
        params.put("likedatatype", likeDataType);
        
        return params;
    }
    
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
    @Override
    public Map<String, Object> returnInfoDataMap(String userId, String informationId)
    {
        // Sorted keys give the order informationid, userid.
        Map<String, Object> params = new TreeMap<String, Object>();
        
        params.put("informationid", informationId);
        params.put("userid", userId);
        
        return params;
    }
}
