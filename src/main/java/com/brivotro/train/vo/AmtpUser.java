/*
 * Plain holder of a user's profile fields, all kept as strings with no parsing or checking.
 * analyseJson reads all eighteen fields from a JSON object in the order they are declared,
 * replacing the text "null", which getString returns for a JSON null, with "". A missing key
 * throws JSONException, which is caught at the end, so fields read before it hold new values and
 * fields after it keep whatever they held before.
 */
package com.brivotro.train.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class AmtpUser {
	/**
	 * Stored exactly as received; unlike AudiStar's pic, no server address is added.
	 */
	private String photo;
	private String sex;
	private String education;
	private String nation;
	private String idcard;
	private String birthday;
	private String addindate;
	private String dealername;
	private String mobile;
	private String email;
	private String postcode;
	private String address;
	private String dealercode;
	/**
	 * Kept as the server's text; no set of values is checked here.
	 */
	private String state;
	private String barea;
	private String pcode;
	private String post;
	/**
	 * A text value, not a boolean; analyseJson stores it unchanged apart from "null" becoming "".
	 */
	private String ishavelicense;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getAddindate() {
		return addindate;
	}

	public void setAddindate(String addindate) {
		this.addindate = addindate;
	}

	public String getDealername() {
		return dealername;
	}

	public void setDealername(String dealername) {
		this.dealername = dealername;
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

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDealercode() {
		return dealercode;
	}

	public void setDealercode(String dealercode) {
		this.dealercode = dealercode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBarea() {
		return barea;
	}

	public void setBarea(String barea) {
		this.barea = barea;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getIshavelicense() {
		return ishavelicense;
	}

	public void setIshavelicense(String ishavelicense) {
		this.ishavelicense = ishavelicense;
	}

	/**
	 * Assigns each field in turn from the key of the same name and can be called again on the same
	 * object to overwrite values. Every field uses the same rule, so a field can end up as ""
	 * either because the server sent an empty string or because it sent a JSON null.
	 */
	public void analyseJson(JSONObject obj) {
		try {
			// getString throws JSONException if "photo" is absent, in which case no field in this
			// object is changed.
			photo = obj.getString("photo");
			// A JSON null arrives as the four-letter text "null", so it is compared as a string
			// rather than checked with isNull.
			if ("null".equals(photo)) {
				photo = "";
			}
			sex = obj.getString("sex");
			if ("null".equals(sex)) {
				sex = "";
			}
			education = obj.getString("education");
			if ("null".equals(education)) {
				education = "";
			}
			nation = obj.getString("nation");
			if ("null".equals(nation)) {
				nation = "";
			}
			idcard = obj.getString("idcard");
			if ("null".equals(idcard)) {
				idcard = "";
			}
			birthday = obj.getString("birthday");
			if ("null".equals(birthday)) {
				birthday = "";
			}
			addindate = obj.getString("addindate");
			if ("null".equals(addindate)) {
				addindate = "";
			}
			dealername = obj.getString("dealername");
			if ("null".equals(dealername)) {
				dealername = "";
			}
			mobile = obj.getString("mobile");
			if ("null".equals(mobile)) {
				mobile = "";
			}
			email = obj.getString("email");
			if ("null".equals(email)) {
				email = "";
			}
			postcode = obj.getString("postcode");
			if ("null".equals(postcode)) {
				postcode = "";
			}
			address = obj.getString("address");
			if ("null".equals(address)) {
				address = "";
			}
			// dealercode from the server is stored here; MenuUserView's User refresh copies its
			// dealer code from Global.USER instead of reading it from the response.
			dealercode = obj.getString("dealercode");
			if ("null".equals(dealercode)) {
				dealercode = "";
			}
			state = obj.getString("state");
			if ("null".equals(state)) {
				state = "";
			}
			barea = obj.getString("barea");
			if ("null".equals(barea)) {
				barea = "";
			}
			pcode = obj.getString("pcode");
			if ("null".equals(pcode)) {
				pcode = "";
			}
			post = obj.getString("post");
			if ("null".equals(post)) {
				post = "";
			}
			// Read last, so a missing key anywhere above leaves this field unchanged.
			ishavelicense = obj.getString("ishavelicense");
			if ("null".equals(ishavelicense)) {
				ishavelicense = "";
			}
		} catch (JSONException e) {
			// The exception is printed and not rethrown, so the caller gets no signal that parsing
			// stopped early.
			e.printStackTrace();
		}
	}
}
