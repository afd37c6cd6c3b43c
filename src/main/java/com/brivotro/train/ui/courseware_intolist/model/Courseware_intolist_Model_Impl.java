/*
 * Builds sorted parameter maps and turns JSON replies into CoursewareEntity lists for the
 * published and collected courseware lists. The published path reads coursePublishList and takes
 * the user id from the globally stored user; the collected path reads collectionList and takes the
 * user id as an argument. The presence checks return true only for a present, non-empty array. The
 * parsers return the entries parsed before any JSONException, so a bad element shortens the list
 * instead of failing the call.
 */
package com.brivotro.train.ui.courseware_intolist.model;

import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Courseware_intolist_Model_Impl implements Courseware_intolist_Model {

//发布课件列表

    @Override
    public Map<String, Object> returnDataMap(String pagenum, String pageSize) {

        // The TreeMap orders keys alphabetically, giving pagenum, pagesize, userid.
        Map<String, Object> map = new TreeMap<>();

        map.put("pagenum", pagenum); //分页
        map.put("pagesize", pageSize);
        // The user id comes from the global user, not from an argument as in the collection
        // overload.
        map.put("userid", Global.getUser().getUserid());
        return map;
    }

    @Override
    public boolean hasData(JSONObject jsonObject) {


        try {
            // A missing key, an empty array or a value that is not an array all give false; the
            // last case is caught as a JSONException.
            if (jsonObject.has("coursePublishList")) {
                JSONArray array = jsonObject.getJSONArray("coursePublishList");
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
    public List<CoursewareEntity> getDataList(JSONObject jsonObject) {

        List<CoursewareEntity> list = new ArrayList<>();

        try {
            // Unlike hasData, a missing key throws here and an empty list is returned; if the
            // element at index 2 is not an object, entries 0 and 1 are kept.
            JSONArray array = jsonObject.getJSONArray("coursePublishList");
            for (int i = 0; i < array.length(); i++) {

                CoursewareEntity entity = new CoursewareEntity();
                entity.analyseJson(array.getJSONObject(i));
                list.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    //收藏课件列表
    @Override
    public Map<String, Object> returnDataMap(String userid, String pagenum, String pageSize,String trainresourcetype) {


        Map<String, Object> map = new TreeMap<>();


        map.put("userid", userid);
        map.put("pagenum", pagenum); //分页
        map.put("pagesize", pageSize);
        map.put("trainresourcetype", trainresourcetype);

        return map;
    }


    @Override
    public boolean hasCollectionData(JSONObject jsonObject) {
        try {
            if (jsonObject.has("collectionList")) {
                JSONArray array = jsonObject.getJSONArray("collectionList");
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
    public List<CoursewareEntity> getCollectionDataList(JSONObject jsonObject) {
        List<CoursewareEntity> list = new ArrayList<>();
        try {
            // Parses the same way as getDataList, but reads from collectionList.
            JSONArray array = jsonObject.getJSONArray("collectionList");
            for (int i = 0; i < array.length(); i++) {
                CoursewareEntity entity = new CoursewareEntity();
                entity.analyseJson(array.getJSONObject(i));
                list.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }


    //判断返回成功执行体
    @Override
    public boolean success(JSONObject jsonObject) throws JSONException {

        // A missing status key throws a JSONException to the caller instead of returning false;
        // any value other than SUCCEED returns false.
        if ("SUCCEED".equals(jsonObject.getString("status"))) {
            return true;
        }
        return false;
    }


}
