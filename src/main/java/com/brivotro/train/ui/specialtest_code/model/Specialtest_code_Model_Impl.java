/*
 * Builds sorted parameter maps and tests JSON replies for the code-check screen; the presenter
 * signs these maps and passes replies back here for judgement.
 */
package com.brivotro.train.ui.specialtest_code.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Specialtest_code_Model_Impl implements Specialtest_code_Model {

	@Override
	public Map<String, Object> returnDataMap(String userid, String paperid) {
		// A TreeMap iterates keys in alphabetical order (paperid, then userid), so whatever walks
		// this map sees the same order regardless of insertion order.
		Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", userid);
        map.put("paperid", paperid);
        return map;
	}

	@Override
	public boolean success(JSONObject result) throws JSONException {
        // A reply without status makes getString throw JSONException, which reaches the caller
        // instead of becoming false.
        if ("SUCCEED".equals(result.getString("status"))){
            return true;
        }
        return false;
	}

	@Override
	public Map<String, Object> returnDataMap(String vcode, String paperid, String userid) {
		
		Map<String, Object> map = new TreeMap<String, Object>();
        map.put("vcode", vcode);
        map.put("paperid", paperid);
        map.put("userid", userid);
        return map;
	}

	@Override
	public boolean CheckSpecialTestSuccess(JSONObject result) {
		try {
			// This checks the lowercase "success" under the result key, unlike success(), and a
			// missing key is caught here and reported as false rather than thrown.
			if ("success".equals(result.getString("result"))){
	            return true;
	        }
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
        
        return false;
	}

	

}
