/*
 * Represents one test paper and its questions, filled by analyJson from a JSON object. The header
 * fields and the five per-type scores are read first. Each entry of "testquestionlist" then
 * becomes a QuestionObject that parses itself, is given the score for its question type (1 to 5),
 * and is appended to questionObjectList. countDownTime is set only through its setter, and
 * getQuestionObjectList hands out the live list.
 */
package com.brivotro.train.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class Paper implements Serializable {
    private int id = 0;
    private String papercode = null;
    private int type = 0;
    private String userfor = null;
    private String name = null;
    private String introduction = null;
    private int timelong = 0;


    /**
     * Not read by analyJson; it stays 0 until setCountDownTime is called.
     */
    private int countDownTime = 0;
    //是否合格时候发证书
    private int iscertificate = 0;
    /**
     * Per-type scores: analyJson gives radioscore to type 1 questions, checkbscore to type 2,
     * judgescore to type 3, shortscore to type 4 and blankscore to type 5.
     */
    private int radioscore = 0;
    private int checkbscore = 0;
    private int judgescore = 0;
    private int shortscore = 0;
    private int blankscore = 0;

    //合格的分数
    private int passscore = 0;

    public int getRadioscore() {
        return radioscore;
    }

    public void setRadioscore(int radioscore) {
        this.radioscore = radioscore;
    }

    public int getCheckbscore() {
        return checkbscore;
    }

    public void setCheckbscore(int checkbscore) {
        this.checkbscore = checkbscore;
    }

    public int getJudgescore() {
        return judgescore;
    }

    public void setJudgescore(int judgescore) {
        this.judgescore = judgescore;
    }

    public int getShortscore() {
        return shortscore;
    }

    public void setShortscore(int shortscore) {
        this.shortscore = shortscore;
    }

    public int getBlankscore() {
        return blankscore;
    }

    public void setBlankscore(int blankscore) {
        this.blankscore = blankscore;
    }

    public int getPassscore() {
        return passscore;
    }

    public void setPassscore(int passscore) {
        this.passscore = passscore;
    }

    public int getIscertificate() {
        return iscertificate;
    }

    public void setIscertificate(int iscertificate) {
        this.iscertificate = iscertificate;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }


    /**
     * Starts empty and only grows; analyJson appends without clearing, so parsing twice into one
     * Paper holds each question twice.
     */
    private List<QuestionObject> questionObjectList = new ArrayList<QuestionObject>();


    /**
     * Returns the list itself rather than a copy, so changes made by callers are seen by this
     * Paper.
     */
    public List<QuestionObject> getQuestionObjectList() {
        return questionObjectList;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public String getPapercode() {
        return papercode;
    }


    public void setPapercode(String papercode) {
        this.papercode = papercode;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public String getUserfor() {
        return userfor;
    }


    public void setUserfor(String userfor) {
        this.userfor = userfor;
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


    public int getTimelong() {
        return timelong;
    }


    public void setTimelong(int timelong) {
        this.timelong = timelong;
    }


    public void analyJson(JSONObject jsonObject) {
        this.id = RDJSONUtil.getJsonInt(jsonObject, "id");
        this.papercode = RDJSONUtil.getJsonString(jsonObject, "papercode");
        this.type = RDJSONUtil.getJsonInt(jsonObject, "type");
        this.userfor = RDJSONUtil.getJsonString(jsonObject, "userfor");
        this.name = RDJSONUtil.getJsonString(jsonObject, "name");
        this.introduction = RDJSONUtil.getJsonString(jsonObject, "introduction");
        this.timelong = RDJSONUtil.getJsonInt(jsonObject, "timelong");
        this.iscertificate = RDJSONUtil.getJsonInt(jsonObject, "iscertificate");

        // These must be read before the question loop below, because each question copies its
        // score from these fields at parse time; later setter calls do not update questions
        // already built.
        this.radioscore = RDJSONUtil.getJsonInt(jsonObject, "radioscore");
        this.checkbscore = RDJSONUtil.getJsonInt(jsonObject, "checkbscore");
        this.judgescore = RDJSONUtil.getJsonInt(jsonObject, "judgescore");
        this.shortscore = RDJSONUtil.getJsonInt(jsonObject, "shortscore");
        this.blankscore = RDJSONUtil.getJsonInt(jsonObject, "blankscore");
        this.passscore = RDJSONUtil.getJsonInt(jsonObject, "passscore");


        JSONArray jsonArray;
        try {
            // If the key is missing or is not an array, JSONException jumps to the catch, leaving
            // the header fields set and the list unchanged; an entry that is not an object stops
            // the loop, and earlier questions are kept.
            jsonArray = jsonObject.getJSONArray("testquestionlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                QuestionObject questionObject = new QuestionObject();
                questionObject.analyJson(jsonArray.getJSONObject(i));

                // For example, with radioscore 2 a type 1 question gets score 2; a question whose
                // type is outside 1 to 5 keeps its default score of 0.
                if(questionObject.getType() == 1){
                    questionObject.setScore(radioscore);
                }
                if(questionObject.getType() == 2){
                    questionObject.setScore(checkbscore);
                }
                if(questionObject.getType() == 3){
                    questionObject.setScore(judgescore);
                }
                if(questionObject.getType() == 4){
                    questionObject.setScore(shortscore);
                }
                if(questionObject.getType() == 5){
                    questionObject.setScore(blankscore);
                }

                this.questionObjectList.add(questionObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
