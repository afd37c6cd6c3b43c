/*
 * Holds one question from the Q&A feature, filled by analyseJson from a JSON object whose keys
 * match the field names. Integers are read with RDJSONUtil.getJsonInt and text with
 * RDJSONUtil.getJsonString, while the two timestamps addtime and updtime are read as longs with
 * JsonUtil.getJsonLong. No value is converted or defaulted here. The class is Serializable, and
 * every field is an int, long or String.
 */
package com.brivotro.train.entity;

import com.brivotro.train.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 问答实体
 *
 */
public class QuestionEntity implements Serializable {
    private int id;	//问题ID
    /**
     * Read as an int, while adduserid below is read as a string, so the two must be converted
     * before they can be compared.
     */
    private int userid;	//用户id
    private String type;	//问题类型
    private String content;//提出问题内容
    private int sameask;	//是否已有类似问题
    private String picone;	// 图片1
    private int issolved; 	// 是否已解决
    private String pictwo;	//图片2
    private String picthree;	//图片3
    private String picfour;	//图片4
    private String apply;	//问题状态
    private String adduserid;//问题提出者ID
    /**
     * Held as the raw long from JsonUtil.getJsonLong; unlike NotificationEntity, this class does
     * not format its add time into a date string.
     */
    private long addtime;	//问题提出时间
    /**
     * Modification time, read as a long in the same way as addtime.
     */
    private long updtime;
    /**
     * An int here, while NotificationEntity keeps its delete mark as a string.
     */
    private int isdelete;	//删除状态
    private String flag;	//备用
    private String username;//提出者姓名
    private String photo;	//提出者头像
    private int answerscount;//已有解答次数
    /**
     * Stored as an int read with getJsonInt, not as a long like addtime and updtime.
     */
    private int lastaddtime;//最后解答时间
    private String myanswer;//解答者内容
    /**
     * A string held apart from the int sameask above; each is read from its own key.
     */
    private String sameaskflag;//已有类似问题数
    private String answerpic;//解答者图片
    private String collectionflag;//是否收藏
    /**
     * Stored as the string sent in the JSON; analyseJson does not derive it from the numeric
     * addtime or the other way round.
     */
    private String questionTime;//提出问题时间
    private String xinflg; 			// 是否有新未阅消息

    /**
     * 解析问答数据
     *
     * @param jsonObject
     */
    public void analyseJson(JSONObject jsonObject) {
        // Every field is overwritten on each call, so an instance can be refilled from a new
        // object.
        this.id = RDJSONUtil.getJsonInt(jsonObject, "id");
        this.userid = RDJSONUtil.getJsonInt(jsonObject, "userid");
        this.type = RDJSONUtil.getJsonString(jsonObject, "type");
        this.content = RDJSONUtil.getJsonString(jsonObject, "content");
        this.sameask = RDJSONUtil.getJsonInt(jsonObject, "sameask");
        this.picone = RDJSONUtil.getJsonString(jsonObject, "picone");
        this.issolved = RDJSONUtil.getJsonInt(jsonObject, "issolved");
        this.pictwo = RDJSONUtil.getJsonString(jsonObject, "pictwo");
        this.picthree = RDJSONUtil.getJsonString(jsonObject, "picthree");
        this.picfour = RDJSONUtil.getJsonString(jsonObject, "picfour");
        this.apply = RDJSONUtil.getJsonString(jsonObject, "apply");
        this.adduserid = RDJSONUtil.getJsonString(jsonObject, "adduserid");
        // The timestamps use JsonUtil because they are longs; every other value here is an int or
        // a string read through RDJSONUtil.
        this.addtime = JsonUtil.getJsonLong(jsonObject, "addtime");
        this.updtime = JsonUtil.getJsonLong(jsonObject, "updtime");
        this.isdelete = RDJSONUtil.getJsonInt(jsonObject, "isdelete");
        this.flag = RDJSONUtil.getJsonString(jsonObject, "flag");
        this.username = RDJSONUtil.getJsonString(jsonObject, "username");
        this.photo = RDJSONUtil.getJsonString(jsonObject, "photo");
        this.answerscount = RDJSONUtil.getJsonInt(jsonObject, "answerscount");
        this.lastaddtime = RDJSONUtil.getJsonInt(jsonObject, "lastaddtime");
        this.myanswer = RDJSONUtil.getJsonString(jsonObject, "myanswer");
        this.sameaskflag = RDJSONUtil.getJsonString(jsonObject, "sameaskflag");
        this.answerpic = RDJSONUtil.getJsonString(jsonObject, "answerpic");
        this.collectionflag = RDJSONUtil.getJsonString(jsonObject, "collectionflag");
        this.questionTime = RDJSONUtil.getJsonString(jsonObject, "questionTime");
        this.xinflg = RDJSONUtil.getJsonString(jsonObject, "xinflg");
    }

    public String getXinflg() {
        return xinflg;
    }

    public void setXinflg(String xinflg) {
        this.xinflg = xinflg;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSameask() {
        return sameask;
    }

    public void setSameask(int sameask) {
        this.sameask = sameask;
    }

    public String getPicone() {
        return picone;
    }

    public void setPicone(String picone) {
        this.picone = picone;
    }

    public int getIssolved() {
        return issolved;
    }

    public void setIssolved(int issolved) {
        this.issolved = issolved;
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

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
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

    public int getAnswerscount() {
        return answerscount;
    }

    public void setAnswerscount(int answerscount) {
        this.answerscount = answerscount;
    }

    public int getLastaddtime() {
        return lastaddtime;
    }

    public void setLastaddtime(int lastaddtime) {
        this.lastaddtime = lastaddtime;
    }

    public String getMyanswer() {
        return myanswer;
    }

    public void setMyanswer(String myanswer) {
        this.myanswer = myanswer;
    }

    public String getSameaskflag() {
        return sameaskflag;
    }

    public void setSameaskflag(String sameaskflag) {
        this.sameaskflag = sameaskflag;
    }

    public String getAnswerpic() {
        return answerpic;
    }

    public void setAnswerpic(String answerpic) {
        this.answerpic = answerpic;
    }

    public String getCollectionflag() {
        return collectionflag;
    }

    public void setCollectionflag(String collectionflag) {
        this.collectionflag = collectionflag;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

}
