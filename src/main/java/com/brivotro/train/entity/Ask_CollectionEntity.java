/*
 * Holds one saved item parsed from a JSON object. analyseJson copies each key into the field of
 * the same name, and the getters and setters then read or replace those fields. The two time
 * fields are handled differently: addtime is turned from milliseconds into date text once, during
 * parsing, while updtime keeps the raw milliseconds and is converted on every getUpdtime call.
 * Only addtime and title are public and carry My_collection_Annotation, with TYPE "time" and
 * "title"; every other field is private.
 */
package com.brivotro.train.entity;

import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_Annotation;
import com.brivotro.train.util.RL_TimeUtil;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * No constructor is declared, so the int fields start at 0 and the String fields at null until
 * analyseJson or a setter fills them.
 */
public class Ask_CollectionEntity {
    private int id;
    private String type;
    private String trainresourcetype;
    private int trainresourceid;
    private int userid;
    private String datafrom;
    private int adduserid;


    /**
     * Public and annotated, unlike its neighbours; after analyseJson it holds date text rather
     * than the millisecond text the JSON supplied.
     */
    @My_collection_Annotation(TYPE = "time")
    public String addtime;
    /**
     * Keeps the raw millisecond text from the JSON; only the getter converts it.
     */
    private String updtime;
    private String isdelete;
    private String flag;
    private String starttime;
    private String endtime;

    /**
     * Public and annotated with TYPE "title"; it is filled straight from the "title" key with no
     * change.
     */
    @My_collection_Annotation(TYPE = "title")
    public String title;
    private String coursewarename;
    private String videoname;
    private String testname;
    private String askquestionname;

    private String thumbsNum;
    private String pic;
    private String state;
    private String courseState;
    private String apply;
    private String thumbFlag;

    /**
     * Overwrites the fields in a fixed order from keys that match the field names; nothing is
     * cleared first, so a reused instance simply takes on the new values.
     */
    public void analyseJson(JSONObject jsonObject){
        id = RDJSONUtil.getJsonInt(jsonObject,"id");
        type = RDJSONUtil.getJsonString(jsonObject,"type");
        trainresourcetype = RDJSONUtil.getJsonString(jsonObject,"trainresourcetype");
        trainresourceid = RDJSONUtil.getJsonInt(jsonObject,"trainresourceid");
        userid = RDJSONUtil.getJsonInt(jsonObject,"userid");
        datafrom = RDJSONUtil.getJsonString(jsonObject,"datafrom");
        adduserid = RDJSONUtil.getJsonInt(jsonObject,"adduserid");
        // updtime is stored unconverted, while addtime on the next lines is converted in place.
        updtime = RDJSONUtil.getJsonString(jsonObject,"updtime");
        // After the conversion below, the field no longer holds a number: the millisecond text is
        // parsed with Long.valueOf and replaced by what RL_TimeUtil returns.
        addtime = RDJSONUtil.getJsonString(jsonObject,"addtime");
        // Null and empty text skip the conversion and are kept as they are. Any other non-numeric
        // text makes Long.valueOf throw NumberFormatException, which leaves this method early, so
        // isdelete and every field after it keep their previous values.
        if(addtime != null && !"".equals(addtime)){
            addtime = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(addtime));
        }
        isdelete = RDJSONUtil.getJsonString(jsonObject,"isdelete");
        flag = RDJSONUtil.getJsonString(jsonObject,"flag");
        starttime = RDJSONUtil.getJsonString(jsonObject,"starttime");
        endtime = RDJSONUtil.getJsonString(jsonObject,"endtime");
        title = RDJSONUtil.getJsonString(jsonObject,"title");
        coursewarename = RDJSONUtil.getJsonString(jsonObject,"coursewarename");
        videoname = RDJSONUtil.getJsonString(jsonObject,"videoname");
        testname = RDJSONUtil.getJsonString(jsonObject,"testname");
        askquestionname = RDJSONUtil.getJsonString(jsonObject,"askquestionname");
        pic = RDJSONUtil.getJsonString(jsonObject,"pic");
        thumbsNum = RDJSONUtil.getJsonString(jsonObject,"thumbsNum");
        state = RDJSONUtil.getJsonString(jsonObject,"state");
        courseState = RDJSONUtil.getJsonString(jsonObject,"courseState");
        apply = RDJSONUtil.getJsonString(jsonObject,"apply");
        thumbFlag = RDJSONUtil.getJsonString(jsonObject,"thumbFlag");
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrainresourcetype() {
        return trainresourcetype;
    }

    public void setTrainresourcetype(String trainresourcetype) {
        this.trainresourcetype = trainresourcetype;
    }

    public int getTrainresourceid() {
        return trainresourceid;
    }

    public void setTrainresourceid(int trainresourceid) {
        this.trainresourceid = trainresourceid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    public int getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }

    /**
     * Returns the text already converted during analyseJson, not milliseconds.
     */
    public String getAddtime() {
        return addtime;
    }

    /**
     * Stores the value as given, with none of the millisecond conversion analyseJson applies, so
     * callers must pass the form they want getAddtime to return.
     */
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Returns the stored milliseconds as a date string; the field keeps the milliseconds.
     */
    public String getUpdtime() {
        // Null and empty text fall through and are returned unchanged. For any other value the
        // conversion runs again on each call, and non-numeric text throws NumberFormatException
        // from Long.valueOf out of this getter.
        if(updtime != null && !"".equals(updtime)){
            return RL_TimeUtil.getDateFromMillisecond(Long.valueOf(updtime));
        }
        return updtime;
    }

    /**
     * The setter stores the milliseconds as given; getUpdtime converts them.
     */
    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getTestname() {
        return testname;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }

    public String getAskquestionname() {
        return askquestionname;
    }

    public void setAskquestionname(String askquestionname) {
        this.askquestionname = askquestionname;
    }

    /**
     * thumbsNum stays text as read from the JSON, so any arithmetic on it needs parsing first.
     */
    public String getThumbsNum() {
        return thumbsNum;
    }

    public void setThumbsNum(String thumbsNum) {
        this.thumbsNum = thumbsNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourseState() {
        return courseState;
    }

    public void setCourseState(String courseState) {
        this.courseState = courseState;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public String getThumbFlag() {
        return thumbFlag;
    }

    public void setThumbFlag(String thumbFlag) {
        this.thumbFlag = thumbFlag;
    }
}
