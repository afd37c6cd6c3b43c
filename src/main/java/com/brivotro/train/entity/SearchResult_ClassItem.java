/*
 * Maps one item of a home-page list from a flat JSON object: analysis copies each key into the
 * field of the same name, and the getters and setters then expose or override those values. Every
 * field except gradescore is kept as a String, so counts, flags and times stay text and callers
 * convert them as needed. There is no constructor, so the String fields are null and gradescore is
 * 0 until analysis is called.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

// 主页温故测试Item
public class SearchResult_ClassItem
{
	/**
	 * Held as a String, unlike the int id of QuestionOption, so ids from the two types have to be
	 * compared as text.
	 */
	private String id;
	// 主学科
	private String bigsubject;
	// 副学科
	private String smallsubject;
	// 类别
	private String subclass;
	// 标题
	private String title;
	// 发布时间
	private String releasetime;
	// 状态
	private String state;
	// 课别类型
	private String lessontype;
	// 课别
	private String lesson;
	// 对应的试卷ID
	private String testpaperid;
	// 课程团体/分支
	private String lesoonnum;
	// 等第分数
	private int gradescore;
	// 排列位置
	private String orderindex;
	// 是否置顶活动(1：是0：否)
	private String istop;
	// 最后更新时间
	private String lastchangetime;
	// 点击数
	private String clicknum;
	// 最后阅读时间
	private String lastreadtime;
	// 添加登陆用户
	private String adduserid;
	// 添加时间
	private String addtime;
	// 更新时间
	private String updtime;
	// 删除标志
	private String isdelete;
	// 状态
	private String flag;
	// 备注
	private String note;
	// 赞数
	private String greenum;
	// 图片
	private String pic;
	private String adminName;
	// //阅读状态 0:未读  1:已读
	private String readstatus;
	// 'xinflg';  0：不是新数据  1：新数据';
	private String xinflg;
