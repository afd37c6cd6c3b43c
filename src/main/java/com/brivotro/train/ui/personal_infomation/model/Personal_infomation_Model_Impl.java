/*
 * Builds TreeMap request maps for the personal-information screen and reads the reply status. In
 * the four-field map the keys iterate as email, mobile, password, userid. A missing key is stored
 * with a null value.
 */
package com.brivotro.train.ui.personal_infomation.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_infomation_Model_Impl implements Personal_infomation_Model{

    @Override
    public Map<String, Object> returnDataMap(String userid, String password, String mobile, String email) {
        Map<String,Object> map =new TreeMap<String,Object>();
        map.put("userid",userid);
        map.put("password",password);
        map.put("mobile",mobile);
        map.put("email",email);
        return map;
    }

    @Override
    public boolean updateSuccess(JSONObject object) {
        try {
            if("SUCCEED".equals(object.getString("status"))){
                return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Map<String, Object> returnDataMap(String userid) {
        Map<String,Object> map =new TreeMap<String,Object>();
        map.put("userid",userid);
        return map;
    }
}
