/*
 * Keeps the three values of one answer's adopt row, filled by analyseJson and changed through
 * plain setters.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 回答列表中"采纳"那一行：只保存采纳接口需要的回答id、问题id和是否已采纳（1 已采纳）。
 */
public class AnswerEntity_IsAbopt {
    private int id;
    private String questionid;
    private int isadopt;

    /**
     * Reads only id, questionid and isadopt; all other keys are ignored.
     */
    public void analyseJson(JSONObject json) {
        // id and isadopt are read as ints and questionid as a string; each call overwrites all
        // three.
        id = RDJSONUtil.getJsonInt(json, "id");
        questionid = RDJSONUtil.getJsonString(json, "questionid");
        isadopt = RDJSONUtil.getJsonInt(json, "isadopt");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public int getIsadopt() {
        return isadopt;
    }

    /**
     * Stores the flag as given; nothing limits it to 0 or 1.
     */
    public void setIsadopt(int isadopt) {
        this.isadopt = isadopt;
    }
}
