/*
 * Holds the logged-in user's profile, copied field by field from a JSON object by analyseJson,
 * which overwrites every field on each call. isHost is the only int; everything else, including
 * the role code in type, is text. Setters exist only for password, type, dealercode, photo, mobile
 * and email, so the other fields change only by parsing again. The class is Serializable, so every
 * field is carried along in a serialized copy.
 */
package com.brivotro.train.entity;

import java.io.Serializable;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 登录用户（接口返回的 aitpUser），由 Global 保存
 */
public class User implements Serializable {
	private String userid;
	private String username;
	private String password;
	private String name;
	/**
	 * 1:系统管理员 2：一汽-大众奥迪本部 3：外聘培训师 4：一汽-大众奥迪区域 5：奥迪经销商
	 */
	private String type;
	private String post;
	private String barea;
	private String bareaname;
	private String sareaname;
	private String dealercode;
	private String photo;
	private String mobile;
	private String email;
	/**
	 * Read with getJsonInt and exposed without a setter, so its only source is the JSON passed to
	 * analyseJson.
	 */
	private int isHost;
	/** 积分、称号与经销商名称（旧版界面显示） */
	private String integral;
	private String usertitle;
	private String dealername;

	public void analyseJson(JSONObject data) {
		userid = RDJSONUtil.getJsonString(data, "userid");
		username = RDJSONUtil.getJsonString(data, "username");
		password = RDJSONUtil.getJsonString(data, "password");
		name = RDJSONUtil.getJsonString(data, "name");
		// The role code is kept as text such as "1", so comparisons must use string equality, not
		// numeric comparison.
		type = RDJSONUtil.getJsonString(data, "type");
		post = RDJSONUtil.getJsonString(data, "post");
		barea = RDJSONUtil.getJsonString(data, "barea");
		bareaname = RDJSONUtil.getJsonString(data, "bareaname");
		sareaname = RDJSONUtil.getJsonString(data, "sareaname");
		dealercode = RDJSONUtil.getJsonString(data, "dealercode");
		photo = RDJSONUtil.getJsonString(data, "photo");
		mobile = RDJSONUtil.getJsonString(data, "mobile");
		email = RDJSONUtil.getJsonString(data, "email");
		isHost = RDJSONUtil.getJsonInt(data, "isHost");
		integral = RDJSONUtil.getJsonString(data, "integral");
		usertitle = RDJSONUtil.getJsonString(data, "usertitle");
		dealername = RDJSONUtil.getJsonString(data, "dealername");
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Like the other five setters, this only assigns the field on this object; nothing is sent
	 * anywhere.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPost() {
		return post;
	}

	public String getBarea() {
		return barea;
	}

	public String getBareaname() {
		return bareaname;
	}

	public String getSareaname() {
		return sareaname;
	}

	public String getDealercode() {
		return dealercode;
	}

	public void setDealercode(String dealercode) {
		this.dealercode = dealercode;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIsHost() {
		return isHost;
	}

	public String getIntegral() {
		return integral;
	}

	public String getUsertitle() {
		return usertitle;
	}

	public String getDealername() {
		return dealername;
	}
}
