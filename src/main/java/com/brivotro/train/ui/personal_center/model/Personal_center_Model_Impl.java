/*
 * Builds the request map for the user-info query and decides from a reply's status field whether
 * it succeeded.
 */
package com.brivotro.train.ui.personal_center.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_center_Model_Impl implements Personal_center_Model {

	@Override
	public Map<String, Object> returnDataMap(String userid) {
		Map<String,Object> dataMap = new TreeMap<>();
		dataMap.put("userid", userid);
		return dataMap;
	}

	@Override
	public boolean success(JSONObject jSONObject) {
		// A missing status makes getString throw; the exception is printed and the reply counts as
		// failed.
		try {
			if("SUCCEED".equals(jSONObject.getString("status"))) {
				return true;
			}else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
