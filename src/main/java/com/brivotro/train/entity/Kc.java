/*
 * Copies one course record from a JSON object into flat fields. The id is kept as an int and every
 * other value as a string. analyseJson is the only method that reads JSON; the getters and setters
 * then expose or replace single fields without further checks. The one change made while parsing
 * is to updtime, whose empty value is replaced so that later millisecond formatting has a number
 * to work with.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 课程列表（getOtherClassList.do 的 OtherClassList）中的一门课程。
 * 键与 CoursewareEntity 相同，只取列表和课程详情页需要的字段；除 id 外都按字符串保存。
 */
public class Kc {
	/**
	 * The only numeric field, read with getJsonInt, so it never holds a string and compares with
	 * == rather than equals.
	 */
	private int id;
	private String title;//标题
	private String pic;//图片
	private String greenum;//点赞数
	private String clicknum;//点击量
	private String updtime;//更新时间（毫秒）
	private String readstatus;//阅读状态 "已读"/"未读"
	private String lessontype;//课时类型
	private String gradescore;//分值
	private String testpaperid;//测试ID
	private String xinflg;//是否收藏
	private String thumbFlag;//是否点赞

	/**
	 * 每次调用都覆盖全部字段；缺少的键读成 ""（id 读成 0）。
	 * updtime 为空时记为 "0"，列表里按毫秒数格式化时不会出错。
	 */
	public void analyseJson(JSONObject data) {
		id = RDJSONUtil.getJsonInt(data, "id");
		title = RDJSONUtil.getJsonString(data, "title");
		pic = RDJSONUtil.getJsonString(data, "pic");
		greenum = RDJSONUtil.getJsonString(data, "greenum");
		clicknum = RDJSONUtil.getJsonString(data, "clicknum");
		updtime = RDJSONUtil.getJsonString(data, "updtime");
		// Only the exact empty string is replaced: "".equals is false for null and for whitespace,
		// so values like " " are stored unchanged.
		if ("".equals(updtime)) {
			updtime = "0";
		}
		readstatus = RDJSONUtil.getJsonString(data, "readstatus");
		lessontype = RDJSONUtil.getJsonString(data, "lessontype");
		gradescore = RDJSONUtil.getJsonString(data, "gradescore");
		testpaperid = RDJSONUtil.getJsonString(data, "testpaperid");
		xinflg = RDJSONUtil.getJsonString(data, "xinflg");
		thumbFlag = RDJSONUtil.getJsonString(data, "thumbFlag");
	}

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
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

	public String getUpdtime() {
		return updtime;
	}

	/**
	 * Unlike analyseJson, this stores the value as given, so an empty string set here is not
	 * turned into "0".
	 */
	public void setUpdtime(String updtime) {
		this.updtime = updtime;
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
}
