/*
 * Represents one checkpoint of an activity together with its answer options, built by the static
 * objectFromJSONObject factory; the inherited analyseJson override is empty. The factory reads the
 * scalar keys through RDJsonUtils, then turns each element of the optionList array into a
 * LiveOptionEntity and stores the resulting list. addtime, isdelete and published are not read
 * from JSON, so a parsed checkpoint keeps null, 0 and false for them until their setters are
 * called.
 */
package com.brivotro.train.entity.live;

import com.brivotro.train.base.BaseModel;
import com.brivotro.train.util.RDJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关卡信息
 */
public class LiveCheckpointEntity extends BaseModel{

    private int id;//关卡ID
    private int activityid;//活动ID
    private int showindex;//排序
    private int type;//关卡类型
    private String name;//关卡名称
    private String remark;//关卡描述
    private int countTime;//用时
    private int integral;//奖励紫晶
    private String addtime;//添加时间
    private int isdelete;//是否删除
    private String starttime;//关卡开始答题时间
    private boolean published;
    /**
     * Null on a directly constructed object until setOptionList runs; the factory always sets a
     * list, which may be empty.
     */
    private List<LiveOptionEntity> optionList;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getActivityid() {
        return this.activityid;
    }

    public void setShowindex(int showindex) {
        this.showindex = showindex;
    }

    public int getShowindex() {
        return this.showindex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getCountTime() {
        return this.countTime;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIntegral() {
        return this.integral;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public int getIsdelete() {
        return this.isdelete;
    }

    public void setOptionList(List<LiveOptionEntity> optionList) {
        this.optionList = optionList;
    }

    public List<LiveOptionEntity> getOptionList() {
        return this.optionList;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * Does nothing; fill a checkpoint through objectFromJSONObject instead.
     */
    @Override
    public void analyseJson(JSONObject jsonObject) {

    }

    public static LiveCheckpointEntity objectFromJSONObject(JSONObject jsonObject){
        LiveCheckpointEntity entity=new LiveCheckpointEntity();
        entity.setId(RDJsonUtils.getInt(jsonObject,"id"));
        entity.setActivityid(RDJsonUtils.getInt(jsonObject,"activityid"));
        entity.setShowindex(RDJsonUtils.getInt(jsonObject,"showindex"));
        entity.setType(RDJsonUtils.getInt(jsonObject,"type"));
        entity.setName(RDJsonUtils.getString(jsonObject,"name"));
        entity.setRemark(RDJsonUtils.getString(jsonObject,"remark"));
        entity.setCountTime(RDJsonUtils.getInt(jsonObject,"countTime"));
        entity.setIntegral(RDJsonUtils.getInt(jsonObject,"integral"));
        entity.setStarttime(RDJsonUtils.getString(jsonObject,"starttime",""));
        // A new list on each call, filled in array order, so option positions match their order in
        // the JSON.
        List<LiveOptionEntity> optionList=new ArrayList<>();
        JSONArray optionArray=RDJsonUtils.getJSONArray(jsonObject,"optionList",new JSONArray());
        // The loop is bounded by optionArray.length(), so an empty array produces an empty list
        // rather than null.
        for(int x=0;x<optionArray.length();x++){
            // Each element is parsed in its own try, so an element that getJSONObject cannot
            // return as an object is skipped with a printed trace while the others are kept; e.g.
            // three elements whose second is a number give a list of two options.
            try {
                optionList.add(LiveOptionEntity.objectFromJSONObject(optionArray.getJSONObject(x)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        entity.setOptionList(optionList);
        return  entity;
    }
}
