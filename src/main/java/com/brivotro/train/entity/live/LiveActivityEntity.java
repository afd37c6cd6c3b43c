/*
 * Represents one competition activity, built from JSON by the static objectFromJSONObject factory,
 * which creates a fresh entity and fills it through its setters. The inherited analyseJson
 * override does nothing, so parsing through an instance leaves the fields untouched. Mode and
 * switch fields are plain ints whose meanings appear in the field notes, and detail() turns the
 * main ones into a readable multi-line Chinese summary. pic is not among the keys the factory
 * reads, so it stays null unless setPic is called.
 */
package com.brivotro.train.entity.live;

import com.brivotro.train.base.BaseModel;
import com.brivotro.train.util.RDJsonUtils;

import org.json.JSONObject;

/**
 * 竞赛活动
 */
public class LiveActivityEntity extends BaseModel {

	private int id;
	private String name;//活动名
	private String pic;//图片
	private String starttime;//开始时间
	private String endtime;//结束时间
	private int activityMode;//活动模式 1：单人模式 2：组队模式
	private int answerMode;//答题模式 1：中断，当答题人答错题时，再不适用道具的基础上不可以进行下一轮答题，只可以看但不能提交 2：非中断，将在不使用道具的情况下可以继续答题直至活动结束 3：中断可继续答题
	private int rewardRule;//奖励规则
	private int integralPool;//积分池
	private int useRubber;//是否使用橡皮 1：使用
	private int rubberNumber;//使用橡皮擦数量
	private int useLifeCard;//是否使用复活卡 1：使用
	private int isAutoLifeCard;// 是否自动使用复活卡 1:自动使用
	private int lifeCardNumber;//使用复活卡数量
	private int propStore;//道具购买商城
	private int isSuperLifeCard;//是否使用无限复活卡
	private String roomId;//房间ID
	private String joinCode;//参与码
	private int status;//活动状态
	private int adduserid;//添加人ID
	private int isdelete;//是否删除
	private String addtime;//添加时间
	private String updtime;//更新时间

	private int teamNumber;  //组队活动最大参加人数
	private String teamStartTime;  //组队开始时间
	private String teamEndTime;//组队结束时间



	/**
	 * Each key maps to the setter of the same name, with RDJsonUtils.getInt for int fields and
	 * getString for text; a new object is returned on every call, so nothing is shared between
	 * parsed activities.
	 */
	public static LiveActivityEntity objectFromJSONObject(JSONObject jsonObject){
		LiveActivityEntity entity=new LiveActivityEntity();
		entity.setId(RDJsonUtils.getInt(jsonObject,"id"));
		entity.setName(RDJsonUtils.getString(jsonObject,"name"));
		entity.setStarttime(RDJsonUtils.getString(jsonObject,"starttime"));
		entity.setEndtime(RDJsonUtils.getString(jsonObject,"endtime"));
		entity.setActivityMode(RDJsonUtils.getInt(jsonObject,"activityMode"));
		entity.setAnswerMode(RDJsonUtils.getInt(jsonObject,"answerMode"));
		// isAutoLifeCard is set out of field order, but each setter writes only its own field, so
		// the order of these calls does not affect the result.
		entity.setIsAutoLifeCard(RDJsonUtils.getInt(jsonObject,"isAutoLifeCard"));
		entity.setRewardRule(RDJsonUtils.getInt(jsonObject,"rewardRule"));
		entity.setIntegralPool(RDJsonUtils.getInt(jsonObject,"integralPool"));
		entity.setUseRubber(RDJsonUtils.getInt(jsonObject,"useRubber"));
		entity.setRubberNumber(RDJsonUtils.getInt(jsonObject,"rubberNumber"));
		entity.setUseLifeCard(RDJsonUtils.getInt(jsonObject,"useLifeCard"));
		entity.setLifeCardNumber(RDJsonUtils.getInt(jsonObject,"lifeCardNumber"));
		entity.setPropStore(RDJsonUtils.getInt(jsonObject,"propStore"));
		entity.setIsSuperLifeCard(RDJsonUtils.getInt(jsonObject,"isSuperLifeCard"));
		entity.setRoomId(RDJsonUtils.getString(jsonObject,"roomId"));
		entity.setJoinCode(RDJsonUtils.getString(jsonObject,"joinCode"));
		entity.setStatus(RDJsonUtils.getInt(jsonObject,"status"));
		entity.setAdduserid(RDJsonUtils.getInt(jsonObject,"adduserid"));
		entity.setAddtime(RDJsonUtils.getString(jsonObject,"addtime"));
		entity.setUpdtime(RDJsonUtils.getString(jsonObject,"updtime"));
		// isdelete is an int here, read with getInt, unlike Test_CollectionEntity and
		// WarriorEnter, which keep it as text.
		entity.setIsdelete(RDJsonUtils.getInt(jsonObject,"isdelete"));
		entity.setTeamNumber(RDJsonUtils.getInt(jsonObject,"teamNumber"));
		entity.setTeamStartTime(RDJsonUtils.getString(jsonObject,"teamStartTime"));
		entity.setTeamEndTime(RDJsonUtils.getString(jsonObject,"teamEndTime"));

		return entity;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic() {
		return this.pic;
	}

	public void setActivityMode(int activityMode) {
		this.activityMode = activityMode;
	}

	public int getActivityMode() {
		return this.activityMode;
	}

	public void setAnswerMode(int answerMode) {
		this.answerMode = answerMode;
	}

	public int getAnswerMode() {
		return this.answerMode;
	}

	public void setRewardRule(int rewardRule) {
		this.rewardRule = rewardRule;
	}

	public int getRewardRule() {
		return this.rewardRule;
	}

	public void setIntegralPool(int integralPool) {
		this.integralPool = integralPool;
	}

	public int getIntegralPool() {
		return this.integralPool;
	}

	public void setUseRubber(int useRubber) {
		this.useRubber = useRubber;
	}

	public int getUseRubber() {
		return this.useRubber;
	}

	public void setRubberNumber(int rubberNumber) {
		this.rubberNumber = rubberNumber;
	}

	public int getRubberNumber() {
		return this.rubberNumber;
	}

	public void setUseLifeCard(int useLifeCard) {
		this.useLifeCard = useLifeCard;
	}

	public int getUseLifeCard() {
		return this.useLifeCard;
	}

	public void setLifeCardNumber(int lifeCardNumber) {
		this.lifeCardNumber = lifeCardNumber;
	}

	public int getLifeCardNumber() {
		return this.lifeCardNumber;
	}

	public void setPropStore(int propStore) {
		this.propStore = propStore;
	}

	public int getPropStore() {
		return this.propStore;
	}

	public void setIsSuperLifeCard(int isSuperLifeCard) {
		this.isSuperLifeCard = isSuperLifeCard;
	}

	public int getIsSuperLifeCard() {
		return this.isSuperLifeCard;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return this.roomId;
	}

	public void setJoinCode(String joinCode) {
		this.joinCode = joinCode;
	}

	public String getJoinCode() {
		return this.joinCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setAdduserid(int adduserid) {
		this.adduserid = adduserid;
	}

	public int getAdduserid() {
		return this.adduserid;
	}

	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}

	public String getUpdtime() {
		return this.updtime;
	}

	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}

