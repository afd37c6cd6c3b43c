/*
 * Copies one JSON object into sixteen string fields through JsonUtil.getJsonString, then exposes
 * them with plain getters and setters. analysis assigns every field from the key of the same name
 * and performs no conversion, defaulting or validation. Time, count and order values therefore
 * stay as the text received. Calling analysis again overwrites every field.
 */
package com.brivotro.train.entity;

import com.brivotro.train.util.JsonUtil;

import org.json.JSONObject;

/**
 * 首页文章推荐
 */
public class HomeRecommend {
	private String id;
	private String title;
	private String photopath;
	private String photourl;
	private String photoorder;
	private String adduserid;
	private String addtime;
	private String updtime;
	private String isdelete;
	private String flag;
	private String urlid;
	private String orderindex;
	private String count;
	private String countState;
	private String xinflg;
	private String activityid;

	/**
	 * Reads through JsonUtil rather than RDJSONUtil, which the other entity classes use. photourl
	 * is read after orderindex, but each assignment stands alone, so their order has no effect.
	 */
	public void analysis(JSONObject data) {
		id = JsonUtil.getJsonString(data, "id");
		title = JsonUtil.getJsonString(data, "title");
		photopath = JsonUtil.getJsonString(data, "photopath");
		photoorder = JsonUtil.getJsonString(data, "photoorder");
		adduserid = JsonUtil.getJsonString(data, "adduserid");
		addtime = JsonUtil.getJsonString(data, "addtime");
		updtime = JsonUtil.getJsonString(data, "updtime");
		isdelete = JsonUtil.getJsonString(data, "isdelete");
		flag = JsonUtil.getJsonString(data, "flag");
		urlid = JsonUtil.getJsonString(data, "urlid");
		orderindex = JsonUtil.getJsonString(data, "orderindex");
		photourl = JsonUtil.getJsonString(data, "photourl");	
		count = JsonUtil.getJsonString(data, "count");
		countState = JsonUtil.getJsonString(data, "countState");
		xinflg = JsonUtil.getJsonString(data, "xinflg");
		activityid = JsonUtil.getJsonString(data, "activityid");
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getPhotoorder() {
		return photoorder;
	}

	public void setPhotoorder(String photoorder) {
		this.photoorder = photoorder;
	}

	public String getAdduserid() {
		return adduserid;
	}

	public void setAdduserid(String adduserid) {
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

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getUrlid() {
		return urlid;
	}

	public void setUrlid(String urlid) {
		this.urlid = urlid;
	}

	public String getOrderindex() {
		return orderindex;
	}

	public void setOrderindex(String orderindex) {
		this.orderindex = orderindex;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Holds count as text and returns it as stored. An empty value is not defaulted to "0" here.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}

	public String getCountState() {
		return countState;
	}

	public void setCountState(String countState) {
		this.countState = countState;
	}

	public String getXinflg() {
		return xinflg;
	}

	public void setXinflg(String xinflg) {
		this.xinflg = xinflg;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}
	
	
}
