package com.brivotro.train.entity.live;

import com.brivotro.train.util.JsonUtil;
import com.brivotro.train.util.RL_TimeUtil;

import org.json.JSONObject;

/**
 * 消息内容. Read from two chat sources: the live module's chat log (accountId, content, id, time,
 * user, msgType) and the chat export list (user_name, user_number, user_role, content, time).
 */
public class LiveChatInfoEntity implements Comparable{

	private String accountId;
	private String content;
	private String id;
	private String msgType;
	private String time;
	private JSONObject user;
	private String userName;
	private String userNumber;
	private String userRole;
	
	public LiveChatInfoEntity(){
		
	}
	

	public void analyseJson(JSONObject json) {
		accountId = JsonUtil.getJsonString(json, "accountId");
		content = JsonUtil.getJsonString(json,"content");
		id = JsonUtil.getJsonString(json, "id");
		time = JsonUtil.getJsonString(json,"time");
		// user is null when the key is absent or not an object.
		user = json.optJSONObject("user");
		msgType = JsonUtil.getJsonString(json, "msgType");
		userName = JsonUtil.getJsonString(json, "user_name");
		userNumber = JsonUtil.getJsonString(json, "user_number");
		userRole = JsonUtil.getJsonString(json, "user_role");
	}



	@Override
	public int compareTo(Object o) {
		LiveChatInfoEntity model = (LiveChatInfoEntity) o;
		// String.valueOf turns a null time into the text "null" before it is parsed.
		double thisSeconds = RL_TimeUtil.timeHMSSecondStrToSecond(String.valueOf(this.getTime()));
		double seconds = RL_TimeUtil.timeHMSSecondStrToSecond(String.valueOf(model.getTime()));

		// Equal times compare as 0, so the ordering is consistent in both directions.
		return Double.compare(thisSeconds, seconds);
	}

	public String getAccountId() {
		return accountId;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getTime() {
		return time;
	}

	public JSONObject getUser() {
		return user;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser(JSONObject user) {
		this.user = user;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
}
