/*
 * Holds one row of group test results: six text fields and an int score, filled from JSON by
 * analyseJson and read through getters. The setters store values as given and perform no checks,
 * so any value set there replaces the parsed one.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 题组测试成绩列表（showGroupTestResultListApp.do 的 resultList）中的一条：
 * 考生、所属大区/小区、经销商、岗位和成绩。
 */
public class GroupTextResultEntity {
    private String username;//姓名
    private String bareaname;//大区
    private String sareaname;//小区
    private String dealername;//经销商名
    /**
     * The dealer code sits beside the dealer name. The two are read from separate keys and never
     * checked against each other.
     */
    private String dealercode;//经销商码
    private String post;//岗位
    /**
     * Unlike the text fields, the score is an int, so rows can be compared or sorted by score
     * without parsing.
     */
    private int score;//成绩

    /**
     * 每次调用都覆盖全部字段；缺少的文字键读成 ""，缺少的成绩读成 0。
     */
    public void analyseJson(JSONObject jsonObject) {
        username = RDJSONUtil.getJsonString(jsonObject, "username");
        bareaname = RDJSONUtil.getJsonString(jsonObject, "bareaname");
        sareaname = RDJSONUtil.getJsonString(jsonObject, "sareaname");
        dealername = RDJSONUtil.getJsonString(jsonObject, "dealername");
        dealercode = RDJSONUtil.getJsonString(jsonObject, "dealercode");
        post = RDJSONUtil.getJsonString(jsonObject, "post");
        // The score is the only key read as an int; the other six are read as strings.
        score = RDJSONUtil.getJsonInt(jsonObject, "score");
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBareaname() {
        return bareaname;
    }

    public void setBareaname(String bareaname) {
        this.bareaname = bareaname;
    }

    public String getSareaname() {
        return sareaname;
    }

    public void setSareaname(String sareaname) {
        this.sareaname = sareaname;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public String getDealercode() {
        return dealercode;
    }

    public void setDealercode(String dealercode) {
        this.dealercode = dealercode;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public int getScore() {
        return score;
    }

    /**
     * Any int is accepted, including negative values; nothing limits it to a score range.
     */
    public void setScore(int score) {
        this.score = score;
    }
}
