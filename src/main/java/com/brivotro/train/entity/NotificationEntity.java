/*
 * Holds one notice parsed from a JSON object by analysis(), which copies each key of the same name
 * into a field and normalizes three of them: the view count falls back to "0", and the add and
 * update times, sent as millisecond numbers, are replaced by date strings from RL_TimeUtil. Four
 * public fields carry My_collection_Annotation tags with TYPE "title", "img", "see" and "time";
 * the others are private and reached through getters and setters. The five int counters come
 * through RDJSONUtil.getJsonInt and are plain holders with no logic of their own.
 */
package com.brivotro.train.entity;

import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_Annotation;
import com.brivotro.train.util.RL_TimeUtil;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 公告实体
 *
 */
public class NotificationEntity {
    private int id; // 公告ID
	@My_collection_Annotation(TYPE = "title")
	public String title;
    private String content;  //公告内容
    private String type;    //公告类型
    private String area;    //地区
    @My_collection_Annotation(TYPE = "img")
	public String photopath; //图片地址
    private String filepath;//文件地址
    private String status; //发布状态
    /**
     * Kept as a string; analysis and getNumber both replace an empty value with "0", so right
     * after parsing it is never null or empty, though setNumber can still store any value.
     */
    @My_collection_Annotation(TYPE = "see")
    public String number;//浏览次数
    private String adduserid; //发布人ID
	/**
	 * After analysis this holds the date string made by RL_TimeUtil, not the raw millisecond value
	 * from the JSON; setAddtime stores whatever it is given without conversion.
	 */
	@My_collection_Annotation(TYPE = "time")
	public String addtime;	  //发布时间
    /**
     * Converted the same way as addtime during analysis.
     */
    private String updtime;  //修改时间
    private String isdelete; //删除标记
    private String flag;  //机构ID
    private String addUsername;//发布人姓名
    private String mp3;  //音频地址
    private String apply; //适用端口
    private String orderindex; //排序
    private String filename;//附件名称
    private String xinflg;//是否已阅
    private String greenum;//未阅消息标记
    
    /**
     * The counters below are ints read with RDJSONUtil.getJsonInt; unlike number, they get no
     * defaulting in this class.
     */
    private int count;  //消息总条数
    private int everyCount; //每类型消息总数
    private int countState; //每类型消息未阅总数
	private int allQCount;//全部精品类（ 精品问+问题精华） 问题总数
	private int levelOneCount;//级别1（ 精品问+问题精华） 问题总数
    
    
    /**
     * Overwrites every field from the given object, so one instance can be refilled. Keys are read
     * in declaration order. Long.valueOf throws NumberFormatException if addtime or updtime is not
     * a whole number, and this method does not catch it, so fields read after that point keep
     * their old values.
     */
    public void analysis(JSONObject jsonObject) {
    	this.id = RDJSONUtil.getJsonInt(jsonObject, "id");;
    	this.title = RDJSONUtil.getJsonString(jsonObject, "title");
    	this.content = RDJSONUtil.getJsonString(jsonObject, "content");
    	this.type = RDJSONUtil.getJsonString(jsonObject, "type");
    	this.area = RDJSONUtil.getJsonString(jsonObject, "area");
    	this.photopath = RDJSONUtil.getJsonString(jsonObject, "photopath");
    	this.filepath = RDJSONUtil.getJsonString(jsonObject, "filepath");
    	this.status = RDJSONUtil.getJsonString(jsonObject, "status");
    	this.number = RDJSONUtil.getJsonString(jsonObject, "number");
    	// A null or empty count becomes "0"; any other string is kept as read.
    	if(this.number == null || "".equals(this.number)){
            this.number = "0";
        }else{
        	this.number = RDJSONUtil.getJsonString(jsonObject, "number"); 
        }  
    	this.adduserid = RDJSONUtil.getJsonString(jsonObject, "adduserid");
    	this.addtime = RDJSONUtil.getJsonString(jsonObject, "addtime");
    	// Only a non-empty value is converted, and it must be a plain integer count of
    	// milliseconds such as "1000"; a null or empty value is stored unchanged.
    	if(this.addtime != null && !"".equals(this.addtime)) {
    		this.addtime = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(this.addtime));
    	}
    	this.updtime = RDJSONUtil.getJsonString(jsonObject, "updtime");
    	if(this.updtime != null && !"".equals(this.updtime)) {
    		// A non-numeric update time throws here, before isdelete and the later fields are
    		// read.
    		this.updtime = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(this.updtime));
    	}
    	this.isdelete = RDJSONUtil.getJsonString(jsonObject, "isdelete");
    	this.flag = RDJSONUtil.getJsonString(jsonObject, "flag");
    	this.addUsername = RDJSONUtil.getJsonString(jsonObject, "addUsername");
    	this.mp3 = RDJSONUtil.getJsonString(jsonObject, "mp3");
    	this.apply = RDJSONUtil.getJsonString(jsonObject, "apply");
    	this.orderindex = RDJSONUtil.getJsonString(jsonObject, "orderindex");
    	this.filename = RDJSONUtil.getJsonString(jsonObject, "filename");
    	this.count = RDJSONUtil.getJsonInt(jsonObject, "count");
    	this.everyCount = RDJSONUtil.getJsonInt(jsonObject, "everyCount");
    	this.countState = RDJSONUtil.getJsonInt(jsonObject, "countState");
    	this.allQCount = RDJSONUtil.getJsonInt(jsonObject, "allQCount");
    	this.levelOneCount = RDJSONUtil.getJsonInt(jsonObject, "levelOneCount");
    	this.xinflg = RDJSONUtil.getJsonString(jsonObject, "xinflg");
    	this.greenum = RDJSONUtil.getJsonString(jsonObject, "greenum");
    }
    /**
     * Turns an empty string into "0" and stores it, so a value set empty through setNumber reads
     * back as "0"; null is returned as is.
     */
    public String getNumber() {
    	if("".equals(number)){
    		number = "0";
    	}
		return number;
	}
	/**
	 * Stores the value unchecked; an empty string is corrected only on the next getNumber call.
	 */
	public void setNumber(String number) {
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
	public String getGreenum() {
		return greenum;
	}
	public void setGreenum(String greenum) {
		this.greenum = greenum;
	}
}
