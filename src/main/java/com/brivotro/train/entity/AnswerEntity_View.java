/*
 * Keeps only an answer's content and askAnswerPicList from a JSON object, both read as strings
 * through RDJSONUtil and exposed by plain getters and setters.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class AnswerEntity_View {
    private String askAnswerPicList;
    private String content;



    /**
     * Reassigns both fields on every call.
     */
    public void analyseJson(JSONObject json) {

        content=RDJSONUtil.getJsonString(json, "content");
        askAnswerPicList = RDJSONUtil.getJsonString(json, "askAnswerPicList");
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAskAnswerPicList() {
        return askAnswerPicList;
    }

    public void setAskAnswerPicList(String askAnswerPicList) {
        this.askAnswerPicList = askAnswerPicList;
    }
}
