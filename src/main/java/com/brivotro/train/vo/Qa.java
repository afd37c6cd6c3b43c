package com.brivotro.train.vo;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * One question of the old Q&A lists (an entry of "amtpqaaskinfolist"). Missing strings read as
 * "", missing numbers as 0; a missing answer count reads as "0".
 */
public class Qa {
	private int id;
	private int userid;
	private int samequestionnum;
	private String answercount;
	private String askquestion;
	private String subclass;
	private String asktype;
	private String addtime;
	private String username;
	private String userimage;
	/** Whether the row shows the asker's dealer details instead of the name (list state only). */
	private boolean is_click;

	/**
	 * is_click is not touched, so parsing again keeps the row's list state.
	 */
	public void exJson(JSONObject jsonObject) {
		id = RDJSONUtil.getJsonInt(jsonObject, "id");
		userid = RDJSONUtil.getJsonInt(jsonObject, "userid");
		samequestionnum = RDJSONUtil.getJsonInt(jsonObject, "samequestionnum");
		answercount = RDJSONUtil.getJsonString(jsonObject, "answercount");
		// Only answercount gets this substitution. samequestionnum is an int and reads 0 when
		// missing.
		if ("".equals(answercount)) {
			answercount = "0";
		}
		askquestion = RDJSONUtil.getJsonString(jsonObject, "askquestion");
		subclass = RDJSONUtil.getJsonString(jsonObject, "subclass");
		asktype = RDJSONUtil.getJsonString(jsonObject, "asktype");
		addtime = RDJSONUtil.getJsonString(jsonObject, "addtime");
		username = RDJSONUtil.getJsonString(jsonObject, "username");
		userimage = RDJSONUtil.getJsonString(jsonObject, "userimage");
	}

	public int getId() {
		return id;
	}

	public int getUserid() {
		return userid;
	}

	public int getSamequestionnum() {
		return samequestionnum;
	}

	public String getAnswercount() {
		return answercount;
	}

	public String getAskquestion() {
		return askquestion;
	}

	/**
	 * The getter is spelled getSubClass, while the field and JSON key are "subclass".
	 */
	public String getSubClass() {
		return subclass;
	}

	public String getAsktype() {
		return asktype;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getUsername() {
		return username;
	}

	public String getUserimage() {
		return userimage;
	}

	public boolean isIs_click() {
		return is_click;
	}

	public void setIs_click(boolean is_click) {
		this.is_click = is_click;
	}
}
