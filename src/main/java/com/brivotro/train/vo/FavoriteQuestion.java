/*
 * Holds one favourited question, filled from a JSON object by exJson. Unlike FavoriteItem,
 * greenum, samequestionnum and answercount are ints, and the text fields start as null rather than
 * empty text.
 */
package com.brivotro.train.vo;

import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Util;

import org.json.JSONObject;

/**
 * question 表的实体类
 * 
 *
 */
public class FavoriteQuestion {
	private int id = 0; //收藏id
	private int userid = 0;  //用户id
	private String storedatatype =null; //收藏数据类型
	private String storenotetitle = null;  //收藏笔记的标题
	private int storenoteid = 0; //收藏笔记的id
	private String title = null; //问题标题
	private String pic = null; //用户头像
	private int greenum = 0; //点赞数
	private int clicknum = 0; //点击数
	private String username =null ; //用户名
	private long addtime = 0; //添加时间
	private int samequestionnum = 0 ; //同样问了的人数 
	private int answercount = 0 ; //回复数量 
	
	public int getSamequestionnum() {
		return samequestionnum;
	}
	public void setSamequestionnum(int samequestionnum) {
		this.samequestionnum = samequestionnum;
	}
	public int getAnswercount() {
		return answercount;
	}
	public void setAnswercount(int answercount) {
		this.answercount = answercount;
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
	public String getStoredatatype() {
		return storedatatype;
	}
	public void setStoredatatype(String storedatatype) {
		this.storedatatype = storedatatype;
	}
	public String getStorenotetitle() {
		return storenotetitle;
	}
	public void setStorenotetitle(String storenotetitle) {
		this.storenotetitle = storenotetitle;
	}
	public int getStorenoteid() {
		return storenoteid;
	}
	public void setStorenoteid(int storenoteid) {
		this.storenoteid = storenoteid;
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
	public int getGreenum() {
		return greenum;
	}
	public void setGreenum(int greenum) {
		this.greenum = greenum;
	}
	public int getClicknum() {
		return clicknum;
	}
	public void setClicknum(int clicknum) {
		this.clicknum = clicknum;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Has no try block: each value goes through Util.getJsonInt or Util.getJsonString, and any
	 * unchecked exception they or Long.parseLong throw reaches the caller, with fields read before
	 * it already set.
	 */
	public void exJson(JSONObject  jsonObject){
	
		this.id=Util.getJsonInt(jsonObject,"id");
		this.userid=Util.getJsonInt(jsonObject,"userid");
		this.storedatatype=Util.getJsonString(jsonObject, "storedatatype");
		this.storenotetitle=Util.getJsonString(jsonObject, "storenotetitle");
		this.storenoteid=Util.getJsonInt(jsonObject,"storenoteid");
		this.title=Util.getJsonString(jsonObject, "title");
		// pic always gets the URL.getServer() prefix, whatever the helper returns for "pic".
		this.pic= URL.getServer()+Util.getJsonString(jsonObject, "pic");
		this.greenum=Util.getJsonInt(jsonObject,"greenum");
		this.clicknum=Util.getJsonInt(jsonObject,"clicknum");
		this.username=Util.getJsonString(jsonObject, "username");
		// addtime is parsed from text to a long; non-numeric text throws NumberFormatException
		// here, leaving samequestionnum and answercount at their earlier values.
		this.addtime=Long.parseLong(Util.getJsonString(jsonObject, "addtime"));
		this.samequestionnum=Util.getJsonInt(jsonObject,"samequestionnum");
		this.answercount=Util.getJsonInt(jsonObject,"answercount");
	
		
	}
	public long getAddtime() {
		return addtime;
	}
	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}
	
	
}
