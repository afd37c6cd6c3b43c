/*
 * Represents one answer option of a checkpoint. LiveCheckpointEntity.objectFromJSONObject creates
 * one of these for each element of its optionList, and LiveSubmitOptionEntity later copies only
 * the id. The factory reads five keys; addtime and isdelete are not read and stay null and 0
 * unless set.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.easefun.polyv.liveecommerce.modules.live_room.base.JsonUtil;

import org.json.JSONObject;

public class LiveOptionEntity {

    private String addtime;
    private int id;
    private int isdelete;
    private int isright;
    private String name;
    private int passid;
    private int showindex;

    /**
     * Reads id, passid, name, isright and showindex into a new instance. isright is kept as the
     * integer received, not converted to a boolean. This class has no analyseJson, so this factory
     * is its only JSON entry point.
     */
    public static LiveOptionEntity objectFromJSONObject(JSONObject jsonObject) {
        LiveOptionEntity optionInfo = new LiveOptionEntity();
        optionInfo.setId(JsonUtil.getJsonIntager(jsonObject, "id"));
        optionInfo.setPassid(JsonUtil.getJsonIntager(jsonObject, "passid"));
        optionInfo.setName(JsonUtil.getJsonString(jsonObject, "name"));
        optionInfo.setIsright(JsonUtil.getJsonIntager(jsonObject, "isright"));
        optionInfo.setShowindex(JsonUtil.getJsonIntager(jsonObject, "showindex"));
        return optionInfo;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getId() {
        return id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public int getIsright() {
        return isright;
    }

    public String getName() {
        return name;
    }

    public int getPassid() {
        return passid;
    }

    public int getShowindex() {
        return showindex;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setIsright(int isright) {
        this.isright = isright;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassid(int passid) {
        this.passid = passid;
    }

    public void setShowindex(int showindex) {
        this.showindex = showindex;
    }
}
