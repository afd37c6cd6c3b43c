/*
 * Holds a pass level and a pass count read from JSON by analyseJson, which turns the literal
 * string "null" into "0"; a missing key throws JSONException, which is printed, so a missing
 * passcount still keeps the level already parsed.
 */
package com.brivotro.train.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PassList {
    private String passcount;
    private String level;

    public String getPasscount() {
        return passcount;
    }

    public void setPasscount(String passcount) {
        this.passcount = passcount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void analyseJson(JSONObject jsonObject){
        try {
            this.level = jsonObject.getString("level");
            if("null".equals(this.level)){
                this.level = "0";
            }
            this.passcount = jsonObject.getString("passcount");
            if("null".equals(this.passcount)){
                this.passcount = "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
