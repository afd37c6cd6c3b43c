/*
 * Holds one answer option for a question: its id, the question id it belongs to, the answer text,
 * a right-answer flag kept as text, and who added it. exJson copies these from a JSONObject,
 * reading ints through Util.getJsonInt and text through getString. A JSONException is printed and
 * stops the copy at the failing key.
 */
package com.brivotro.train.vo;

import com.brivotro.train.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TestPoolAnswer {
	
	private int id = 0;
	private int questionid = 0;
	private String answer = null;
	/**
	 * Stored exactly as the JSON text; this class does not interpret or convert it to a boolean.
	 */
	private String isrightanswer = null;
	private int adduserid = 0;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getQuestionid() {
		return questionid;
	}
	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getIsrightanswer() {
		return isrightanswer;
	}
	public void setIsrightanswer(String isrightanswer) {
		this.isrightanswer = isrightanswer;
	}
	public int getAdduserid() {
		return adduserid;
	}
	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}
	
	public void exJson(JSONObject jsonObject){
		try {
			this.id = Util.getJsonInt(jsonObject, "id");
			this.questionid = Util.getJsonInt(jsonObject, "questionid");
			// getString throws if "answer" is absent, so isrightanswer and adduserid keep their
			// earlier values (null and 0 on a new object).
			this.answer = jsonObject.getString("answer");
			this.isrightanswer = jsonObject.getString("isrightanswer");
			this.adduserid = Util.getJsonInt(jsonObject, "adduserid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
