/*
 * Holds one survey from the survey list, copied from JSON as plain strings. analysis overwrites
 * every field on each call and takes the id from whichever of two keys is non-empty. State and
 * participation stay as the server's display text, and apply is read here but has no counterpart
 * in the search-result survey class.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 在线调研列表（selectSurveyTest.do）中的一份调研问卷。
 * paperstate 是文字状态（如 "已结束"），istested 是是否参加的文字（如 "已参加"），
 * 缺少的键都读成 ""，所以适配器里对它们调用 equals 不会空指针。
 */
public class SurveyEntity {
    private String id;//问卷ID
    private String name;//问卷名称
    private String introduction;//问卷简介
    private String endtime;//结束时间
    private String paperstate;//问卷状态
    private String istested;//是否已参加
    private String apply;//适用

    public void analysis(JSONObject jsonObject) {
        // id is read first and paperid is consulted only when id equals "" exactly, so a record
        // with both keys keeps its id. Example: {"id":"","paperid":"12"} gives "12".
        // SearchResult_InvestigationItem tries the keys in reverse order.
        id = RDJSONUtil.getJsonString(jsonObject, "id");
        // 有的接口用 paperid 表示问卷ID
        if ("".equals(id)) {
            id = RDJSONUtil.getJsonString(jsonObject, "paperid");
        }
        name = RDJSONUtil.getJsonString(jsonObject, "name");
        introduction = RDJSONUtil.getJsonString(jsonObject, "introduction");
        endtime = RDJSONUtil.getJsonString(jsonObject, "endtime");
        paperstate = RDJSONUtil.getJsonString(jsonObject, "paperstate");
        istested = RDJSONUtil.getJsonString(jsonObject, "istested");
        // apply is read like the other strings and is replaced on every call.
        apply = RDJSONUtil.getJsonString(jsonObject, "apply");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPaperstate() {
        return paperstate;
    }

    public void setPaperstate(String paperstate) {
        this.paperstate = paperstate;
    }

    public String getIstested() {
        return istested;
    }

    public void setIstested(String istested) {
        this.istested = istested;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }
}
