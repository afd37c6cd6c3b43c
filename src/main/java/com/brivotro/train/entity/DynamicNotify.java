/*
 * Holds one item's title and picture string, filled by analyseJson.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 投放培训里的一条动态 / 通知：标题和图片。
 */
public class DynamicNotify {
    private String title;
    private String pic;

    /**
     * Overwrites both fields on every call; no other key is read.
     */
    public void analyseJson(JSONObject jsonObject) {
        title = RDJSONUtil.getJsonString(jsonObject, "title");
        pic = RDJSONUtil.getJsonString(jsonObject, "pic");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
