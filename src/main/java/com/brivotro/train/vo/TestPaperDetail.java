/*
 * Represents one question on a test paper together with its answer options and the state of the
 * user's reply. exJson reads the question's own fields from a JSONObject, then builds one
 * TestPoolAnswer per element of the "poolAnswerList" array and appends it to testPoolAnswerList.
 * The reply fields (isOk, checked, rightAnswer) are not read from JSON; they start at true, "" and
 * an empty list and change only through their setters. A JSONException anywhere in exJson is
 * printed and ends the pass.
 */
package com.brivotro.train.vo;

import com.brivotro.train.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestPaperDetail {
	private int id = 0; //数据流水号
	private int paperid = 0;//试卷表id
	private int questionid = 0;  //对应题库表id
	private String quetiontype = null; //题目类型
	private int score = 0; //分值
	private int adduserid = 0; //添加人
	private String question = null; //题干
	private String bigsubject = null;//题所属大分类
	private String subclass = null;//题所属子类
	public String getBigsubject() {
		return bigsubject;
	}
	public void setBigsubject(String bigsubject) {
		this.bigsubject = bigsubject;
	}
	public String getSubclass() {
		return subclass;
	}
	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}
	/**
	 * Starts as an empty list that exJson appends to and never clears; the setter replaces the
	 * list reference itself.
	 */
	private List<TestPoolAnswer> testPoolAnswerList = new ArrayList<TestPoolAnswer>();
	private boolean isOk = true;//本题的回答是否正确
	private String checked = "";//提交到服务器的所选答案
	/**
	 * Starts empty and is filled only through the setter or by adding to the list the getter
	 * returns; exJson leaves it alone.
	 */
	private List<String> rightAnswer = new ArrayList<String>();
	
	public List<String> getRightAnswer() {
		return rightAnswer;
	}
	public void setRightAnswer(List<String> rightAnswer) {
		this.rightAnswer = rightAnswer;
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	public boolean isOk() {
		return isOk;
	}
	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPaperid() {
		return paperid;
	}
	public void setPaperid(int paperid) {
		this.paperid = paperid;
	}
	public int getQuestionid() {
		return questionid;
	}
	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}
	public String getQuetiontype() {
		return quetiontype;
	}
	public void setQuetiontype(String quetiontype) {
		this.quetiontype = quetiontype;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getAdduserid() {
		return adduserid;
	}
	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public List<TestPoolAnswer> getTestPoolAnswerList() {
		return testPoolAnswerList;
	}
	public void setTestPoolAnswerList(List<TestPoolAnswer> testPoolAnswerList) {
		this.testPoolAnswerList = testPoolAnswerList;
	}
	
	/**
	 * Reads the scalar fields first and the answer array last, so any failing key before
	 * "poolAnswerList" leaves the answer list unchanged.
	 */
	public void exJson(JSONObject jsonObject){
		 try {
			this.id = Util.getJsonInt(jsonObject, "id");
			// paperid, questionid and score use getInt, which throws if the key is absent or not
			// numeric; unlike id and adduserid they do not go through Util.getJsonInt.
			this.paperid = jsonObject.getInt("paperid");
			this.questionid = jsonObject.getInt("questionid");
			this.quetiontype = jsonObject.getString("quetiontype");
			this.score = jsonObject.getInt("score");
			this.adduserid = Util.getJsonInt(jsonObject, "adduserid");
			this.question = jsonObject.getString("question");
			this.bigsubject = jsonObject.getString("bigsubject");
			this.subclass = jsonObject.getString("subclass");
			// getJSONArray throws when the key is missing or not an array; the catch then leaves
			// testPoolAnswerList as it was.
			JSONArray poolAnswerArray = jsonObject.getJSONArray("poolAnswerList");
			// Answers are added in array order. Each exJson call appends, so parsing a 4-element
			// array twice into the same object leaves 8 answers in the list.
			for(int i=0;i<poolAnswerArray.length();i++){
				TestPoolAnswer testPoolAnswer = new TestPoolAnswer();
				// getJSONObject throws if an element is not an object, ending the loop with
				// earlier answers kept. TestPoolAnswer.exJson catches its own errors, so an answer
				// object with a bad field is still added, only partly filled.
				testPoolAnswer.exJson(poolAnswerArray.getJSONObject(i));
				this.testPoolAnswerList.add(testPoolAnswer);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
