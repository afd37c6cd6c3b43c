/*
 * Holds one chat message's display data read from JSON. The static factory objectFromJSONObject
 * builds the entity and fills all thirteen string fields, each from the key of the same name,
 * using the JsonUtil from com.brivotro.train.util rather than the live_room base package. Counts
 * and codes such as size, goodNum and status stay as text, so callers do any numeric parsing
 * themselves.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.brivotro.train.base.BaseModel;
import com.brivotro.train.util.JsonUtil;

import org.json.JSONObject;

/**
 * 聊天内容entity
 *
 */
public class LiveChatContentEntity extends BaseModel {

    /**
     * Every field is a String, including those that look numeric, so no number conversion happens
     * while the entity is built.
     */
    private String rewardUser;
    private String msgSource;
    private String size;
    private String id;
    private String type;
    private String unick;
    private String uimg;
    private String rewardContent;
    private String uploadImgUrl;
    private String gimg;
    private String goodNum;
    private String userId;
    private String status;

    /**
     * Each call makes a new entity and sets every field once. What a missing key yields is decided
     * by JsonUtil.getJsonString.
     */
    public static LiveChatContentEntity objectFromJSONObject(JSONObject json) {
        LiveChatContentEntity object = new LiveChatContentEntity();
        object.setRewardUser(JsonUtil.getJsonString(json, "rewardUser"));
        object.setUimg(JsonUtil.getJsonString(json, "uimg"));
        object.setRewardContent(JsonUtil.getJsonString(json, "rewardContent"));
        object.setGimg(JsonUtil.getJsonString(json, "gimg"));
        object.setUnick(JsonUtil.getJsonString(json, "unick"));
        object.setUserId(JsonUtil.getJsonString(json, "userId"));
        object.setGoodNum(JsonUtil.getJsonString(json, "goodNum"));
        object.setId(JsonUtil.getJsonString(json, "id"));
        object.setMsgSource(JsonUtil.getJsonString(json, "msgSource"));
        object.setSize(JsonUtil.getJsonString(json, "size"));
        object.setStatus(JsonUtil.getJsonString(json, "status"));
        object.setType(JsonUtil.getJsonString(json, "type"));
        // The order of these calls has no effect, since each one touches a separate field.
        object.setUploadImgUrl(JsonUtil.getJsonString(json, "uploadImgUrl"));

        return object;
    }

    @Override
    public void analyseJson(JSONObject json) {

    }

    /**
     * Getters return the stored strings unchanged.
     */
    public String getGimg() {
        return gimg;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public String getId() {
        return id;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public String getRewardUser() {
        return rewardUser;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUimg() {
        return uimg;
    }

    public String getUnick() {
        return unick;
    }

    public String getUploadImgUrl() {
        return uploadImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the given string as is, with no trimming or checks, so a caller can overwrite
     * any value the factory read.
     */
    public void setGimg(String gimg) {
        this.gimg = gimg;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public void setRewardUser(String rewardUser) {
        this.rewardUser = rewardUser;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public void setUnick(String unick) {
        this.unick = unick;
    }

    public void setUploadImgUrl(String uploadImgUrl) {
        this.uploadImgUrl = uploadImgUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
