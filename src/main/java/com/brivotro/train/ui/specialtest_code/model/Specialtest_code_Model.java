/*
 * Declares how the code-check screen turns request fields into a map for signing and decides
 * whether a JSON reply means success.
 */
package com.brivotro.train.ui.specialtest_code.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Specialtest_code_Model {
	
	Map<String, Object> returnDataMap(String userid, String paperid); //全部内容转map

    boolean success(JSONObject result) throws JSONException;   //是否成功

    Map<String, Object> returnDataMap(String vcode, String paperid, String userid);

    boolean CheckSpecialTestSuccess(JSONObject result) throws JSONException;
}
