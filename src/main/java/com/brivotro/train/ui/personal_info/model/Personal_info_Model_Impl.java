/*
 * Builds request maps and checks update replies for the photo screen. Each map is a new TreeMap,
 * so its keys come out in ascending order.
 */
package com.brivotro.train.ui.personal_info.model;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_info_Model_Impl implements Personal_info_Model{
    @Override
    public Map<String, Object> returnDataMap(String userid) {
        Map<String,Object> map =new TreeMap<String,Object>();
        map.put("userid",userid);
        return map;
    }

    @Override
    public boolean updateSuccess(JSONObject object) throws JSONException {
        // The status check is exact and case-sensitive, so "succeed" or "SUCCESS" gives false. A
        // reply with no "status" key throws JSONException to the caller.
        if("SUCCEED".equals(object.getString("status"))){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public Map<String, Object> returnDataMap(File photo) {
        Map<String,Object> map =new TreeMap<String,Object>();
        map.put("password",photo);
        return map;
    }
}
