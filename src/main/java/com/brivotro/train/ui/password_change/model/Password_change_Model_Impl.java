/*
 * Builds the password change parameters as a map and checks a JSON response's status field.
 */
package com.brivotro.train.ui.password_change.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Password_change_Model_Impl implements Password_change_Model {

    @Override
    public Map<String, Object> returnDataMap(String userId, String password) {
        // A TreeMap keeps keys sorted, so password comes before userid when the map is iterated.
        Map<String, Object> dataMap = new TreeMap<String, Object>();
        dataMap.put("userid", userId);
        dataMap.put("password", password);
        return dataMap;
    }

    @Override
    public boolean updateSuccess(JSONObject jsonObject) throws JSONException {

        // Only the exact string SUCCEED counts as success; getString throws JSONException if
        // status is missing, which the caller must handle.
        if("SUCCEED".equals(jsonObject.getString("status"))) {
            return  true;
        } else {
            return false;
        }
    }
}
