/*
 * Holds one live answering activity's settings, read from JSON by the static factory
 * objectFromJSONObject, and renders a Chinese summary of them through detail(). Times, the room id
 * and the join code stay as text. Modes, flags and counts are ints, which detail() reads as codes,
 * and flag fields equal to 1 print as allowed. Outside the factory, fields change only through the
 * plain setters.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseModel;
import com.easefun.polyv.liveecommerce.modules.live_room.base.JsonUtil;

import org.json.JSONObject;

/**
 * 直播活动entity
 *
 */
public class LiveActivityEntity extends BaseModel {
    /**
     * String fields hold times and codes as text, and nothing in this class parses them.
     */
    private String endtime;
    private String joinCode;
    private String roomId;
    private String teamEndTime;
    private String teamStartTime;
    private String updtime;
    private String starttime;
    private String name;
    private String addtime;
    private String pic;
    /**
     * Int fields are filled with getJsonIntager. activityMode and answerMode choose lines in
     * detail(), and useRubber, useLifeCard and isAutoLifeCard are flags there.
     */
    private int id;
    private int activityMode;
    private int adduserid;
    private int answerMode;
    private int integralPool;
    private int isAutoLifeCard;
    private int isSuperLifeCard;
    private int isdelete;
    private int lifeCardNumber;
    private int propStore;
    private int rewardRule;
    private int rubberNumber;
    private int status;
    private int teamNumber;
    private int useLifeCard;
    private int useRubber;

    /**
     * Builds a fresh entity and copies each key of the same name into it, strings through
     * getJsonString and ints through getJsonIntager. Every field except pic is read here, so pic
     * keeps its null default until setPic is called.
     */
    public static LiveActivityEntity objectFromJSONObject(JSONObject json) {
        LiveActivityEntity object = new LiveActivityEntity();
        object.setId(JsonUtil.getJsonIntager(json, "id"));
        object.setName(JsonUtil.getJsonString(json, "name"));
        object.setStarttime(JsonUtil.getJsonString(json, "starttime"));
        object.setEndtime(JsonUtil.getJsonString(json, "endtime"));
        object.setActivityMode(JsonUtil.getJsonIntager(json, "activityMode"));
        object.setAnswerMode(JsonUtil.getJsonIntager(json, "answerMode"));
        object.setIsAutoLifeCard(JsonUtil.getJsonIntager(json, "isAutoLifeCard"));
        object.setRewardRule(JsonUtil.getJsonIntager(json, "rewardRule"));
        object.setIntegralPool(JsonUtil.getJsonIntager(json, "integralPool"));
        object.setUseRubber(JsonUtil.getJsonIntager(json, "useRubber"));
        object.setRubberNumber(JsonUtil.getJsonIntager(json, "rubberNumber"));
        object.setUseLifeCard(JsonUtil.getJsonIntager(json, "useLifeCard"));
        object.setLifeCardNumber(JsonUtil.getJsonIntager(json, "lifeCardNumber"));
        object.setPropStore(JsonUtil.getJsonIntager(json, "propStore"));
        object.setIsSuperLifeCard(JsonUtil.getJsonIntager(json, "isSuperLifeCard"));
        object.setRoomId(JsonUtil.getJsonString(json, "roomId"));
        object.setJoinCode(JsonUtil.getJsonString(json, "joinCode"));
        object.setStatus(JsonUtil.getJsonIntager(json, "status"));
        object.setAdduserid(JsonUtil.getJsonIntager(json, "adduserid"));
        object.setAddtime(JsonUtil.getJsonString(json, "addtime"));
        object.setUpdtime(JsonUtil.getJsonString(json, "updtime"));
        object.setIsdelete(JsonUtil.getJsonIntager(json, "isdelete"));
        object.setTeamNumber(JsonUtil.getJsonIntager(json, "teamNumber"));
        object.setTeamStartTime(JsonUtil.getJsonString(json, "teamStartTime"));
        object.setTeamEndTime(JsonUtil.getJsonString(json, "teamEndTime"));
        return object;
    }

    @Override
    public void analyseJson(JSONObject json) {}

