/*
 * Represents one question on a test paper together with its answer options. exJson builds it from
 * a JSONObject and turns each entry of the testQuestionOption array into a TestPoolAnswer. exJson
 * does not touch isOk, checked or rightAnswer; they start as true, empty and an empty list, and
 * are left to callers through their setters.
 */
package com.brivotro.train.entity;

import com.brivotro.train.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class TestPaperDetail implements Serializable{
    private int id=0;
    private int paperid=0;
    private int questionid=0;
    private String quetiontype=null;
    private int score=0;
    private int adduserid=0;
    private String question=null;
    private String bigsubject=null;
    private String subclass=null;

    /**
     * Created empty and only ever appended to; exJson never clears it.
     */
    private List<TestPoolAnswer> testPoolAnswerList=new ArrayList<TestPoolAnswer>();//对应试题的答案集合

    /**
     * Starts true, so a question counts as answered correctly until a caller sets it false.
     */
    private boolean isOk=true; //是否答对

    private String checked=""; //选择的答案标签

    private List<String> rightAnswer=new ArrayList<String>();//正确的答案标签

    public List<String> getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(List<String> rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getPaperid() {
        return paperid;
    }
    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }
    public int getQuestionid() {
        return questionid;
    }
    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }
    public String getQuetiontype() {
        return quetiontype;
    }
    public void setQuetiontype(String quetiontype) {
        this.quetiontype = quetiontype;
    }
    public int getScore() {
        return score;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public int getAdduserid() {
        return adduserid;
    }
    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }
    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    public String getBigsubject() {
        return bigsubject;
    }
    public void setBigsubject(String bigsubject) {
        this.bigsubject = bigsubject;
    }
    public String getSubclass() {
        return subclass;
    }
    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public List<TestPoolAnswer> getTestPoolAnswerList() {
        return testPoolAnswerList;
    }
    public void setTestPoolAnswerList(List<TestPoolAnswer> testPoolAnswerList) {
        this.testPoolAnswerList = testPoolAnswerList;
    }
    /**
     * Assigns the scalar fields first, then the option list. A JSONException from the array step
     * is only logged, leaving the scalar fields set and any options already appended in place.
     * Calling it twice on one object appends the options twice, because the list is not cleared.
     */
    public void exJson(JSONObject jsonObject){
        try {

            // id is read with Util.getJsonInt, while every other field here uses RDJSONUtil.
            this.id = Util.getJsonInt(jsonObject, "id");
            this.paperid = RDJSONUtil.getJsonInt(jsonObject, "paperid");
            this.questionid = RDJSONUtil.getJsonInt(jsonObject,"questionid");
            this.quetiontype =RDJSONUtil.getJsonString(jsonObject,"quetiontype");
            this.score =RDJSONUtil.getJsonInt(jsonObject,"score");
            this.adduserid =RDJSONUtil.getJsonInt(jsonObject,"adduserid");
            // The question text comes from the "questionname" key, not from "question".
            this.question =RDJSONUtil.getJsonString(jsonObject,"questionname");
            this.bigsubject =RDJSONUtil.getJsonString(jsonObject,"bigsubject");
            this.subclass =RDJSONUtil.getJsonString(jsonObject,"subclass");

            // type 1 gives 单选, and any other value, including 0, gives 多选. So the quetiontype read
            // above is always replaced.
            int type = RDJSONUtil.getJsonInt(jsonObject, "type");
            if (type == 1) {
                this.quetiontype = "单选";
            } else {
                this.quetiontype = "多选";
            }

            // getJSONArray throws when the key is missing or not an array, which skips the loop so
            // no option is added. An array of four option objects yields four TestPoolAnswer
            // entries in array order.
            JSONArray jArr=jsonObject.getJSONArray("testQuestionOption");
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject subobj = jArr.getJSONObject(i);
                TestPoolAnswer testPoolAnswer = new TestPoolAnswer();
                testPoolAnswer.exJson(subobj);
                testPoolAnswerList.add(testPoolAnswer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
