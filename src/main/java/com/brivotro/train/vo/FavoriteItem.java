/*
 * Holds one saved favourite entry filled from a JSON object by exJson. Fields start at 0 or empty
 * text, except pic, which starts null, so fields not reached by a failed parse keep those starting
 * values.
 */
package com.brivotro.train.vo;

import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItem {
	private int id = 0; //收藏id
	private int userid = 0;  //用户id
	private String storedatatype =""; //收藏数据类型
	private String storenotetitle = "";  //收藏笔记的标题
	private int storenoteid = 0; //收藏笔记的id
	private String title = ""; //单元或者课程的标题
	private String greenum = ""; //点赞数
	private int clicknum = 0; //点击数
	private long addtime = 0; //添加时间
	private String pic = null; //路径
	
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
	public String getGreenum() {
		return greenum;
	}
	public void setGreenum(String greenum) {
		this.greenum = greenum;
	}
	public int getClicknum() {
		return clicknum;
	}
	public void setClicknum(int clicknum) {
		this.clicknum = clicknum;
	}
	public long getAddtime() {
		return addtime;
	}
	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}
	
	/**
	 * Most fields go through Util.getJsonInt and Util.getJsonString; only greenum reads
	 * jsonObject.getString directly, which throws JSONException for a missing key and jumps to the
	 * catch, leaving clicknum, addtime and pic unset.
	 */
	public void exJson(JSONObject jsonObject ){
		try {
			this.id=Util.getJsonInt(jsonObject,"id");
			this.userid=Util.getJsonInt(jsonObject,"userid");
			this.storedatatype=Util.getJsonString(jsonObject, "storedatatype");
			this.storenotetitle=Util.getJsonString(jsonObject, "storenotetitle");
			this.storenoteid=Util.getJsonInt(jsonObject,"storenoteid");
			this.title=Util.getJsonString(jsonObject, "title");
			// greenum is a count kept as text, with "null" turned into "0".
			this.greenum=jsonObject.getString("greenum");
			if("null".equals(greenum)){
				greenum="0";
			}
			this.clicknum=Util.getJsonInt(jsonObject,"clicknum");
			// addtime arrives as text and is parsed to a long; text that is not a whole number
			// raises NumberFormatException, which this JSONException catch does not handle, so it
			// reaches the caller.
			this.addtime=Long.parseLong(Util.getJsonString(jsonObject, "addtime"));
			// The URL.getServer() prefix is added with no "null" or empty check, and string
			// concatenation never yields null, so pic is not null once this line runs.
			this.pic = URL.getServer()+Util.getJsonString(jsonObject, "pic");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
}
