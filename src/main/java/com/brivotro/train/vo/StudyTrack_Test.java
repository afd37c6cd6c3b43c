/*
 * Holds one test record parsed from JSON: exJson fills every field in one pass and the getters
 * then read them back. Before the first exJson call, strings are null and ints are 0.
 */
package com.brivotro.train.vo;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * One test record of the study track (an entry of "tamtptest"). Missing strings read as "",
 * missing numbers as 0.
 */
public class StudyTrack_Test {
	private String addtime;
	private int adduserid;
	private String papername;
	private int paperid;
	private String scorenum;

	/**
	 * Each call overwrites all five fields from the given object, using the same names as the
	 * fields for its keys.
	 */
	public void exJson(JSONObject jsonObject) {
		addtime = RDJSONUtil.getJsonString(jsonObject, "addtime");
		adduserid = RDJSONUtil.getJsonInt(jsonObject, "adduserid");
		papername = RDJSONUtil.getJsonString(jsonObject, "papername");
		paperid = RDJSONUtil.getJsonInt(jsonObject, "paperid");
		scorenum = RDJSONUtil.getJsonString(jsonObject, "scorenum");
	}

	public String getAddtime() {
		return addtime;
	}

	public int getAdduserid() {
		return adduserid;
	}

	public String getPapername() {
		return papername;
	}

	public int getPaperid() {
		return paperid;
	}

	public String getScorenum() {
		return scorenum;
	}
}
