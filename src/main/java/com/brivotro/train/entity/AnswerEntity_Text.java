/*
 * Wraps one text segment of an answer, built from a string directly or from JSON through
 * analyseJson.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 回答列表中的一段文字内容（回答内容按图片拆开后的文字部分）。
 */
public class AnswerEntity_Text {
    private String content;

    /**
     * Leaves content null until analyseJson or setContent sets it.
     */
    public AnswerEntity_Text() {
    }

    public AnswerEntity_Text(String content) {
        this.content = content;
    }

    /**
     * Reads only content; all other keys are ignored.
     */
    public void analyseJson(JSONObject json) {
        content = RDJSONUtil.getJsonString(json, "content");
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
