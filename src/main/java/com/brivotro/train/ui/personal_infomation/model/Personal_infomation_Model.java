/*
 * Declares the model for the personal-information screen: request maps for an account update or a
 * user lookup, and a status check on the reply.
 */
package com.brivotro.train.ui.personal_infomation.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Personal_infomation_Model {

    Map<String,Object> returnDataMap(String userid, String password, String mobile, String email);

    boolean updateSuccess(JSONObject object) throws JSONException;

    Map<String, Object> returnDataMap(String userid);
}
