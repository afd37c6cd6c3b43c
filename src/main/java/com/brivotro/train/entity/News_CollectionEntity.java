package com.brivotro.train.entity;

import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_Annotation;
import com.brivotro.train.util.RL_TimeUtil;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class News_CollectionEntity {
@My_collection_Annotation(TYPE = "img")
public String pic;

public String getPic() {
	return pic;
}

public void setPic(String pic) {
	this.pic = pic;
}
/**
 * 表id
 */
private int id;
/**
 * 收藏类型 0课程收藏 1课程收藏新闻 2案例收藏 3违规案例收藏
 */
private String type;
/**
 * 0 直播 1录播
 */
private String trainresourcetype;
/**
 * 课程id
 */
private int trainresourceid;
/**
 * 用户id
 */
private int userid;
/**
 * 数据来源 0用户自己 1系统
 */
private String datafrom;
/**
 * 添加人
 */
private int adduserid;
/**
 * 添加时间
 */
@My_collection_Annotation(TYPE = "time")
public String addtime;
/**
 * 最后修改时间
 */
private String updtime;
/**
 * 是否删除
 */
private String isdelete;
/**
 * 描述
 */
private String flag;
/**
 * 直播开始时间
 */
private String starttime;
/**
 * 直播结束时间
 */
private String endtime;
/**
 * 课程title
 */
@My_collection_Annotation(TYPE = "title")
public String title;
/**
 * 课件名称
 */
private String coursewarename;
/**
 * 视频名称
 */
private String videoname;
/**
 * 测验名称
 */
private String testname;
/**
 * 答疑内容
 */
private String askquestionname;
/**
 * 点赞数量
 */
private String thumbsNum;
/**
 * 直播状态
 * 5 未发布
 * 0 未开课
 * 1已开课
 * 2直播中
 * 3回看中
 */
private String state;
/**
 * 查看课程过来标识
 * 1侧滑 2发现 3搜索 4 案例库 5 已报名课程
 */
private String courseState;
/**
 * 是否报名参加直播 0未报名 1已报名
 */
private String apply;

private String thumbFlag;

/**
 * Fills the entity from one collection record. Missing keys fall back to whatever RDJSONUtil
 * returns for them.
 */
public void analyseJson(JSONObject jsonObject) {
	id = RDJSONUtil.getJsonInt(jsonObject, "id");
	type = RDJSONUtil.getJsonString(jsonObject, "type");
	trainresourcetype = RDJSONUtil.getJsonString(jsonObject, "trainresourcetype");
	trainresourceid = RDJSONUtil.getJsonInt(jsonObject, "trainresourceid");
	userid = RDJSONUtil.getJsonInt(jsonObject, "userid");
	datafrom = RDJSONUtil.getJsonString(jsonObject, "datafrom");
	adduserid = RDJSONUtil.getJsonInt(jsonObject, "adduserid");
	// updtime is stored raw here. Only its getter converts it.
	updtime = RDJSONUtil.getJsonString(jsonObject, "updtime");
	// Non-empty addtime must be a millisecond count. Long.valueOf throws NumberFormatException
	// otherwise, and that aborts the rest of the parse, leaving later fields unset.
	addtime = RDJSONUtil.getJsonString(jsonObject, "addtime");
	if(addtime!=null&&!"".equals(addtime)){
		// After this line addtime holds formatted date text, not milliseconds, so it must not be
		// converted again.
		addtime = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(addtime));
	}
	isdelete = RDJSONUtil.getJsonString(jsonObject, "isdelete");
	flag = RDJSONUtil.getJsonString(jsonObject, "flag");
	starttime = RDJSONUtil.getJsonString(jsonObject, "starttime");
	endtime = RDJSONUtil.getJsonString(jsonObject, "endtime");
	title = RDJSONUtil.getJsonString(jsonObject, "title");
	coursewarename = RDJSONUtil.getJsonString(jsonObject, "coursewarename");
	videoname = RDJSONUtil.getJsonString(jsonObject, "videoname");
	testname = RDJSONUtil.getJsonString(jsonObject, "testname");
	askquestionname = RDJSONUtil.getJsonString(jsonObject, "askquestionname");
	pic = RDJSONUtil.getJsonString(jsonObject, "pic");
	thumbsNum = RDJSONUtil.getJsonString(jsonObject, "thumbsNum");
	state = RDJSONUtil.getJsonString(jsonObject, "state");
	courseState = RDJSONUtil.getJsonString(jsonObject, "courseState");
	apply = RDJSONUtil.getJsonString(jsonObject, "apply");
	thumbFlag = RDJSONUtil.getJsonString(jsonObject, "thumbFlag");
}

/**
 * id getter method
 * 
 * @return the id
 */
public int getId() {
	return id;
}

/**
 * id setter method
 * 
 * @param id
 *            the id to set
 */
public void setId(int id) {
	this.id = id;
}

/**
 * type getter method
 * 
 * @return the type
 */
public String getType() {
	return type;
}

/**
 * type setter method
 * 
 * @param type
 *            the type to set
 */
public void setType(String type) {
	this.type = type;
}

/**
 * trainresourcetype getter method
 * 
 * @return the trainresourcetype
 */
public String getTrainresourcetype() {
	return trainresourcetype;
}

/**
 * trainresourcetype setter method
 * 
 * @param trainresourcetype
 *            the trainresourcetype to set
 */