//	已点赞
	private String thumbFlag;

	/**
	 * Assigns every field in turn from the key with the same name, so a second call replaces all
	 * values, including any set earlier through setters such as setThumbFlag. The object is not
	 * cleared first, and each field ends up holding whatever RDJSONUtil returns for its key.
	 */
	public void analysis(JSONObject js)
	{

		this.id = RDJSONUtil.getJsonString(js, "id");
		this.bigsubject = RDJSONUtil.getJsonString(js, "bigsubject");
		this.smallsubject = RDJSONUtil.getJsonString(js, "smallsubject");
		this.subclass = RDJSONUtil.getJsonString(js, "subclass");
		this.title = RDJSONUtil.getJsonString(js, "title");
		this.releasetime = RDJSONUtil.getJsonString(js, "releasetime");
		this.state = RDJSONUtil.getJsonString(js, "state");
		this.lessontype = RDJSONUtil.getJsonString(js, "lessontype");
		this.lesson = RDJSONUtil.getJsonString(js, "lesson");
		this.testpaperid = RDJSONUtil.getJsonString(js, "testpaperid");
		// The key string must match the JSON sent, spelling included, so it is read as
		// "lesoonnum", the same as the field name.
		this.lesoonnum = RDJSONUtil.getJsonString(js, "lesoonnum");
		// This is the only value read with getJsonInt, so getGradescore returns an int while
		// similar numbers such as clicknum and greenum stay Strings.
		this.gradescore = RDJSONUtil.getJsonInt(js, "gradescore");
		this.orderindex = RDJSONUtil.getJsonString(js, "orderindex");
		this.istop = RDJSONUtil.getJsonString(js, "istop");
		this.lastchangetime = RDJSONUtil.getJsonString(js, "lastchangetime");
		this.clicknum = RDJSONUtil.getJsonString(js, "clicknum");
		this.lastreadtime = RDJSONUtil.getJsonString(js, "lastreadtime");
		this.adduserid = RDJSONUtil.getJsonString(js, "adduserid");
		this.addtime = RDJSONUtil.getJsonString(js, "addtime");
		this.updtime = RDJSONUtil.getJsonString(js, "updtime");
		this.isdelete = RDJSONUtil.getJsonString(js, "isdelete");
		this.flag = RDJSONUtil.getJsonString(js, "flag");
		this.note = RDJSONUtil.getJsonString(js, "note");
		this.greenum = RDJSONUtil.getJsonString(js, "greenum");
		this.pic = RDJSONUtil.getJsonString(js, "pic");

		// This key, like thumbFlag below, contains capitals, so the key string must keep the same
		// case as the JSON it reads.
		this.adminName = RDJSONUtil.getJsonString(js, "adminName");
		this.readstatus = RDJSONUtil.getJsonString(js, "readstatus");

		this.xinflg = RDJSONUtil.getJsonString(js, "xinflg");
		this.thumbFlag =RDJSONUtil.getJsonString(js, "thumbFlag");
	
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getBigsubject()
	{
		return bigsubject;
	}

	public void setBigsubject(String bigsubject)
	{
		this.bigsubject = bigsubject;
	}

	public String getSmallsubject()
	{
		return smallsubject;
	}

	public void setSmallsubject(String smallsubject)
	{
		this.smallsubject = smallsubject;
	}

	public String getSubclass()
	{
		return subclass;
	}

	public void setSubclass(String subclass)
	{
		this.subclass = subclass;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getReleasetime()
	{
		return releasetime;
	}

	public void setReleasetime(String releasetime)
	{
		this.releasetime = releasetime;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getLessontype()
	{
		return lessontype;
	}

	public void setLessontype(String lessontype)
	{
		this.lessontype = lessontype;
	}

	public String getLesson()
	{
		return lesson;
	}

	public void setLesson(String lesson)
	{
		this.lesson = lesson;
	}

	public String getTestpaperid()
	{
		return testpaperid;
	}

	public void setTestpaperid(String testpaperid)
	{
		this.testpaperid = testpaperid;
	}

	public String getLesoonnum()
	{
		return lesoonnum;
	}

	public void setLesoonnum(String lesoonnum)
	{
		this.lesoonnum = lesoonnum;
	}

	/**
	 * Returns the parsed int directly, while the other numeric-looking getters return text.
	 */
	public int getGradescore()
	{
		return gradescore;
	}

	public void setGradescore(int gradescore)
	{
		this.gradescore = gradescore;
	}

	public String getOrderindex()
	{
		return orderindex;
	}

	public void setOrderindex(String orderindex)
	{
		this.orderindex = orderindex;
	}

	public String getIstop()
	{
		return istop;
	}

	public void setIstop(String istop)
	{
		this.istop = istop;
	}

	public String getLastchangetime()
	{
		return lastchangetime;
	}

	public void setLastchangetime(String lastchangetime)
	{
		this.lastchangetime = lastchangetime;
	}

	/**
	 * Returns the click count as text, so callers that need a number must parse it and must handle
	 * null before analysis has run.
	 */
	public String getClicknum()
	{
		return clicknum;
	}

	public void setClicknum(String clicknum)
	{
		this.clicknum = clicknum;
	}

	public String getLastreadtime()
	{
		return lastreadtime;
	}

	public void setLastreadtime(String lastreadtime)
	{
		this.lastreadtime = lastreadtime;
	}

	public String getAdduserid()
	{
		return adduserid;
	}

	public void setAdduserid(String adduserid)
	{
		this.adduserid = adduserid;
	}

	public String getAddtime()
	{
		return addtime;
	}

	public void setAddtime(String addtime)
	{
		this.addtime = addtime;
	}

	public String getUpdtime()
	{
		return updtime;
	}

	public void setUpdtime(String updtime)
	{
		this.updtime = updtime;
	}

	public String getIsdelete()
	{
		return isdelete;
	}

	public void setIsdelete(String isdelete)
	{
		this.isdelete = isdelete;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	/**
	 * Like getClicknum, this returns text that stays null until analysis runs.
	 */
	public String getGreenum()
	{
		return greenum;
	}

	public void setGreenum(String greenum)
	{
		this.greenum = greenum;
	}

	public String getPic()
	{
		return pic;
	}

	public void setPic(String pic)
	{
		this.pic = pic;
	}

	public String getAdminName()
	{
		return adminName;
	}

	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}

	/**
	 * Gives the read state as the String "0" or "1" according to the field comment, so test it
	 * with equals rather than ==.
	 */
	public String getReadstatus()
	{
		return readstatus;
	}

	public void setReadstatus(String readstatus)
	{
		this.readstatus = readstatus;
	}

	public String getXinflg()
	{
		return xinflg;
	}

	public void setXinflg(String xinflg)
	{
		this.xinflg = xinflg;
	}

	public String getThumbFlag() {
		return thumbFlag;
	}

	/**
	 * Changes the like flag in place after parsing; a later analysis call overwrites it with the
	 * JSON value again.
	 */
	public void setThumbFlag(String thumbFlag) {
		this.thumbFlag = thumbFlag;
	}


}