	public int getIsdelete() {
		return this.isdelete;
	}

	/**
	 * Left empty; an entity built by objectFromJSONObject gets its values there, and calling this
	 * method changes nothing.
	 */
	@Override
	public void analyseJson(JSONObject jsonObject) {

	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getTeamNumber() {
		return teamNumber;
	}

	public void setTeamNumber(int teamNumber) {
		this.teamNumber = teamNumber;
	}


	public String getTeamStartTime() {
		return teamStartTime;
	}

	public void setTeamStartTime(String teamStartTime) {
		this.teamStartTime = teamStartTime;
	}

	public String getTeamEndTime() {
		return teamEndTime;
	}

	public void setTeamEndTime(String teamEndTime) {
		this.teamEndTime = teamEndTime;
	}

	public int getIsAutoLifeCard() {
		return isAutoLifeCard;
	}

	public void setIsAutoLifeCard(int isAutoLifeCard) {
		this.isAutoLifeCard = isAutoLifeCard;
	}

	/**
	 * Builds a summary with one item per line: id, name, activity mode, answer mode and the rubber
	 * and revive-card settings. It starts with a leading newline and has no trailing newline after
	 * the card count. Times, room and reward fields are not included.
	 */
	public String detail(){
		StringBuffer sb = new StringBuffer("");
		sb.append("\n活动ID:"+this.id+"\n");
		sb.append("活动名称:"+this.name+"\n");
		// Only 1 shows single mode; any other value, including 0 from an unset field, prints team
		// mode.
		sb.append("活动模式:"+(this.activityMode == 1?"单人模式": "组队模式")+"\n");
		// The three checks are independent ifs on the same value, so at most one matches, and an
		// answerMode outside 1 to 3 adds no answer-mode line at all.
		if( this.answerMode == 1 )
			sb.append("答题模式:中断,当答题人答错题时，再不适用道具的基础上不可以进行下一轮答题，只可以看但不能提交"+"\n");
		if( this.answerMode == 2 )
			sb.append("答题模式:非中断,将在不使用道具的情况下可以继续答题直至活动结束"+"\n");
		if( this.answerMode == 3 )
			sb.append("答题模式:中断可继续答题"+"\n");

		// Each switch counts as allowed only when it equals 1; 0 or any other number prints not
		// allowed.
		sb.append("使用橡皮擦:"+(this.useRubber == 1?"允许" : "不允许")+"\n");
		sb.append("使用复活卡:"+(this.useLifeCard == 1?"允许" : "不允许")+"\n");
		sb.append("自动使用复活卡 :"+(this.isAutoLifeCard == 1?"允许" : "不允许")+"\n");
		// Appended without a newline, so this is the last line of the returned text; e.g. a
		// lifeCardNumber of 2 ends the string with the digit 2.
		sb.append("允许使用复活卡数量 :"+ this.lifeCardNumber);
		return sb.toString();
	}
}
