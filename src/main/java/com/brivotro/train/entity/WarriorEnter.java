/*
 * Holds one entry configuration parsed from JSON. analyseJson reads every field with org.json's
 * strict getters and turns the text "null" into "" (or into "0" for showindex), and the getters
 * and setters then read and write the stored values unchanged.
 */
package com.brivotro.train.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class WarriorEnter {
    private int id;
    private String name;
	private String singlenumber;//单人赛入场门槛
    private String mulnumber;//组队赛入场门槛
    private String integral;//入场紫晶
    private String showindex;//显示顺序
    private String adduserid;//添加人ID
    private String addtime;//添加时间
    private String updtime;//更新时间
    private String isdelete;//是否删除
    private String flag;//审核状态
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getSinglenumber() {
		return singlenumber;
	}
	public void setSinglenumber(String singlenumber) {
		this.singlenumber = singlenumber;
	}
	public String getMulnumber() {
		return mulnumber;
	}
	public void setMulnumber(String mulnumber) {
		this.mulnumber = mulnumber;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getShowindex() {
		return showindex;
	}
	public void setShowindex(String showindex) {
		this.showindex = showindex;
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

	/**
	 * Reads the keys in the order shown; getInt and getString throw JSONException when a key is
	 * missing or cannot be converted. The catch only prints the trace, so fields read before the
	 * failing key keep their new values and the rest keep their old ones.
	 */
	public void analyseJson(JSONObject mJson) {
		try {
			id = mJson.getInt("id");
			name = mJson.getString("name");
			if("null".equals(name)){
				name="";
			}
			singlenumber=mJson.getString("singlenumber");
			if("null".equals(singlenumber)){
				singlenumber="";
			}
			mulnumber=mJson.getString("mulnumber");
			if("null".equals(mulnumber)){
				mulnumber="";
			}
			integral=mJson.getString("integral");
			if("null".equals(integral)){
				integral="";
			}
			showindex=mJson.getString("showindex");
			// Unlike the other text fields, both "null" and "" become "0", so showindex is never
			// blank after a full parse; e.g. "" gives "0", "3" stays "3".
			if("null".equals(showindex)||"".equals(showindex)){
				showindex="0";
			}
			adduserid=mJson.getString("adduserid");
			if("null".equals(adduserid)){
				adduserid="";
			}
			addtime=mJson.getString("addtime");
			if("null".equals(addtime)){
				addtime="";
			}
			updtime=mJson.getString("updtime");
			if("null".equals(updtime)){
				updtime="";
			}
			isdelete=mJson.getString("isdelete");
			if("null".equals(isdelete)){
				isdelete="";
			}
			flag=mJson.getString("flag");
			if("null".equals(flag)){
				flag="";
			}
		} catch (JSONException e) {
			// The exception is not rethrown, so callers get no signal that parsing stopped
			// part-way.
			e.printStackTrace();
		}

	}

    
}
