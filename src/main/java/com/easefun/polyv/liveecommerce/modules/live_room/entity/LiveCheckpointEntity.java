/*
 * Models one checkpoint with its answer options. The static factory objectFromJSONObject reads the
 * scalar fields, then turns each entry of the optionList array into a LiveOptionEntity through
 * that class's own factory. The published flag is never read from JSON; LivePassData sets it after
 * parsing by comparing showindex with the current passId. The factory does not read addtime or
 * isdelete, so those stay null and 0 unless a setter assigns them. Because the analyseJson
 * override is empty, this factory is the only shown way to fill an instance from JSON.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseModel;
import com.easefun.polyv.liveecommerce.modules.live_room.base.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveCheckpointEntity extends BaseModel {
    private int activityid;
    private String addtime;
    private int countTime;
    private int id;
    private int integral;
    private int isdelete;
    private String name;
    private List<LiveOptionEntity> optionList;
    private String remark;
    private int showindex;
    private String starttime;
    private int type;
    /**
     * Local state only, derived by LivePassData.savePassList; it is not part of the server JSON.
     */
    private boolean published;//是否已发布

    /**
     * Builds a fresh entity rather than filling an existing one. The option list is always set to
     * a newly created ArrayList, so entities built here never have a null option list.
     */
    public static LiveCheckpointEntity objectFromJSONObject(JSONObject jsonObject) {
        LiveCheckpointEntity trackInfo = new LiveCheckpointEntity();
        trackInfo.setId(JsonUtil.getJsonIntager(jsonObject, "id"));
        trackInfo.setActivityid(JsonUtil.getJsonIntager(jsonObject, "activityid"));
        trackInfo.setShowindex(JsonUtil.getJsonIntager(jsonObject, "showindex"));
        trackInfo.setType(JsonUtil.getJsonIntager(jsonObject, "type"));
        trackInfo.setName(JsonUtil.getJsonString(jsonObject, "name"));
        trackInfo.setRemark(JsonUtil.getJsonString(jsonObject, "remark"));
        trackInfo.setCountTime(JsonUtil.getJsonIntager(jsonObject, "countTime"));
        trackInfo.setIntegral(JsonUtil.getJsonIntager(jsonObject, "integral"));
        trackInfo.setStarttime(JsonUtil.getJsonString(jsonObject, "starttime"));

        List<LiveOptionEntity> laBasLIsts = new ArrayList<LiveOptionEntity>();
        // An empty JSONArray is passed as the fallback value for the optionList key.
        JSONArray liveArray = JsonUtil.getJSONArray(jsonObject, "optionList", new JSONArray());
        for (int i = 0; i < liveArray.length(); i++) {
            // The try sits inside the loop, so a JSONException on one element skips only that
            // option. The remaining options are still added in array order, for example elements 0
            // and 2 when element 1 fails.
            try {
                LiveOptionEntity labaslist = LiveOptionEntity.objectFromJSONObject(liveArray.getJSONObject(i));
                laBasLIsts.add(labaslist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackInfo.setOptionList(laBasLIsts);
        return trackInfo;
    }

    public int getActivityid() {
        return activityid;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getCountTime() {
        return countTime;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so callers that add or remove options change this entity.
     */
    public List<LiveOptionEntity> getOptionList() {
        return optionList;
    }

    public String getRemark() {
        return remark;
    }

    public int getShowindex() {
        return showindex;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getType() {
        return type;
    }

    public boolean isPublished() {
        return published;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionList(List<LiveOptionEntity> optionList) {
        this.optionList = optionList;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowindex(int showindex) {
        this.showindex = showindex;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Intentionally parses nothing; build instances with objectFromJSONObject instead.
     */
    @Override
    public void analyseJson(JSONObject jsonObject) {

    }
}
