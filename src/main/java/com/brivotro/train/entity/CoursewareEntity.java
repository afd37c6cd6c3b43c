/*
 * Copies one flat JSON object into typed fields and exposes each field through a getter and setter
 * pair. analyseJson assigns every field from the key of the same name, turning id, gradescore,
 * orderindex, adduserid and isdelete into ints, addtime and updtime into Long values, and the rest
 * into strings. Only releasetime is reshaped on the way in: a non-empty millisecond count is
 * replaced by the text RL_TimeUtil.getDateFromMillisecond returns. Two getters, getClicknum and
 * getGreenum, turn an empty string into "0" and write that back into the field. Setters store what
 * they are given with no conversion.
 */
package com.brivotro.train.entity;

import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_Annotation;
import com.brivotro.train.util.JsonUtil;
import com.brivotro.train.util.RL_TimeUtil;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class CoursewareEntity {
	
	/**
	 * The four public fields are the only ones carrying My_collection_Annotation, tagged "img",
	 * "title", "see" and "time". They can be read or written directly as well as through their
	 * getters and setters.
	 */
	@My_collection_Annotation(TYPE = "img")
	public String pic;
	@My_collection_Annotation(TYPE = "title")
	public String title;
	@My_collection_Annotation(TYPE = "see")
	public String clicknum;
	@My_collection_Annotation(TYPE = "time")
	public String releasetime;
	
	/**
	 * Integer-valued keys are kept as primitive ints here. Other JSON-backed classes keep the same
	 * keys, such as gradescore or isdelete, as strings.
	 */
	private int id;
	private String bigsubject;
	private String smallsubject;
	private String subclass;
	
	private String state;
	private String type;
	private String lessontype;
	private String lesson;
	private String testpaperid;
	
	private String lesoonnum;
	private int gradescore;
	private int orderindex;
	private String istop;
	private String lastchangetime;
	
	
	private String lastreadtime;
	private int adduserid;
	/**
	 * Boxed Long read through JsonUtil.getJsonLong and kept as the raw number. Unlike releasetime,
	 * addtime and updtime are never turned into date text.
	 */
	private Long addtime;
	private Long updtime;
	private int isdelete;
	private String flag;
	private String note;
	
	private String greenum;
	
	private String adminName;
	
	private String readstatus;
	private String xinflg;
	private String thumbFlag;
	private String coursemodularid;
	
	private String coursewareid;
	private String courseid;
	
	private String commandFlag;
	private String coursewarename;
	private String coursename;

	/**
	 * Overwrites every field from data, so calling it again on the same instance replaces all
	 * earlier values. The order of the assignments matters only for the releasetime step: if that
	 * conversion throws, the fields assigned after it keep their old values.
	 */
	public void analyseJson(JSONObject data){
		id = RDJSONUtil.getJsonInt(data, "id");
		bigsubject = RDJSONUtil.getJsonString(data, "bigsubject");
		smallsubject = RDJSONUtil.getJsonString(data, "smallsubject");
		subclass = RDJSONUtil.getJsonString(data, "subclass");
		title = RDJSONUtil.getJsonString(data, "title");
		releasetime = RDJSONUtil.getJsonString(data, "releasetime");
		// The guard skips conversion for null and "", leaving those values as read. Any other
		// value must parse as a long: "12345" becomes Long 12345 and goes to
		// getDateFromMillisecond, while "abc" makes Long.valueOf throw NumberFormatException out
		// of analyseJson.
		if (releasetime != null && !"".equals(releasetime)) {
			releasetime = RL_TimeUtil.getDateFromMillisecond(Long
					.valueOf(releasetime));
		}
		state = RDJSONUtil.getJsonString(data, "state");
		lessontype = RDJSONUtil.getJsonString(data, "lessontype");
		lesson = RDJSONUtil.getJsonString(data, "lesson");
		testpaperid = RDJSONUtil.getJsonString(data, "testpaperid");
		lesoonnum = RDJSONUtil.getJsonString(data, "lesoonnum");
		gradescore = RDJSONUtil.getJsonInt(data, "gradescore");
		orderindex = RDJSONUtil.getJsonInt(data, "orderindex");
		istop = RDJSONUtil.getJsonString(data, "istop");
		lastchangetime = RDJSONUtil.getJsonString(data, "lastchangetime");
		clicknum = RDJSONUtil.getJsonString(data, "clicknum");
		lastreadtime = RDJSONUtil.getJsonString(data, "lastreadtime");
		adduserid = RDJSONUtil.getJsonInt(data, "adduserid");
		addtime = JsonUtil.getJsonLong(data, "addtime");
		updtime = JsonUtil.getJsonLong(data, "updtime");
		isdelete = RDJSONUtil.getJsonInt(data, "isdelete");
		flag = RDJSONUtil.getJsonString(data, "flag");
		note = RDJSONUtil.getJsonString(data, "note");
		greenum = RDJSONUtil.getJsonString(data, "greenum");
		pic = RDJSONUtil.getJsonString(data, "pic");
		adminName = RDJSONUtil.getJsonString(data, "adminName");
		readstatus = RDJSONUtil.getJsonString(data, "readstatus");
		xinflg = RDJSONUtil.getJsonString(data, "xinflg");
		thumbFlag = RDJSONUtil.getJsonString(data, "thumbFlag");
		coursemodularid = RDJSONUtil.getJsonString(data, "coursemodularid");
		coursewareid = RDJSONUtil.getJsonString(data, "coursewareid");
		courseid = RDJSONUtil.getJsonString(data, "courseid");
		commandFlag = RDJSONUtil.getJsonString(data, "commandFlag");
		type= RDJSONUtil.getJsonString(data, "type");
		coursewarename= RDJSONUtil.getJsonString(data, "coursewarename");
		coursename= RDJSONUtil.getJsonString(data, "coursename");
	}
	
	
	
	public String getCoursename() {
		return coursename;
	}


	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}


	public String getCoursewarename() {
		return coursewarename;
	}



	public void setCoursewarename(String coursewarename) {
		this.coursewarename = coursewarename;
	}



	public String getType() {
		return type;
	}



	public void setType(String type) {
		this.type = type;
	}



	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBigsubject() {
		return bigsubject;
	}
	public void setBigsubject(String bigsubject) {
		this.bigsubject = bigsubject;
	}
	public String getSmallsubject() {
		return smallsubject;
	}
	public void setSmallsubject(String smallsubject) {
		this.smallsubject = smallsubject;
	}
	public String getSubclass() {
		return subclass;
	}
	public void setSubclass(String subclass) {
		this.subclass = subclass;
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
	/**
	 * Stores the given text as is. It is not run through the millisecond conversion that
	 * analyseJson applies.
	 */
	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getLessontype() {
		return lessontype;
	}
	public void setLessontype(String lessontype) {
		this.lessontype = lessontype;
	}
	public String getLesson() {
		return lesson;
	}
	public void setLesson(String lesson) {
		this.lesson = lesson;
	}
	public String getTestpaperid() {
		return testpaperid;
	}
	public void setTestpaperid(String testpaperid) {
		this.testpaperid = testpaperid;
	}
	public String getLesoonnum() {
		return lesoonnum;
	}
	public void setLesoonnum(String lesoonnum) {
		this.lesoonnum = lesoonnum;
	}
	public int getGradescore() {
		return gradescore;
	}
	public void setGradescore(int gradescore) {
		this.gradescore = gradescore;
	}
	public int getOrderindex() {
		return orderindex;
	}
	public void setOrderindex(int orderindex) {
		this.orderindex = orderindex;
	}
	public String getIstop() {
		return istop;
	}
	public void setIstop(String istop) {
		this.istop = istop;
	}
	public String getLastchangetime() {
		return lastchangetime;
	}
	public void setLastchangetime(String lastchangetime) {
		this.lastchangetime = lastchangetime;
	}
	public String getClicknum() {
		// An empty count is replaced by "0" and saved in the field, so this getter changes state.
		// For example, a stored "" returns "0", and so does every later call. A null value is
		// returned unchanged.
		if ("".equals(clicknum)) {
			clicknum = "0";
		}
		return clicknum;
	}
	/**
	 * Setting "" here still makes the next getClicknum call return "0", because the substitution
	 * happens on read.
	 */
	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}
	
	public String getLastreadtime() {
		return lastreadtime;
	}
	public void setLastreadtime(String lastreadtime) {
		this.lastreadtime = lastreadtime;
	}
	public int getAdduserid() {
		return adduserid;
	}
	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}
	public Long getAddtime() {
		return addtime;
	}
	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}
	public Long getUpdtime() {
		return updtime;
	}
	public void setUpdtime(Long updtime) {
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
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getGreenum() {
		// Uses the same read-time rule as getClicknum: "" is stored back as "0" and returned, and
		// null passes through untouched.
		if("".equals(greenum)){
			greenum="0";
		}
		return greenum;
	}
	public void setGreenum(String greenum) {
		this.greenum = greenum;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getAdminName() {
		return adminName;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	public String getReadstatus() {
		return readstatus;
	}
	public void setReadstatus(String readstatus) {
		this.readstatus = readstatus;
	}
	public String getXinflg() {
		return xinflg;
	}
	public void setXinflg(String xinflg) {
		this.xinflg = xinflg;
	}
	public String getThumbFlag() {
		return thumbFlag;
	}
	public void setThumbFlag(String thumbFlag) {
		this.thumbFlag = thumbFlag;
	}
	public String getCoursemodularid() {
		return coursemodularid;
	}
	public void setCoursemodularid(String coursemodularid) {
		this.coursemodularid = coursemodularid;
	}
	public String getCoursewareid() {
		return coursewareid;
	}
	public void setCoursewareid(String coursewareid) {
		this.coursewareid = coursewareid;
	}
	public String getCourseid() {
		return courseid;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	public String getCommandFlag() {
		return commandFlag;
	}
	public void setCommandFlag(String commandFlag) {
		this.commandFlag = commandFlag;
	}
	

	
	
}
