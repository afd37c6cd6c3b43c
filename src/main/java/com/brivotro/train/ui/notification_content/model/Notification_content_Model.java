/*
 * Builds the parameter map for a notice collection request and judges whether a JSON reply reports
 * success.
 */
package com.brivotro.train.ui.notification_content.model;

import java.util.Map;

import org.json.JSONObject;

public interface Notification_content_Model {
	
	public abstract Map<String, Object> returnDataMap(String userid,
			String noticeid, String trainresourcetype, String title,
			String type);

	public abstract boolean success(JSONObject result);
	

}
