/*
 * Holds one training entry's title, ids, pic strings and two counts, filled from a JSON object by
 * analyseJson and read through plain getters and setters. String fields start as empty strings and
 * the counts as zero, so an object that was never parsed returns no nulls.
 */
package com.brivotro.train.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTraining {
	private String pic = "";
	private String title = "";
	private String id = "";
	//对应课程id
	private String cltcourseid = "";
	private String bgonepic = ""; 
	private String bgtwopic = "";
	private int carnumber;
	private int momentnumber;
	private String bgthreepic = ""; 
	private String bgfourpic = ""; 
	
	
	public String getPic() {
		return pic;
	}


	public void setPic(String pic) {
		this.pic = pic;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getBgonepic() {
		return bgonepic;
	}


	public void setBgonepic(String bgonepic) {
		this.bgonepic = bgonepic;
	}


	public String getBgtwopic() {
		return bgtwopic;
	}


	public void setBgtwopic(String bgtwopic) {
		this.bgtwopic = bgtwopic;
	}


	public int getCarnumber() {
		return carnumber;
	}


	public void setCarnumber(int carnumber) {
		this.carnumber = carnumber;
	}


	public int getMomentnumber() {
		return momentnumber;
	}


	public void setMomentnumber(int momentnumber) {
		this.momentnumber = momentnumber;
	}


	public String getBgthreepic() {
		return bgthreepic;
	}


	public void setBgthreepic(String bgthreepic) {
		this.bgthreepic = bgthreepic;
	}


	public String getBgfourpic() {
		return bgfourpic;
	}


	public void setBgfourpic(String bgfourpic) {
		this.bgfourpic = bgfourpic;
	}


	public String getCltcourseid() {
		return cltcourseid;
	}
	
	public void setCltcourseid(String cltcourseid) {
		this.cltcourseid = cltcourseid;
	}


	/**
	 * Reads each key with the strict org.json getters in field order. A missing key throws at that
	 * point, so the fields read before it hold new values and those after it keep their old ones.
	 */
	public void analyseJson(JSONObject jsonObject){
		try {
			pic = jsonObject.getString("pic");
			title = jsonObject.getString("title");
			id = jsonObject.getString("id");
			cltcourseid = jsonObject.getString("cltcourseid");
			bgonepic = jsonObject.getString("bgonepic");
			bgtwopic = jsonObject.getString("bgtwopic");
			bgthreepic = jsonObject.getString("bgthreepic");
			bgfourpic = jsonObject.getString("bgfourpic");
			carnumber = jsonObject.getInt("carnumber");
			momentnumber = jsonObject.getInt("momentnumber");
		} catch (JSONException e) {
			// The exception is printed and swallowed, and the method returns normally with
			// whatever fields it set before the failing key.
			e.printStackTrace();
		}
	}
	
}