    /**
     * Builds a multi-line summary that begins with a newline and ends without one, after the life
     * card count.
     */
    public String detail(){
        StringBuffer str = new StringBuffer("");
        str.append("\n活动ID:" + id + "\n");
        str.append("活动名称:" + name + "\n");
        // Any activityMode other than 1, including 0, prints the team mode label.
        str.append("活动模式:" + (activityMode == 1?"单人模式":"组队模式") + "\n");

        // An answerMode of 1, 2 or 3 adds one line each, and any other value adds none. For
        // example, activityMode 2, answerMode 4 and useRubber 0 give the team label, no answer
        // mode line, and rubber not allowed.
        if(answerMode == 1)
            str.append("答题模式:中断,当答题人答错题时，再不适用道具的基础上不可以进行下一轮答题，只可以看但不能提交" + "\n");
        if(answerMode == 2)
            str.append("答题模式:非中断,将在不使用道具的情况下可以继续答题直至活动结束" + "\n");
        if(answerMode == 3)
            str.append("答题模式:中断可继续答题" + "\n");

        // Each of these three flags prints allowed only when it is exactly 1, so 0, 2 or a
        // negative value all print not allowed.
        str.append("使用橡皮擦:" + (useRubber == 1?"允许":"不允许")   + "\n");
        str.append("使用复活卡:" + (useLifeCard == 1?"允许":"不允许")  + "\n");
        str.append("自动使用复活卡 :" + (isAutoLifeCard == 1?"允许":"不允许") + "\n");
        // The count is printed as stored, with no check against useLifeCard.
        str.append("允许使用复活卡数量 :" + lifeCardNumber);
        return str.toString();
    }

    /**
     * Getters return fields directly with no conversion, so the int codes keep whatever value the
     * factory or a setter stored.
     */
    public int getActivityMode() {
        return activityMode;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getAdduserid() {
        return adduserid;
    }

    public int getAnswerMode() {
        return answerMode;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getId() {
        return id;
    }

    public int getIntegralPool() {
        return integralPool;
    }

    public int getIsAutoLifeCard() {
        return isAutoLifeCard;
    }

    public int getIsSuperLifeCard() {
        return isSuperLifeCard;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public String getJoinCode() {
        return joinCode;
    }

    public int getLifeCardNumber() {
        return lifeCardNumber;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPropStore() {
        return propStore;
    }

    public int getRewardRule() {
        return rewardRule;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRubberNumber() {
        return rubberNumber;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public String getTeamEndTime() {
        return teamEndTime;
    }

    public int getTeamNumber() {
        return teamNumber;
    }

    public String getTeamStartTime() {
        return teamStartTime;
    }

    public String getUpdtime() {
        return updtime;
    }

    public int getUseLifeCard() {
        return useLifeCard;
    }

    public int getUseRubber() {
        return useRubber;
    }

    /**
     * Setters take any value without range checks, so an unexpected code reaches detail() and
     * lands in its default branches.
     */
    public void setActivityMode(int activityMode) {
        this.activityMode = activityMode;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }

    public void setAnswerMode(int answerMode) {
        this.answerMode = answerMode;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegralPool(int integralPool) {
        this.integralPool = integralPool;
    }

    public void setIsAutoLifeCard(int isAutoLifeCard) {
        this.isAutoLifeCard = isAutoLifeCard;
    }

    public void setIsSuperLifeCard(int isSuperLifeCard) {
        this.isSuperLifeCard = isSuperLifeCard;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public void setLifeCardNumber(int lifeCardNumber) {
        this.lifeCardNumber = lifeCardNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * pic gets a value only here, because objectFromJSONObject never reads it.
     */
    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPropStore(int propStore) {
        this.propStore = propStore;
    }

    public void setRewardRule(int rewardRule) {
        this.rewardRule = rewardRule;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRubberNumber(int rubberNumber) {
        this.rubberNumber = rubberNumber;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamEndTime(String teamEndTime) {
        this.teamEndTime = teamEndTime;
    }

    public void setTeamNumber(int teamNumber) {
        this.teamNumber = teamNumber;
    }

    public void setTeamStartTime(String teamStartTime) {
        this.teamStartTime = teamStartTime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }

    public void setUseLifeCard(int useLifeCard) {
        this.useLifeCard = useLifeCard;
    }

    public void setUseRubber(int useRubber) {
        this.useRubber = useRubber;
    }
}
