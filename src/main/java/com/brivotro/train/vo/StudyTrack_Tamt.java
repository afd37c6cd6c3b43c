/*
 * Holds one study-progress record (learner, course, page counts, scores, dealer and post labels,
 * video times, cover picture) as plain fields behind getters and setters. exJson fills every field
 * from a JSONObject in one pass, in declaration order: int fields go through Util.getJsonInt and
 * text fields through getString. Three text fields have the literal text "null" replaced before
 * storing. A JSONException stops the pass at the failing key, prints a stack trace and returns
 * normally, so fields after that key keep their earlier values (null or 0 on a new object).
 */
package com.brivotro.train.vo;

import com.brivotro.train.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyTrack_Tamt {
	 private int id;						//数据流水号
	 private int userid ;//报培id
	 private int courseid;//微课id
	 private int pagenum;//已学页码
	 private int gradescore;//课程积分
	 private int allpagenum;//课程总页码
	 private int adduserid;//添加人
	 private String addtime;//添加时间
	 private String updtime;//修改时间
	 private int isdelete;//是否删除
	 private String bigsubject;//大类名称
	 private String subclass;//子类
	 private String title;//微课标题
	 /**
	  * Kept as text rather than a number: exJson stores whatever getString returns, so no parsing
	  * or range check happens here.
	  */
	 private String clicknum;//点击量
	 private String name;
	 private String post;//岗位名称
	 private String barea;//展厅类型
	 private String dealercode;//经销商厂商代码
	 private String dealername;//经销商名称
	 private String smallsubject;//小类名称:管理类   技能类
	 /**
	  * Text like clicknum; the int counts above (pagenum, allpagenum) are the only page figures
	  * held as numbers.
	  */
	 private String lesoonnum;//课程数量
	 private String allvideotime;//总时间
	 private String videotime;//学习精学时间
	 private String pic;//课频封面照片
	 /**
	  * Unlike the int gradescore, this score is text and is never left as the word "null" after
	  * exJson, because that value becomes "0".
	  */
	 private String kcgradescore;//课程分数
	 
	 
	 
		public String getKcgradescore() {
		return kcgradescore;
	}
	public void setKcgradescore(String kcgradescore) {
		this.kcgradescore = kcgradescore;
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
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	public int getCourseid() {
		return courseid;
	}
	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
	public int getPagenum() {
		return pagenum;
	}
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
	public int getGradescore() {
		return gradescore;
	}
	public void setGradescore(int gradescore) {
		this.gradescore = gradescore;
	}
	public int getAllpagenum() {
		return allpagenum;
	}
	public void setAllpagenum(int allpagenum) {
		this.allpagenum = allpagenum;
	}
	public int getAdduserid() {
		return adduserid;
	}
	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getUpdtime() {
		return updtime;
	}
	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}
	public int getIsdelete() {
		return isdelete;
	}
	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}
	public String getBigsubject() {
		return bigsubject;
	}
	public void setBigsubject(String bigsubject) {
		this.bigsubject = bigsubject;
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
	public String getClicknum() {
		return clicknum;
	}
	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getBarea() {
		return barea;
	}
	public void setBarea(String barea) {
		this.barea = barea;
	}
	public String getDealercode() {
		return dealercode;
	}
	public void setDealercode(String dealercode) {
		this.dealercode = dealercode;
	}
	public String getDealername() {
		return dealername;
	}
	public void setDealername(String dealername) {
		this.dealername = dealername;
	}
	public String getSmallsubject() {
		return smallsubject;
	}
	public void setSmallsubject(String smallsubject) {
		this.smallsubject = smallsubject;
	}
	public String getLesoonnum() {
		return lesoonnum;
	}
	public void setLesoonnum(String lesoonnum) {
		this.lesoonnum = lesoonnum;
	}
	public String getAllvideotime() {
		return allvideotime;
	}
	public void setAllvideotime(String allvideotime) {
		this.allvideotime = allvideotime;
	}
	public String getVideotime() {
		return videotime;
	}
	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	/**
	 * Copies keys from jsonObject into this object; nothing is returned and failures are not
	 * reported to the caller, so callers cannot tell a full copy from a partial one.
	 */
	public void exJson(JSONObject jsonObject){
		try {
			// Every int key in this method goes through the project helper rather than
			// jsonObject.getInt, so how a missing or odd value is handled depends on that helper.
			this.id = Util.getJsonInt(jsonObject, "id");
			this.userid = Util.getJsonInt(jsonObject, "userid");
			this.courseid = Util.getJsonInt(jsonObject, "courseid");
			this.pagenum = Util.getJsonInt(jsonObject, "pagenum");
			this.gradescore = Util.getJsonInt(jsonObject, "gradescore");
			this.allpagenum = Util.getJsonInt(jsonObject, "allpagenum");
			this.adduserid = Util.getJsonInt(jsonObject, "adduserid");
			// From here on getString throws JSONException for an absent key. For example, if
			// "addtime" is missing, id through adduserid are already set but addtime and every
			// later field keep their old values.
			this.addtime = jsonObject.getString("addtime");
			this.updtime = jsonObject.getString("updtime");
			this.isdelete = Util.getJsonInt(jsonObject, "isdelete");
			this.bigsubject = jsonObject.getString("bigsubject");
			this.subclass = jsonObject.getString("subclass");
			this.title = jsonObject.getString("title");
			// Only the exact lowercase text "null" is replaced with an empty string; an empty or
			// any other title is kept as sent.
			if("null".equals(this.title)){
				this.title = "";
			}
			this.clicknum = jsonObject.getString("clicknum");
			this.name = jsonObject.getString("name");
			this.post = jsonObject.getString("post");
			this.barea = jsonObject.getString("barea");
			this.dealercode = jsonObject.getString("dealercode");
			this.dealername = jsonObject.getString("dealername");
			this.smallsubject = jsonObject.getString("smallsubject");
			this.lesoonnum = jsonObject.getString("lesoonnum");
			this.allvideotime = jsonObject.getString("allvideotime");
			this.videotime = jsonObject.getString("videotime");
			this.pic = jsonObject.getString("pic");
			// Same rule as title: "null" becomes "", so the picture field holds either the sent
			// text or an empty string.
			if("null".equals(this.pic)){
				this.pic = "";
			}
			this.kcgradescore=jsonObject.getString("kcgradescore");
	        // Here the replacement is "0", not "": a sent "null" is stored as "0", while a sent
	        // "85" stays "85".
	        if("null".equals(this.kcgradescore)){
		    this.kcgradescore="0";
		}
		} catch (JSONException e) {
			// The exception is printed and swallowed, leaving the object partly filled as
			// described at the first getString call.
			e.printStackTrace();
		}
	}
	
	 
}
