/*
 * Holds one entry of a rotating image list, filled from a JSON object by exJson. Only photopath is
 * turned into a full address with the URL.getServer() prefix; smallphotopath and photourl are kept
 * exactly as received.
 */
package com.brivotro.train.vo;

import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * loop_image表的实体类
 *
 * 
 */
public class LoopImage {
	private int id = 0;
	private String modulename = null;
	private String title = null;
	private String smallphotopath = null;
	private String photopath = null;
	private String photourl = null;
	private String photoorder = null;
	private String flag = null;
	private int adduserid = 0;
	private int urlid = 0;
	
	public int getUrlid() {
		return urlid;
	}
	public void setUrlid(int urlid) {
		this.urlid = urlid;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getModulename() {
		return modulename;
	}
	public void setModulename(String modulename) {
		this.modulename = modulename;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSmallphotopath() {
		return smallphotopath;
	}
	public void setSmallphotopath(String smallphotopath) {
		this.smallphotopath = smallphotopath;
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
	public int getAdduserid() {
		return adduserid;
	}
	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}
	
	public void exJson(JSONObject jsonObject){
		try {
			// id and adduserid use JSONObject.getInt, which throws JSONException when the key is
			// absent or the value cannot be read as a number; a failure at id ends the parse
			// before any field is set.
			this.id=jsonObject.getInt("id");
			this.modulename=jsonObject.getString("modulename");
			this.title=jsonObject.getString("title");
			this.smallphotopath=jsonObject.getString("smallphotopath");
			this.photopath=URL.getServer()+jsonObject.getString("photopath");
			this.photourl=jsonObject.getString("photourl");
			this.photoorder=jsonObject.getString("photoorder");
			this.flag=jsonObject.getString("flag");
			this.adduserid=jsonObject.getInt("adduserid");
			// urlid goes through Util.getJsonInt instead and is read last, so any earlier
			// JSONException leaves it at 0 on a new object.
			this.urlid=Util.getJsonInt(jsonObject, "urlid");
		} catch (JSONException e) {
			// Errors are only printed; the object keeps whatever fields were set before the
			// failure.
			e.printStackTrace();
		}
		
		
	}
}
