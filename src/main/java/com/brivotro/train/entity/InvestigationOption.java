package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 问卷调查选项
 */
public class InvestigationOption {
	/**
	 * 题目Id
	 */
	private int id = 0;

	/**
	 * 题目名字
	 */
	private String name = null;

	/**
	 * 是否是正确答案
	 */
	private int isright = 0;
	private int isfuhe = 0;

	/**
	 * isfuhe getter method
	 * 
	 * @return the isfuhe
	 */
	public int getIsfuhe() {
		return isfuhe;
	}

	/**
	 * isfuhe setter method
	 * 
	 * @param isfuhe
	 *            the isfuhe to set
	 */
	public void setIsfuhe(int isfuhe) {
		this.isfuhe = isfuhe;
	}

	/**
	 * id getter method
	 * 
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * id setter method
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * name getter method
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * name setter method
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * isright getter method
	 * 
	 * @return the isright
	 */
	public int getIsright() {
		return isright;
	}

	/**
	 * isright setter method
	 * 
	 * @param isright
	 *            the isright to set
	 */
	public void setIsright(int isright) {
		this.isright = isright;
	}

	/**
	 * Copies the four option fields from one element of the parent's "optionList" array. isright
	 * and isfuhe stay plain ints as sent.
	 */
	public void analyseJson(JSONObject jsonObject) {
		id = RDJSONUtil.getJsonInt(jsonObject, "id");
		name = RDJSONUtil.getJsonString(jsonObject, "name");
		isright = RDJSONUtil.getJsonInt(jsonObject, "isright");
		isfuhe = RDJSONUtil.getJsonInt(jsonObject, "isfuhe");
	}
}
