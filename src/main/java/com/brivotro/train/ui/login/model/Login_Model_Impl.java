/*
 * Builds the login request parameters and reads the login reply. Success is a "status" of
 * "SUCCEED", and an "isinsert" of "0" marks a user who must still accept the agreement.
 */
package com.brivotro.train.ui.login.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Model_Impl implements Login_Model {

    @Override
    public Map<String, Object> returnDataMap(String type, String username, String password, String dealercode,
                                             String deviceid, String system, String resolve, String browser) {
        // A TreeMap iterates its keys in sorted order, so the parameters always come out as
        // browser, dealercode, deviceid, password, resolve, system, type, username.
        Map<String, Object> dataMap = new TreeMap<String, Object>();
        dataMap.put("type", type);
        dataMap.put("username", username);
        dataMap.put("password", password);
        dataMap.put("dealercode", dealercode);
        dataMap.put("deviceid", deviceid);
        dataMap.put("system", system);
        dataMap.put("resolve", resolve);
        dataMap.put("browser", browser);
        return dataMap;
    }

    @Override
    public boolean loginSuccess(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when "status" is absent, and the exception is passed to
        // the caller.
        return "SUCCEED".equals(jsonObject.getString("status"));
    }

    /**
     * 还未同意协议的用户（isinsert 为 "0"）先进入同意协议页
     */
    @Override
    public boolean isFirstLogin(JSONObject aitpUser) {
        // optString gives "" when the key is absent, so a user without "isinsert" is not sent to
        // the agreement page.
        return "0".equals(aitpUser.optString("isinsert"));
    }
}
