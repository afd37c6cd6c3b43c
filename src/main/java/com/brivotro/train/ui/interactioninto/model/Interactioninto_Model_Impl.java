/*
 * Builds the parameter map for a collection list request and reads the JSON reply into
 * QuestionEntity objects. The presenter calls success first, then hasData, then getDataList on the
 * same reply, so a missing or empty collectionList array is reported as no data before parsing is
 * tried. Parse errors in hasData and getDataList are logged and become false or a partial list;
 * only success declares JSONException.
 */
package com.brivotro.train.ui.interactioninto.model;

import com.brivotro.train.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Interactioninto_Model_Impl implements Interactioninto_Model{

    @Override
    public Map<String, Object> returnDataMap(String userid, String pagenum, String pagesize, String trainresourcetype) {
        // The TreeMap keeps the keys sorted as pagenum, pagesize, trainresourcetype, userid.
        Map<String,Object> map = new TreeMap<>();
        map.put("userid",userid);
        map.put("pagenum",pagenum);
        map.put("pagesize",pagesize);
        map.put("trainresourcetype",trainresourcetype);
        return map;
    }

    @Override
    public boolean success(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when status is absent, so such a reply reaches the caller
        // as an exception, not as false.
        if ( "SUCCEED".equals(jsonObject.getString("status"))){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean hasData(JSONObject jsonObject) {
        try {
            if ( !jsonObject.has("collectionList")){
                return false;
            }

            JSONArray jsonArray = jsonObject.getJSONArray("collectionList");
            if ( jsonArray != null && jsonArray.length() >0){
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when collectionList exists but is not an array, since getJSONArray then throws.
        return false;
    }

    @Override
    public List<QuestionEntity> getDataList(JSONObject jsonObject) {
        List<QuestionEntity> data = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("collectionList");
            for(int i=0;i<jsonArray.length();i++){
                QuestionEntity item = new QuestionEntity();
                // A non-object element throws and stops the loop; rows parsed before it are still
                // returned.
                item.analyseJson(jsonArray.getJSONObject(i));
                data.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


}
