package com.easefun.torlevo.liveecommerce.modules.live_room.entity;

import com.easefun.torlevo.liveecommerce.modules.live_room.base.JsonUtil;
import com.easefun.torlevo.liveecommerce.modules.live_room.base.RL_TimeUtil;

import org.json.JSONObject;

/**
 * 消息内容
 * 
 */
public class LiveChatInfoEntity implements Comparable{

	private String accountId;
	private String content;
	private String id;
	private String msgType;
	private String time;
	private JSONObject user;
	
	public LiveChatInfoEntity(){
		
	}
	

	public void analyseJson(JSONObject json) {
		accountId = JsonUtil.getJsonString(json, "accountId");
		content = JsonUtil.getJsonString(json,"content");
		id = JsonUtil.getJsonString(json, "id");
		time = JsonUtil.getJsonString(json,"time");
		// user is null when the key is absent.
		user = JsonUtil.getJSONObject(json,"user", null);
		msgType = JsonUtil.getJsonString(json, "msgType");
	}



	@Override
	public int compareTo(Object o) {
		LiveChatInfoEntity model = (LiveChatInfoEntity) o;
		// String.valueOf turns a null time into the text "null" before it is parsed.
		double thisSeconds = RL_TimeUtil.timeHMSSecondStrToSecond(String.valueOf(this.getTime()));
		double seconds = RL_TimeUtil.timeHMSSecondStrToSecond(String.valueOf(model.getTime()));

		// Never returns 0, so equal times compare as less in both directions, which breaks the
		// Comparable contract and can make sorting throw.
		if (thisSeconds > seconds) {
			return 1;
		} else {
			return -1;
		}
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
}
