/*
 * Holds one question and its answers as parsed from a JSON object, with the answers kept as a list
 * of the nested AmtpQaAnswerList type. A caller creates an empty CheckQa and calls exJson, which
 * fills each field in turn and then builds one AmtpQaAnswerList per element of the
 * "amtpQaAnswerList" array by calling that type's own exJson. Both exJson methods replace the text
 * "null" with "0" on count fields and with "" on some text fields, and put URL.getServer() in
 * front of any other userimage value. Fields not yet reached when a JSONException is thrown keep
 * their earlier values.
 */
package com.brivotro.train.vo;

import com.brivotro.train.requester.URL;
import com.brivotro.train.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckQa {
	private int id;
	private int userid;
	private int courseid;
	private int samequestionnum;
	private int adduserid;
	private int isdelete;
	private String answercount;
	private String askquestion;
	private String bigsubject;
	private String smallsubject;
	private String subclass;
	private String asktype;
	private String addtime;
	private String updtime;
	private String answerstate;
	private String username;
	private String userimage;
	private String courselastreadtime;
	/**
	 * Stays null until exJson gets past reading the "amtpQaAnswerList" array; exJson then assigns
	 * a new list rather than appending to an old one.
	 */
	private List<AmtpQaAnswerList> amtpQaAnswerList;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getCourseid() {
		return courseid;
	}
	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
	public int getSamequestionnum() {
		return samequestionnum;
	}
	public void setSamequestionnum(int samequestionnum) {
		this.samequestionnum = samequestionnum;
	}
	public int getAdduserid() {
		return adduserid;
	}
	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}
	public int getIsdelete() {
		return isdelete;
	}
	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}
	public String getAnswercount() {
		return answercount;
	}
	public void setAnswercount(String answercount) {
		this.answercount = answercount;
	}
	public String getAskquestion() {
		return askquestion;
	}
	public void setAskquestion(String askquestion) {
		this.askquestion = askquestion;
	}
	public String getBigsubject() {
		return bigsubject;
	}
	public void setBigsubject(String bigsubject) {
		this.bigsubject = bigsubject;
	}
	public String getSmallsubject() {
		return smallsubject;
	}
	public void setSmallsubject(String smallsubject) {
		this.smallsubject = smallsubject;
	}
	public String getSubclass() {
		return subclass;
	}
	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}
	public String getAsktype() {
		return asktype;
	}
	public void setAsktype(String asktype) {
		this.asktype = asktype;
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
	public String getAnswerstate() {
		return answerstate;
	}
	public void setAnswerstate(String answerstate) {
		this.answerstate = answerstate;
	}
	public String getUserimage() {
		return userimage;
	}
	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCourselastreadtime() {
		return courselastreadtime;
	}
	public void setCourselastreadtime(String courselastreadtime) {
		this.courselastreadtime = courselastreadtime;
	}

	public List<AmtpQaAnswerList> getAmtpQaAnswerList() {
		return amtpQaAnswerList;
	}
	public void setAmtpQaAnswerList(List<AmtpQaAnswerList> amtpQaAnswerList) {
		this.amtpQaAnswerList = amtpQaAnswerList;
	}
	/**
	 * Reads fields in declaration order; a JSONException from any read, such as a missing key, is
	 * printed and ends the parse, so earlier fields are set and later ones are not. Calling it
	 * twice on one object overwrites every field it reaches.
	 */
	public void exJson(JSONObject jsonObject ){
		try {
			// Integer fields go through Util.getJsonInt; text fields call jsonObject.getString
			// directly, which throws JSONException when the key is absent.
			this.id = Util.getJsonInt(jsonObject,"id");
			this.userid =Util.getJsonInt(jsonObject,"userid");
			this.courseid =Util.getJsonInt(jsonObject,"courseid");
			this.samequestionnum =Util.getJsonInt(jsonObject,"samequestionnum");
			this.adduserid=Util.getJsonInt(jsonObject,"adduserid");
			this.isdelete=Util.getJsonInt(jsonObject,"isdelete");
			// answercount is kept as text; the literal "null" becomes "0", while any other text,
			// such as "3", passes through unchanged.
			this.answercount=jsonObject.getString("answercount");
			if("null".equals(answercount)){
				answercount="0";
			}
			// askquestion, subclass, asktype, the two times, answerstate, username and
			// courselastreadtime get no "null" check and keep whatever text getString returns.
			this.askquestion=jsonObject.getString("askquestion");
	
			// bigsubject and smallsubject map "null" to an empty string rather than "0".
			this.bigsubject=jsonObject.getString("bigsubject");
			if("null".equals(bigsubject)){
				bigsubject="";
			}
			this.smallsubject=jsonObject.getString("smallsubject");
			if("null".equals(smallsubject)){
				smallsubject="";
			}
			this.subclass=jsonObject.getString("subclass");
			this.asktype=jsonObject.getString("asktype");
			this.addtime=jsonObject.getString("addtime");
			this.updtime=jsonObject.getString("updtime");
			this.answerstate=jsonObject.getString("answerstate");
			this.userimage=jsonObject.getString("userimage");
			// The "null" case is tested first so the prefix is never added to it; any other path
			// becomes a full address, e.g. a server string S and the value "img/a.png" give S +
			// "img/a.png".
			if("null".equals(userimage)){
				userimage="";
			}else{
				userimage=URL.getServer()+userimage;
			}
			this.username=jsonObject.getString("username");
			this.courselastreadtime=jsonObject.getString("courselastreadtime");
			// getJSONArray throws if the key is missing or not an array; the list field is
			// replaced only after this succeeds, so in that case it keeps its previous value.
			JSONArray jsonArray2=jsonObject.getJSONArray("amtpQaAnswerList");
			amtpQaAnswerList=new ArrayList<CheckQa.AmtpQaAnswerList>();
			// Answers are added in array order, so list index i matches array index i. An answer
			// whose own parse fails is still added with the fields set before its failure; a
			// non-object element makes getJSONObject throw here and ends the loop with the list
			// partly filled.
			for (int i = 0; i < jsonArray2.length(); i++) {
				AmtpQaAnswerList amtpQaAnswerList2=new AmtpQaAnswerList();
				amtpQaAnswerList2.exJson(jsonArray2.getJSONObject(i));
				amtpQaAnswerList.add(amtpQaAnswerList2);
			}
		
		} catch (JSONException e) {
			// Failures are only printed; the caller gets no signal and sees fields left at default
			// or earlier values.
			e.printStackTrace();
		}
		
		
	}
	/****************AmtpQaAnswerList类********************************/
	public static class AmtpQaAnswerList{
		/**
		 * Fields of one answer; yesnum and nonum are counts kept as text, while the other numbers
		 * are ints.
		 */
		private int qaanswerid;
		private int answeruserid;
		private int agree;
		private int isagree;
		private int id;
		private int qaaskid;
		private int userid;
		private String yesnum;
		private String nonum;
		private int adduserid;
		private int isdelete;
		private String userimage;
		private String username;
		private String qaanswer;
		private String isaccept;
		private String addtime;
		private String updtime;
		/**
		 * Same pattern as the outer exJson: fields are set in order until a JSONException, which
		 * is printed, so later fields keep their defaults.
		 */
		public void exJson(JSONObject jsonObject){
			try {
				this.qaanswerid=Util.getJsonInt(jsonObject, "qaanswerid");
				this.answeruserid=Util.getJsonInt(jsonObject, "answeruserid");
				this.agree=Util.getJsonInt(jsonObject, "agree");
				this.isagree=Util.getJsonInt(jsonObject, "isagree");
				this.id=Util.getJsonInt(jsonObject, "id");
				this.qaaskid=Util.getJsonInt(jsonObject, "qaaskid");
				this.userid=Util.getJsonInt(jsonObject, "userid");
				this.yesnum=jsonObject.getString("yesnum");
				// yesnum and nonum fall back to "0" when the text is "null", matching answercount
				// in the outer class.
				if("null".equals(yesnum)){
					yesnum="0";
				}
				this.nonum=jsonObject.getString("nonum");
				if("null".equals(nonum)){
					nonum="0";
				}
				this.adduserid=Util.getJsonInt(jsonObject, "adduserid");
				this.isdelete=Util.getJsonInt(jsonObject, "isdelete");
				this.userimage=jsonObject.getString("userimage");
				// Same rule as the question's userimage: "null" becomes empty, any other path gets
				// the URL.getServer() prefix.
				if("null".equals(userimage)){
					userimage="";
				}else{
					userimage=URL.getServer()+userimage;
				}
				this.username=jsonObject.getString("username");
				// qaanswer, isaccept and the two times are stored as returned, including the text
				// "null".
				this.qaanswer=jsonObject.getString("qaanswer");
				this.isaccept=jsonObject.getString("isaccept");
				this.addtime=jsonObject.getString("addtime");
				this.updtime=jsonObject.getString("updtime");
				
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}

		public int getQaanswerid() {
			return qaanswerid;
		}

		public void setQaanswerid(int qaanswerid) {
			this.qaanswerid = qaanswerid;
		}

		public int getAnsweruserid() {
			return answeruserid;
		}

		public void setAnsweruserid(int answeruserid) {
			this.answeruserid = answeruserid;
		}

		public int getAgree() {
			return agree;
		}

		public void setAgree(int agree) {
			this.agree = agree;
		}

		public int getIsagree() {
			return isagree;
		}

		public void setIsagree(int isagree) {
			this.isagree = isagree;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getQaaskid() {
			return qaaskid;
		}

		public void setQaaskid(int qaaskid) {
			this.qaaskid = qaaskid;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public String getYesnum() {
			return yesnum;
		}

		public void setYesnum(String yesnum) {
			this.yesnum = yesnum;
		}

		public String getNonum() {
			return nonum;
		}

		public void setNonum(String nonum) {
			this.nonum = nonum;
		}

		public int getAdduserid() {
			return adduserid;
		}

		public void setAdduserid(int adduserid) {
			this.adduserid = adduserid;
		}

		public int getIsdelete() {
			return isdelete;
		}

		public void setIsdelete(int isdelete) {
			this.isdelete = isdelete;
		}

		public String getUserimage() {
			return userimage;
		}

		public void setUserimage(String userimage) {
			this.userimage = userimage;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getQaanswer() {
			return qaanswer;
		}

		public void setQaanswer(String qaanswer) {
			this.qaanswer = qaanswer;
		}

		public String getIsaccept() {
			return isaccept;
		}

		public void setIsaccept(String isaccept) {
			this.isaccept = isaccept;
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
				
	}
}
