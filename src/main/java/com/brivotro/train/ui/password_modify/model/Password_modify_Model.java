package com.brivotro.train.ui.password_modify.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the signed parameters for a user update and judges whether the server accepted it.
 */
public interface Password_modify_Model {

	/**
	 * 返回参数Map
	 * @param userid
	 * @param password
	 * @param mobile
	 * @param email
	 * @return
	 */
	Map<String,Object> returnDataMap(String userid, String password, String mobile, String email);
	
	/**
	 * 更新用户信息是否成功的判断
	 * @param object
	 * @return
	 * @throws JSONException
	 */
	boolean updateSuccess(JSONObject object) throws JSONException;
	
}
