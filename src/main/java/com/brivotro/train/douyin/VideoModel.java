/*
 * Holds one video record's fields, filled from a JSON object by analyseJson and read back through
 * plain getters and setters. Flag-like values such as isGood and isThumbs, and the counts
 * allThumbs and allComment, are kept as strings exactly as read. Ids and counters such as
 * shareNumber are ints.
 */
package com.brivotro.train.douyin;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class VideoModel {

    /**
     * The int fields are read with getJsonInt and the String ones with getJsonString. Changing a
     * field's type means changing its line in analyseJson as well.
     */
    private int id;
    private int userid;
    private int activityid;
    private String name;
    private String picPath;
    private String filePath;
    private int status;
    private String isGood;
    private String showindex;

    private int shareNumber;
    private int adduserid;
    /**
     * addtime and updtime are never read by analyseJson; they stay 0 on a new object unless set
     * through their setters.
     */
    private long addtime;
    private long updtime;
    private int isdelete;
    private String flag;

    private String userName;//发视频的用户名
    private String dealername;//经销商
    private String dealercode;//经销商代码

    /**
     * barea and sarea hold codes, and bareaName and sareaName hold their matching names; all four
     * are read from keys of the same name.
     */
    private String barea;//事业部编码
    private String bareaName;
    private String sarea;//小区编码
    private String sareaName;
    private String photo;
    /**
     * Stored as text, so any check on these values works on strings rather than booleans or
     * numbers.
     */
    private String isThumbs;
    private String allThumbs;
    private String allComment;
    private String thumbsId;
    private String score;
    /**
     * The only number among the score fields; score itself stays a string.
     */
    private int scorepower;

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

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public String getShowindex() {
        return showindex;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public int getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(int adduserid) {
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getBarea() {
        return barea;
    }

    public void setBarea(String barea) {
        this.barea = barea;
    }

    public String getBareaName() {
        return bareaName;
    }

    public void setBareaName(String bareaName) {
        this.bareaName = bareaName;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public String getSareaName() {
        return sareaName;
    }

    public void setSareaName(String sareaName) {
        this.sareaName = sareaName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(String isThumbs) {
        this.isThumbs = isThumbs;
    }

    public String getAllThumbs() {
        return allThumbs;
    }

    public void setAllThumbs(String allThumbs) {
        this.allThumbs = allThumbs;
    }

    public String getAllComment() {
        return allComment;
    }

    public void setAllComment(String allComment) {
        this.allComment = allComment;
    }

    public String getThumbsId() {
        return thumbsId;
    }

    public void setThumbsId(String thumbsId) {
        this.thumbsId = thumbsId;
    }

    /**
     * Overwrites fields in place, each from the key spelled like the field. Calling it on a reused
     * model therefore replaces earlier values for those keys. It leaves addtime and updtime
     * untouched.
     */
    public void analyseJson(JSONObject object){
           this.filePath = RDJSONUtil.getJsonString(object,"filePath");
           this.name = RDJSONUtil.getJsonString(object,"name");
           this.picPath = RDJSONUtil.getJsonString(object,"picPath");


           this.id = RDJSONUtil.getJsonInt(object,"id");
           this.userid = RDJSONUtil.getJsonInt(object,"userid");
           this.activityid = RDJSONUtil.getJsonInt(object,"activityid");
           // name is read again from the same key; the value from this read is the one kept.
           this.name = RDJSONUtil.getJsonString(object,"name");
           this.status = RDJSONUtil.getJsonInt(object,"status");


           this.isGood = RDJSONUtil.getJsonString(object,"isGood");
           this.showindex = RDJSONUtil.getJsonString(object,"showindex");
           this.shareNumber = RDJSONUtil.getJsonInt(object,"shareNumber");
           this.adduserid = RDJSONUtil.getJsonInt(object,"adduserid");
           this.isdelete = RDJSONUtil.getJsonInt(object,"isdelete");
           this.flag = RDJSONUtil.getJsonString(object,"flag");
           this.userName = RDJSONUtil.getJsonString(object,"userName");
           this.dealername = RDJSONUtil.getJsonString(object,"dealername");
           this.dealercode = RDJSONUtil.getJsonString(object,"dealercode");
           this.barea = RDJSONUtil.getJsonString(object,"barea");
           this.bareaName = RDJSONUtil.getJsonString(object,"bareaName");
           this.sarea = RDJSONUtil.getJsonString(object,"sarea");
           this.sareaName = RDJSONUtil.getJsonString(object,"sareaName");
           this.photo = RDJSONUtil.getJsonString(object,"photo");

           this.isThumbs = RDJSONUtil.getJsonString(object,"isThumbs");
           this.allThumbs = RDJSONUtil.getJsonString(object,"allThumbs");
           this.allComment = RDJSONUtil.getJsonString(object,"allComment");
           this.thumbsId = RDJSONUtil.getJsonString(object,"thumbsId");
        // The same key is read a second time, so thumbsId ends with the same value as the read
        // above.
        this.thumbsId = RDJSONUtil.getJsonString(object,"thumbsId");
        this.score =  RDJSONUtil.getJsonString(object,"score");
        // Completes the read; every field except the two timestamps has now been set from the
        // object.
        this.scorepower =  RDJSONUtil.getJsonInt(object,"scorepower");
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the int stored from "scorepower" by analyseJson or setScorepower, or 0 if neither
     * has run.
     */
    public int getScorepower() {
        return scorepower;
    }

    public void setScorepower(int scorepower) {
        this.scorepower = scorepower;
    }
}
