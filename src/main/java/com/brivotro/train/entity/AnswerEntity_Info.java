/*
 * Holds an answer record like AnswerEntity but with fewer keys: it reads no content, answersList
 * or askAnswerPicList. analyseJson fills each field from the JSON key of the same name, and plain
 * getters and setters expose them. Ints and strings go through RDJSONUtil, and the two timestamps
 * go through JsonUtil as longs.
 */
package com.brivotro.train.entity;

import com.brivotro.train.util.JsonUtil;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class AnswerEntity_Info {
    /**
     * id and userid are ints while questionid and adduserid are strings, as analyseJson reads
     * them.
     */
    private int id;
    private int userid;
    private String    questionid;
    private String    answerornot;
    /**
     * Stored as an int, as are isdelete and the two thumb counts.
     */
    private int isadopt;
    /**
     * Four fixed picture slots, one per JSON key.
     */
    private String picone;
    private String pictwo;
    private String picthree;
    private String picfour;
    private String adduserid;
    /**
     * Longs filled by JsonUtil rather than RDJSONUtil.
     */
    private long    addtime;
    private long    updtime;
    private int   isdelete;
    private String    flag;
    private int    answerThumbsUp;
    private int    answerThumbsDown;
    private String username;
    private String photo;
    private String    thumbsType;
    //出题时间
    private String questionTime;



    /**
     * Reassigns all 20 fields on each call, so nothing from earlier JSON survives. Missing keys
     * yield whatever RDJSONUtil and JsonUtil return.
     */
    public void analyseJson(JSONObject json) {
        id = RDJSONUtil.getJsonInt(json, "id");
        userid = RDJSONUtil.getJsonInt(json, "userid");
        questionid=RDJSONUtil.getJsonString(json, "questionid");
        answerornot = RDJSONUtil.getJsonString(json, "answerornot");
        isadopt = RDJSONUtil.getJsonInt(json, "isadopt");
        picone = RDJSONUtil.getJsonString(json, "picone");
        pictwo = RDJSONUtil.getJsonString(json, "pictwo");
        picthree = RDJSONUtil.getJsonString(json, "picthree");
        picfour = RDJSONUtil.getJsonString(json, "picfour");
        adduserid = RDJSONUtil.getJsonString(json, "adduserid");
        // Only these two reads use JsonUtil.
        addtime = JsonUtil.getJsonLong(json, "addtime");
        updtime = JsonUtil.getJsonLong(json, "updtime");
        isdelete = RDJSONUtil.getJsonInt(json, "isdelete");
        flag = RDJSONUtil.getJsonString(json, "flag");
        answerThumbsUp = RDJSONUtil.getJsonInt(json, "answerThumbsUp");
        answerThumbsDown = RDJSONUtil.getJsonInt(json, "answerThumbsDown");
        username = RDJSONUtil.getJsonString(json, "username");
        photo = RDJSONUtil.getJsonString(json, "photo");
        thumbsType=RDJSONUtil.getJsonString(json, "thumbsType");
        questionTime=RDJSONUtil.getJsonString(json, "questionTime");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    /**
     * Returns the same String as getAnswerornot; the is prefix does not make it a boolean.
     */
    public String isAnswerornot() {
        return answerornot;
    }

    public void setAnswerornot(String answerornot) {
        this.answerornot = answerornot;
    }

    /**
     * Same field as isAnswerornot.
     */
    public String getAnswerornot() {
        return answerornot;
    }

    public int getIsadopt() {
        return isadopt;
    }

    public void setIsadopt(int isadopt) {
        this.isadopt = isadopt;
    }

    public String getPicone() {
        return picone;
    }

    public void setPicone(String picone) {
        this.picone = picone;
    }

    public String getPictwo() {
        return pictwo;
    }

    public void setPictwo(String pictwo) {
        this.pictwo = pictwo;
    }

    public String getPicthree() {
        return picthree;
    }

    public void setPicthree(String picthree) {
        this.picthree = picthree;
    }

    public String getPicfour() {
        return picfour;
    }

    public void setPicfour(String picfour) {
        this.picfour = picfour;
    }

    public String getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(String adduserid) {
        this.adduserid = adduserid;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public long getUpdtime() {
        return updtime;
    }

    public void setUpdtime(long updtime) {
        this.updtime = updtime;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Plain counts as received; nothing here ties them to thumbsType.
     */
    public int getAnswerThumbsUp() {
        return answerThumbsUp;
    }

    public void setAnswerThumbsUp(int answerThumbsUp) {
        this.answerThumbsUp = answerThumbsUp;
    }

    public int getAnswerThumbsDown() {
        return answerThumbsDown;
    }

    public void setAnswerThumbsDown(int answerThumbsDown) {
        this.answerThumbsDown = answerThumbsDown;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumbsType() {
        return thumbsType;
    }

    public void setThumbsType(String thumbsType) {
        this.thumbsType = thumbsType;
    }

    /**
     * Kept as a String, not read as a long like addtime and updtime.
     */
    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }
}
