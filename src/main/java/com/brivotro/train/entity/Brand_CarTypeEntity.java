/*
 * Holds one item read from a JSON object with org.json's strict getters. analyseJson replaces the
 * literal text "null" with a default for each field: "0" for releasetime, greenum and clicknum,
 * and "" for every other String field. A missing or wrongly typed key ends parsing early, and
 * because the exception is only printed, the object can be left partly filled.
 */
package com.brivotro.train.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand_CarTypeEntity {
    private int id;
    private String title;//标题
    private String releasetime;//发布时间
    private String greenum;//点赞数量
    private String clicknum;//点击量
    private String pic;//图片
    private String readstatus;//阅读状态
    private String lessontype;//课时类型
    private String gradescore;//评分
    private String testpaperid;//测试ID

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getGreenum() {
        return greenum;
    }

    public void setGreenum(String greenum) {
        this.greenum = greenum;
    }

    public String getClicknum() {
        return clicknum;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(String readstatus) {
        this.readstatus = readstatus;
    }

    public String getLessontype() {
        return lessontype;
    }

    public void setLessontype(String lessontype) {
        this.lessontype = lessontype;
    }

    public String getGradescore() {
        return gradescore;
    }

    public void setGradescore(String gradescore) {
        this.gradescore = gradescore;
    }

    public String getTestpaperid() {
        return testpaperid;
    }

    public void setTestpaperid(String testpaperid) {
        this.testpaperid = testpaperid;
    }

    /**
     * Fields are assigned in order inside one try block. If "pic" is absent, for example,
     * getString throws JSONException: title through clicknum already hold their new values, while
     * pic and every field after it keep what they had before.
     */
    public void analyseJson(JSONObject jsonObject) {
        try {
            // getInt needs a value org.json can read as an int; if it throws, the method stops
            // here and no field is updated.
            id = jsonObject.getInt("id");
            title = jsonObject.getString("title");
            if("null".equals(title)){
                title = "";
            }
            releasetime = jsonObject.getString("releasetime");
            if("null".equals(releasetime)){
                releasetime = "0";
            }
            greenum = jsonObject.getString("greenum");
            if("null".equals(greenum)){
                greenum = "0";
            }
            clicknum = jsonObject.getString("clicknum");
            if("null".equals(clicknum)){
                clicknum = "0";
            }
            pic = jsonObject.getString("pic");
            if("null".equals(pic)){
                pic = "";
            }else{
                pic = pic;
            }
            readstatus = jsonObject.getString("readstatus") ;
            if("null".equals(readstatus)){
                readstatus = "";
            }
            lessontype = jsonObject.getString("lessontype");
            if("null".equals(lessontype)){
                lessontype = "";
            }
            gradescore = jsonObject.getString("gradescore");
            if("null".equals(gradescore)){
                gradescore = "";
            }
            // testpaperid is kept as text, so a "null" test paper id reads as "" rather than as a
            // number.
            testpaperid = jsonObject.getString("testpaperid");
            if("null".equals(testpaperid)){
                testpaperid = "";
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, so callers get no signal that parsing
            // stopped partway.
            e.printStackTrace();
        }
    }
}
