/*
 * Stateless implementation of the test-details data rules. It formats entity fields for display,
 * builds key-sorted parameter maps for signing, and reads the two different success markers that
 * the server responses use.
 */
package com.brivotro.train.ui.test_details.model;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Test_details_Model_Impl implements Test_details_Model {
    @Override
    public String getChanceNum(SpecialTestEntity specialTestEntity) {
        // A chance count of 0 means no limit and shows as "不限"; any other value n shows as n
        // followed by "次", so 3 becomes "3次".
        return specialTestEntity.getChancenum() == 0 ? "不限" : specialTestEntity.getChancenum() + "次";
    }

    @Override
    public boolean isNeedCose(SpecialTestEntity specialTestEntity) {
        // Concatenating with "" turns the flag into a String whatever its type, so only a value
        // printing exactly as "1" requires a code; a null object prints as "null" and yields
        // false.
        return "1".equals(specialTestEntity.getIsneedvcode() + "") ? true : false;
    }

    @Override
    public Map<String, Object> returnDataMap(String paperid, String userid) {
        // TreeMap iterates keys in sorted order, so this map yields paperid then userid regardless
        // of insertion order.
        Map<String, Object> dataMap = new TreeMap<>();
        dataMap.put("paperid", paperid);
        dataMap.put("userid", userid);
        return dataMap;
    }

    @Override
    public boolean success(JSONObject responseInfo) throws JSONException {
        // getString throws JSONException when "status" is absent, and that propagates to the
        // caller instead of returning false.
        if ("SUCCEED".equals(responseInfo.getString("status"))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> returnDataMap(String vcode, String paperid, String userid) {
        Map<String, Object> dataMap = new TreeMap<>();
        dataMap.put("vcode", vcode);
        dataMap.put("paperid", paperid);
        dataMap.put("userid", userid);
        return dataMap;
    }

    @Override
    public boolean CheckSpecialTestSuccess(JSONObject responseInfo) {
        try {
            // This reads the "result" key and expects lowercase "success"; a missing key is caught
            // and treated as false.
            if ("success".equals(responseInfo.getString("result"))) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

}
