package com.brivotro.train.ui.personal_center.model;

import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the signed parameters for fetching a user and judges the reply.
 */
public interface Personal_center_Model {
	
	/**
	 * 返回参数Map
	 * @param userid
	 * @return
	 */
	Map<String,Object> returnDataMap(String userid);
	
	/**
	 * 获取用户信息是否成功的判断
	 * @param jSONObject
	 * @return
	 */
	boolean success(JSONObject jSONObject);
	
}
