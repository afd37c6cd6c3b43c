/*
 * Declares the login data steps: building the request parameter map, reading the reply's status
 * and checking whether the user has yet to accept the agreement.
 */
package com.brivotro.train.ui.login.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Login_Model {
    public Map<String, Object> returnDataMap(String type, String username, String password, String dealercode,
                                             String deviceid, String system, String resolve, String browser);
    public boolean loginSuccess(JSONObject jsonObject) throws JSONException;
    public boolean isFirstLogin(JSONObject aitpUser);
}
