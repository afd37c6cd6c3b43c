/*
 * Serializable holder for one course being edited: nineteen string fields, each with a getter and
 * a setter that store and return the value unchanged. Nothing here parses, checks or converts a
 * value. Each id field and its display name are set separately, so keeping the two in step is up
 * to the caller.
 */
package com.brivotro.train.bean;

import java.io.Serializable;

/**
 * 要编辑的已有课程，以 "editCourse" 放进 Intent 传给 UnnamedCourseActivity。
 * 所有字段都是字符串；id 类字段（training_type、course_level、course_label、post）
 * 与显示用的名称字段（trainingtypename、levelname、labelname、post_name）成对出现。
 */
public class EditCourse implements Serializable {
    /**
     * Fixed version id. Serialized data is read back only while this value matches, and changing
     * it makes data written with the old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;//课程ID
    private String business;//业务类别
    private String coursename;//课程名称
    private String file;//课程封面
    /**
     * Setting this ID leaves trainingtypename as it was; when the type changes, set both so the
     * shown name matches the stored ID.
     */
    private String training_type;//培训类别ID
    private String trainingtypename;//培训类别名称
    /**
     * The same pairing holds for level and label: course_level goes with levelname and
     * course_label with labelname, and each is written on its own.
     */
    private String course_level;//课程等级ID
    private String levelname;//课程等级名称
    private String course_label;//课程标签ID
    private String labelname;//课程标签名称
    private String introduction;//课程简介
    private String target;//课程目标
    /**
     * Post ID and post_name form one more independent pair, so update them together.
     */
    private String post;//面向岗位ID
    private String post_name;//面向岗位名称
    /**
     * Start and end times are plain strings; no format is enforced, and nothing checks that the
     * end comes after the start.
     */
    private String starttime;//开始时间
    private String endtime;//结束时间
    /**
     * Creator id and creator name are stored independently; nothing ties one to the other.
     */
    private String userid;//创建人ID
    private String username;//创建人
    private String createTime;//创建时间

    /**
     * Every getter returns the stored value as is, so a field that was never set reads as null.
     */
    public String getId() {
        return id;
    }

    /**
     * Every setter stores the value as given, including null or an empty string.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * The accessor names keep the field names' underscores, e.g. getTraining_type, getCourse_level
     * and getPost_name.
     */
    public String getTraining_type() {
        return training_type;
    }

    public void setTraining_type(String training_type) {
        this.training_type = training_type;
    }

    public String getTrainingtypename() {
        return trainingtypename;
    }

    public void setTrainingtypename(String trainingtypename) {
        this.trainingtypename = trainingtypename;
    }

    public String getCourse_level() {
        return course_level;
    }

    public void setCourse_level(String course_level) {
        this.course_level = course_level;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getCourse_label() {
        return course_label;
    }

    public void setCourse_label(String course_label) {
        this.course_label = course_label;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
