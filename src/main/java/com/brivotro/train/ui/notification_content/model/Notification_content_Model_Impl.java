/*
 * Builds the parameter map that is signed for a notice collection request, and tests a server
 * reply's status field.
 */
package com.brivotro.train.ui.notification_content.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification_content_Model_Impl implements Notification_content_Model {

	@Override
	public Map<String, Object> returnDataMap(String userid,
			String noticeid, String trainresourcetype, String title,
			String type) {
		// A TreeMap keeps the keys sorted (id, title, trainresourcetype, type, userid), so the
		// signing helper always sees them in the same order.
		Map<String,Object> map = new TreeMap<>();
		map.put("userid", userid);
		map.put("id", noticeid);
		map.put("type", type);
		map.put("trainresourcetype", trainresourcetype);
		map.put("title", title);

		return map;
	}

	@Override
	public boolean success(JSONObject result) {
		try {
			// Only an exact "SUCCEED" counts as success. A missing status key throws
			// JSONException, which is logged and then yields false.
			if ("SUCCEED".equals(result.getString("status"))) {
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
