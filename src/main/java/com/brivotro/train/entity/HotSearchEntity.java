/*
 * Holds one search term from a JSON object; analysis overwrites name with the object's "name"
 * string on each call, and setName lets it be set directly.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 热门搜索 / 搜索历史（getSearchHotList.do、getSearchHistoryList.do 的 result）中的一个搜索词。
 */
public class HotSearchEntity {
    private String name;

    public void analysis(JSONObject jsonObject) {
        name = RDJSONUtil.getJsonString(jsonObject, "name");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
