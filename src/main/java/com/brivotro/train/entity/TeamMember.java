/*
 * Holds one team member's user, dealer and two flag values as strings, filled from a JSON object
 * by analyseJson and read or replaced through plain getters and setters. Every field starts as
 * null until analyseJson or a setter assigns it. The class implements Serializable, so instances
 * can be passed on in serialized form.
 */
package com.brivotro.train.entity;

import com.brivotro.train.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TeamMember implements Serializable {

    private String userId = null;
    private String userName = null;
    private String dealerName = null;
    private String dealerCode = null;
    /**
     * isCaptain and isRight stay as the raw strings from the JSON and are not parsed to booleans,
     * so callers compare the text themselves.
     */
    private String isCaptain = null;
    private String isRight = null;

    /**
     * Overwrites all six fields in one pass from keys named like the fields, so a second call
     * replaces every earlier value.
     */
    public void analyseJson(JSONObject jsonObject) {
        userId = JsonUtil.getJsonString(jsonObject, "userId");
        userName = JsonUtil.getJsonString(jsonObject, "userName");
        dealerName = JsonUtil.getJsonString(jsonObject, "dealerName");
        dealerCode = JsonUtil.getJsonString(jsonObject, "dealerCode");
        isCaptain = JsonUtil.getJsonString(jsonObject, "isCaptain");
        isRight = JsonUtil.getJsonString(jsonObject, "isRight");
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getIsCaptain() {
        return isCaptain;
    }

    public String getIsRight() {
        return isRight;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setIsCaptain(String isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
