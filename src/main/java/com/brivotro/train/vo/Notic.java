package com.brivotro.train.vo;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * One notice of the old notice lists (an entry of "NoticeList"). Missing strings read as "",
 * a missing id as 0 and a missing like count as "0".
 */
public class Notic {
	private int id;
	private String title;
	private String addtime;
	private String greenum;
	private String xinflg;

	/**
	 * All five fields are overwritten. Before this call the strings are null, not "".
	 */
	public void exJson(JSONObject jsonObject) {
		id = RDJSONUtil.getJsonInt(jsonObject, "id");
		title = RDJSONUtil.getJsonString(jsonObject, "title");
		addtime = RDJSONUtil.getJsonString(jsonObject, "addtime");
		greenum = RDJSONUtil.getJsonString(jsonObject, "greenum");
		// Only the like count gets this substitution; the other strings keep what getJsonString
		// returned.
		if ("".equals(greenum)) {
			greenum = "0";
		}
		xinflg = RDJSONUtil.getJsonString(jsonObject, "xinflg");
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getGreenum() {
		return greenum;
	}

	public String getXinflg() {
		return xinflg;
	}
}
