/*
 * Serializable holder for a course chapter's fields, all stored as strings with plain getters and
 * setters and no checks. Order, lesson count, score and duration therefore come in as text and
 * must be parsed by whoever reads them.
 */
package com.brivotro.train.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class, and it changes when fields
 * change.
 */
public class EditChapter implements Serializable{
    private String chapterId; //章节Id
    private String business; //状态
    private String courseid; //课程Id
    /**
     * The order value is text, so comparing it as a string puts "10" before "9".
     */
    private String chapter_order; //排序值
    private String chapter_name; //章节名称
    private String lessonnum; //包含的课时数
    private String gradescore; //总分值
    /**
     * The duration is kept as text; nothing here fixes its unit or format.
     */
    private String filetime; //时长
    private String userid; //发布人

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getChapter_order() {
        return chapter_order;
    }

    public void setChapter_order(String chapter_order) {
        this.chapter_order = chapter_order;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getLessonnum() {
        return lessonnum;
    }

    public void setLessonnum(String lessonnum) {
        this.lessonnum = lessonnum;
    }

    public String getGradescore() {
        return gradescore;
    }

    public void setGradescore(String gradescore) {
        this.gradescore = gradescore;
    }

    public String getFiletime() {
        return filetime;
    }

    public void setFiletime(String filetime) {
        this.filetime = filetime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
