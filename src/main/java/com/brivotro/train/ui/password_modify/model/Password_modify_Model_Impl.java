package com.brivotro.train.ui.password_modify.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the updateAitpUser.do parameters for a password change and reads its answer.
 */
public class Password_modify_Model_Impl implements Password_modify_Model {

	/**
	 * Null values are kept under their keys, since a TreeMap allows null values.
	 */
	@Override
	public Map<String, Object> returnDataMap(String userid, String password, String mobile, String email) {
		// A TreeMap keeps the keys sorted, which is the order the sign is computed over.
		Map<String, Object> dataMap = new TreeMap<String, Object>();
		// The keys are the request parameter names; they fix both the request and the sorted sign
		// order.
		dataMap.put("userid", userid);
		dataMap.put("password", password);
		dataMap.put("mobile", mobile);
		dataMap.put("email", email);
		return dataMap;
	}

	@Override
	public boolean updateSuccess(JSONObject object) throws JSONException {
		// Throws when the answer has no "status"; only "SUCCEED" counts as success.
		return "SUCCEED".equals(object.getString("status"));
	}

}
