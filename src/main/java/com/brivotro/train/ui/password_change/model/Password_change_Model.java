/*
 * Contract for building the password change request fields and reading whether a JSON response
 * reports success.
 */
package com.brivotro.train.ui.password_change.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Password_change_Model {
    public Map<String, Object> returnDataMap(String userId, String password);
    public boolean updateSuccess(JSONObject jsonObject) throws JSONException;
}
