/*
 * Holds one answer option for a question and fills itself from a JSONObject in exJson, turning the
 * numeric isright value into the text 是 or 否.
 */
package com.brivotro.train.entity;

import java.io.Serializable;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class TestPoolAnswer implements Serializable{
    private int id=0;
    private int questionid=0;
    private String answer=null;
    private String isrightanswer=null;
    private int adduserid=0;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getQuestionid() {
        return questionid;
    }
    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }
    public String getAnswer() {
        return answer;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public String getIsrightanswer() {
        return isrightanswer;
    }
    public void setIsrightanswer(String isrightanswer) {
        this.isrightanswer = isrightanswer;
    }
    public int getAdduserid() {
        return adduserid;
    }
    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }

    /**
     * Takes the option text from the "name" key. Unlike TestPaperDetail.exJson, it has no try
     * block around its reads.
     */
    public void exJson(JSONObject jsonObject) {
        this.id = RDJSONUtil.getJsonInt(jsonObject, "id");
        this.questionid = RDJSONUtil.getJsonInt(jsonObject, "questionid");
        this.answer =RDJSONUtil.getJsonString(jsonObject,"name");
        // This value is always replaced by the isright mapping below, so the isrightanswer key
        // never survives.
        this.isrightanswer =RDJSONUtil.getJsonString(jsonObject,"isrightanswer");
        this.adduserid =RDJSONUtil.getJsonInt(jsonObject,"adduserid");

        //是否是正确答案：1==是，其它==不是
        int isright = RDJSONUtil.getJsonInt(jsonObject, "isright");
        // Only exactly 1 counts as right: isright 1 gives 是, while 0, 2 or any other int gives 否.
        if (isright == 1) {
            this.isrightanswer = "是";
        } else {
           this.isrightanswer="否";
        }

    }
}
