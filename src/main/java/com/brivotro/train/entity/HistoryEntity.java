/*
 * Copies one JSON object into string fields and exposes them through getters and setters. The
 * analysis method reads every declared field from the key of the same name using
 * RDJSONUtil.getJsonString. No value is converted, defaulted or checked, so each getter returns
 * exactly the text read or the text last set. The class shares many keys with the other
 * JSON-backed classes but differs in two ways. It stores every one of them as a String, numeric
 * ones included. Its getGreenum also does not substitute "0" for an empty value.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 历史记录
 * 
 */
public class HistoryEntity {
	/**
	 * Every field is a String. Keys that CoursewareEntity parses as ints or Longs, such as
	 * gradescore, isdelete and addtime, stay as raw text here.
	 */
	private String id;
	private String title;
	/**
	 * Kept exactly as received. Unlike the time fields in the other classes, it is never converted
	 * through RL_TimeUtil.
	 */
	private String addtime;
	private String subclass;
	private String historyType;
	private String apply;
	
	private String isdelete;
	private String paperid;
	private String scoreid;
	private String courseid;

	private String gradescore;
	private String lessontype;
	private String datafrom;

	private String testState;
	private String courseState;
	private String xinflg;
	private String  greenum;
	
	private String courseIsDelete;

	private String coursemodularid;
	private String coursewareid;  
	
	private String commandFlag;
	private String type;
	
	private String coursewarename;

	/**
	 * Overwrites all 23 fields on each call. Each assignment stands on its own, with no parsing
	 * that could stop partway through, so their order has no effect.
	 */
	public void analysis(JSONObject data) {
		id = RDJSONUtil.getJsonString(data, "id");
		title = RDJSONUtil.getJsonString(data, "title");
		addtime = RDJSONUtil.getJsonString(data, "addtime");
		subclass = RDJSONUtil.getJsonString(data, "subclass");
		historyType = RDJSONUtil.getJsonString(data, "historyType");
		apply = RDJSONUtil.getJsonString(data, "apply");
		isdelete = RDJSONUtil.getJsonString(data, "isdelete");
		paperid = RDJSONUtil.getJsonString(data, "paperid");
		scoreid = RDJSONUtil.getJsonString(data, "scoreid");
		courseid = RDJSONUtil.getJsonString(data, "courseid");
		gradescore = RDJSONUtil.getJsonString(data, "gradescore");
		lessontype = RDJSONUtil.getJsonString(data, "lessontype");
		datafrom = RDJSONUtil.getJsonString(data, "datafrom");
		testState = RDJSONUtil.getJsonString(data, "testState");
		courseState = RDJSONUtil.getJsonString(data, "courseState");
		xinflg = RDJSONUtil.getJsonString(data, "xinflg");
		greenum = RDJSONUtil.getJsonString(data, "greenum");
		courseIsDelete = RDJSONUtil.getJsonString(data, "courseIsDelete");
		coursemodularid = RDJSONUtil.getJsonString(data, "coursemodularid");
		coursewareid = RDJSONUtil.getJsonString(data, "coursewareid");
		commandFlag = RDJSONUtil.getJsonString(data, "commandFlag");
		type= RDJSONUtil.getJsonString(data, "type");
		coursewarename= RDJSONUtil.getJsonString(data, "coursewarename");
	}


	
	public String getCoursewareid() {
		return coursewareid;
	}



	public void setCoursewareid(String coursewareid) {
		this.coursewareid = coursewareid;
	}



	public String getCommandFlag() {
		return commandFlag;
	}



	public void setCommandFlag(String commandFlag) {
		this.commandFlag = commandFlag;
	}



	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	public String getCoursewarename() {
		return coursewarename;
	}



	public void setCoursewarename(String coursewarename) {
		this.coursewarename = coursewarename;
	}



	public String getCoursemodularid() {
		return coursemodularid;
	}



	public void setCoursemodularid(String coursemodularid) {
		this.coursemodularid = coursemodularid;
	}



	/**
	 * Filled from its own courseIsDelete key, separate from isdelete. The two values can differ
	 * and are never combined.
	 */
	public String getCourseIsDelete() {
		return courseIsDelete;
	}



	public void setCourseIsDelete(String courseIsDelete) {
		this.courseIsDelete = courseIsDelete;
	}



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddtime() {
		return addtime;
	}


	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubclass() {
		return subclass;
	}

	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}

	public String getHistoryType() {
		return historyType;
	}

	public void setHistoryType(String historyType) {
		this.historyType = historyType;
	}

	public String getApply() {
		return apply;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getPaperid() {
		return paperid;
	}

	public void setPaperid(String paperid) {
		this.paperid = paperid;
	}

	public String getScoreid() {
		return scoreid;
	}

	public void setScoreid(String scoreid) {
		this.scoreid = scoreid;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getGradescore() {
		return gradescore;
	}

	public void setGradescore(String gradescore) {
		this.gradescore = gradescore;
	}

	public String getLessontype() {
		return lessontype;
	}

	public void setLessontype(String lessontype) {
		this.lessontype = lessontype;
	}

	public String getDatafrom() {
		return datafrom;
	}

	public void setDatafrom(String datafrom) {
		this.datafrom = datafrom;
	}

	public String getTestState() {
		return testState;
	}

	public void setTestState(String testState) {
		this.testState = testState;
	}

	public String getCourseState() {
		return courseState;
	}

	public void setCourseState(String courseState) {
		this.courseState = courseState;
	}

	public String getXinflg() {
		return xinflg;
	}

	public void setXinflg(String xinflg) {
		this.xinflg = xinflg;
	}

	/**
	 * Returns the stored value unchanged, so an empty string stays empty.
	 * CoursewareEntity.getGreenum instead turns "" into "0".
	 */
	public String getGreenum() {
		return greenum;
	}

	public void setGreenum(String greenum) {
		this.greenum = greenum;
	}



}