public void setTrainresourcetype(String trainresourcetype) {
	this.trainresourcetype = trainresourcetype;
}

/**
 * trainresourceid getter method
 * 
 * @return the trainresourceid
 */
public int getTrainresourceid() {
	return trainresourceid;
}

/**
 * trainresourceid setter method
 * 
 * @param trainresourceid
 *            the trainresourceid to set
 */
public void setTrainresourceid(int trainresourceid) {
	this.trainresourceid = trainresourceid;
}

/**
 * userid getter method
 * 
 * @return the userid
 */
public int getUserid() {
	return userid;
}

/**
 * userid setter method
 * 
 * @param userid
 *            the userid to set
 */
public void setUserid(int userid) {
	this.userid = userid;
}

/**
 * datafrom getter method
 * 
 * @return the datafrom
 */
public String getDatafrom() {
	return datafrom;
}

/**
 * datafrom setter method
 * 
 * @param datafrom
 *            the datafrom to set
 */
public void setDatafrom(String datafrom) {
	this.datafrom = datafrom;
}

/**
 * adduserid getter method
 * 
 * @return the adduserid
 */
public int getAdduserid() {
	return adduserid;
}

/**
 * adduserid setter method
 * 
 * @param adduserid
 *            the adduserid to set
 */
public void setAdduserid(int adduserid) {
	this.adduserid = adduserid;
}

public String getAddtime() {
	return addtime;
}

/**
 * Stored as given, with no conversion, unlike the path through analyseJson.
 */
public void setAddtime(String addtime) {
	this.addtime = addtime;
}

/**
 * updtime getter method
 * 
 * @return the updtime
 */
public String getUpdtime() {
	if(updtime!=null&&!"".equals(updtime)){
		return RL_TimeUtil.getDateFromMillisecond(Long.valueOf(updtime));
	}
	return updtime;
}

/**
 * updtime setter method
 * 
 * @param updtime
 *            the updtime to set
 */
public void setUpdtime(String updtime) {
	this.updtime = updtime;
}

/**
 * isdelete getter method
 * 
 * @return the isdelete
 */
public String getIsdelete() {
	return isdelete;
}

/**
 * isdelete setter method
 * 
 * @param isdelete
 *            the isdelete to set
 */
public void setIsdelete(String isdelete) {
	this.isdelete = isdelete;
}

/**
 * flag getter method
 * 
 * @return the flag
 */
public String getFlag() {
	return flag;
}

/**
 * flag setter method
 * 
 * @param flag
 *            the flag to set
 */
public void setFlag(String flag) {
	this.flag = flag;
}

/**
 * starttime getter method
 * 
 * @return the starttime
 */
public String getStarttime() {
	return starttime;
}

/**
 * starttime setter method
 * 
 * @param starttime
 *            the starttime to set
 */
public void setStarttime(String starttime) {
	this.starttime = starttime;
}

/**
 * endtime getter method
 * 
 * @return the endtime
 */
public String getEndtime() {
	return endtime;
}

/**
 * endtime setter method
 * 
 * @param endtime
 *            the endtime to set
 */
public void setEndtime(String endtime) {
	this.endtime = endtime;
}

/**
 * title getter method
 * 
 * @return the title
 */
public String getTitle() {
	return title;
}

/**
 * title setter method
 * 
 * @param title
 *            the title to set
 */
public void setTitle(String title) {
	this.title = title;
}

/**
 * coursewarename getter method
 * 
 * @return the coursewarename
 */
public String getCoursewarename() {
	return coursewarename;
}

/**
 * coursewarename setter method
 * 
 * @param coursewarename
 *            the coursewarename to set
 */
public void setCoursewarename(String coursewarename) {
	this.coursewarename = coursewarename;
}

/**
 * videoname getter method
 * 
 * @return the videoname
 */
public String getVideoname() {
	return videoname;
}

/**
 * videoname setter method
 * 
 * @param videoname
 *            the videoname to set
 */
public void setVideoname(String videoname) {
	this.videoname = videoname;
}

/**
 * testname getter method
 * 
 * @return the testname
 */
public String getTestname() {
	return testname;
}

/**
 * testname setter method
 * 
 * @param testname
 *            the testname to set
 */
public void setTestname(String testname) {
	this.testname = testname;
}

/**
 * askquestionname getter method
 * 
 * @return the askquestionname
 */
public String getAskquestionname() {
	return askquestionname;
}

/**
 * askquestionname setter method
 * 
 * @param askquestionname
 *            the askquestionname to set
 */
public void setAskquestionname(String askquestionname) {
	this.askquestionname = askquestionname;
}

/**
 * thumbsNum getter method
 * 
 * @return the thumbsNum
 */
public String getThumbsNum() {
	return thumbsNum;
}

/**
 * thumbsNum setter method
 * 
 * @param thumbsNum
 *            the thumbsNum to set
 */
public void setThumbsNum(String thumbsNum) {
	this.thumbsNum = thumbsNum;
}

/**
 * state getter method
 * 
 * @return the state
 */
public String getState() {
	return state;
}

/**
 * state setter method
 * 
 * @param state
 *            the state to set
 */
public void setState(String state) {
	this.state = state;
}

/**
 * courseState getter method
 * 
 * @return the courseState
 */
public String getCourseState() {
	return courseState;
}

/**
 * courseState setter method
 * 
 * @param courseState
 *            the courseState to set
 */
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
