/*
 * Copies one JSON object into fields through RDJSONUtil, keeping id and the five count fields as
 * ints and the rest as strings. The analysis method assigns every field from the key of the same
 * name. Two time fields, addtime and updtime, are converted when non-empty: each millisecond count
 * is replaced by the text RL_TimeUtil.getDateFromMillisecond returns. Setters store values
 * unchanged, so a time set through setAddtime or setUpdtime is never converted. Four fields,
 * title, photopath, number and updtime, are public and can also be changed without the setters.
 */
package com.brivotro.train.entity;

import com.brivotro.train.util.RL_TimeUtil;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/** 
 * 资讯
 */
public class InformationEntity {
	/**
	 * title, photopath, number and updtime are public while the rest are private. Code that writes
	 * those four directly skips the setters, which add no logic here.
	 */
	private int id;
	public String title;
	private String content;
	private String type;
	private String area;
	public String photopath;
	private String filepath;
	private String status;
	public int number;
	private String adduserid;
	private String addtime;
	public String updtime;
	private String isdelete;
	private String flag;
	private String addUsername;
	private String mp3;
	private String apply;
	private String orderindex;
	private String filename;
	private int count;
	private int everyCount;
	private int countState;
	private int allQCount;
	private int levelOneCount;
	private String xinflg;
	
	/**
	 * Overwrites every field on each call. If either time conversion throws, the fields assigned
	 * after it keep their previous values.
	 */
	public void analysis(JSONObject data){
		id = RDJSONUtil.getJsonInt(data, "id");
		title = RDJSONUtil.getJsonString(data, "title");
		content = RDJSONUtil.getJsonString(data, "content");
		type = RDJSONUtil.getJsonString(data, "type");
		area = RDJSONUtil.getJsonString(data, "area");
		photopath = RDJSONUtil.getJsonString(data, "photopath");
		filepath = RDJSONUtil.getJsonString(data, "filepath");
		status = RDJSONUtil.getJsonString(data, "status");
		number = RDJSONUtil.getJsonInt(data, "number");
		adduserid = RDJSONUtil.getJsonString(data, "adduserid");
		addtime = RDJSONUtil.getJsonString(data, "addtime");
		// Null and "" skip the conversion and are kept as read. Any other value must parse as a
		// long: "12345" becomes Long 12345 for getDateFromMillisecond, while a non-numeric value
		// makes Long.valueOf throw NumberFormatException out of analysis.
		if(addtime != null && !"".equals(addtime)){
			addtime = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(addtime));
		}
		updtime = RDJSONUtil.getJsonString(data, "updtime");
		// Same rule as addtime. This step runs only after addtime has been converted successfully,
		// and a failure here leaves isdelete through xinflg with their old values.
		if(updtime != null && !"".equals(updtime)){
			updtime = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(updtime));
		}
		isdelete = RDJSONUtil.getJsonString(data, "isdelete");
		flag = RDJSONUtil.getJsonString(data, "flag");
		addUsername = RDJSONUtil.getJsonString(data, "addUsername");
		mp3 = RDJSONUtil.getJsonString(data, "mp3");
		apply = RDJSONUtil.getJsonString(data, "apply");
		orderindex = RDJSONUtil.getJsonString(data, "orderindex");
		filename = RDJSONUtil.getJsonString(data, "filename");
		count = RDJSONUtil.getJsonInt(data, "count");
		everyCount = RDJSONUtil.getJsonInt(data, "everyCount");
		countState = RDJSONUtil.getJsonInt(data, "countState");
		allQCount = RDJSONUtil.getJsonInt(data, "allQCount");
		levelOneCount = RDJSONUtil.getJsonInt(data, "levelOneCount");
		xinflg = RDJSONUtil.getJsonString(data, "xinflg");
	}
	
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getEveryCount() {
		return everyCount;
	}

	public void setEveryCount(int everyCount) {
		this.everyCount = everyCount;
	}

	public int getCountState() {
		return countState;
	}

	public void setCountState(int countState) {
		this.countState = countState;
	}

	

	public int getAllQCount() {
		return allQCount;
	}

	public void setAllQCount(int allQCount) {
		this.allQCount = allQCount;
	}

	public int getLevelOneCount() {
		return levelOneCount;
	}

	public void setLevelOneCount(int levelOneCount) {
		this.levelOneCount = levelOneCount;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	/**
	 * Stores the text given with no millisecond conversion. After analysis, addtime holds the
	 * converted text, but after this setter it holds whatever the caller passed.
	 */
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
	public String getAddUsername() {
		return addUsername;
	}
	public void setAddUsername(String addUsername) {
		this.addUsername = addUsername;
	}
	public String getMp3() {
		return mp3;
	}
	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	public String getApply() {
		return apply;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public String getOrderindex() {
		return orderindex;
	}

	public void setOrderindex(String orderindex) {
		this.orderindex = orderindex;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getXinflg() {
		return xinflg;
	}

	public void setXinflg(String xinflg) {
		this.xinflg = xinflg;
	}
	
	
	
}
