/*
 * Reads only the "type" string from a result JSON object; analysis overwrites it on each call and
 * no other key is read.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 综合搜索结果中的一项；type 为结果类别：课件、视频、资讯、公告、试卷、调研。
 */
public class SearchResultEntity {
    private String type;

    public void analysis(JSONObject jsonObject) {
        type = RDJSONUtil.getJsonString(jsonObject, "type");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
