/*
 * Carries just the id of a chosen LiveOptionEntity, created through objectFromLiveOptionEntity.
 * Its analyseJson is empty, so it is never filled from JSON.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseModel;

import org.json.JSONObject;

public class LiveSubmitOptionEntity extends BaseModel {

    private int optionid;

    public static LiveSubmitOptionEntity objectFromLiveOptionEntity(LiveOptionEntity optionEntity) {
        LiveSubmitOptionEntity optionlist = new LiveSubmitOptionEntity();
        optionlist.setOptionid(optionEntity.getId());
        return optionlist;
    }

    public int getOptionid() {
        return optionid;
    }

    @Override
    public void analyseJson(JSONObject jsonObject) {
    }

    public void setOptionid(int optionid) {
        this.optionid = optionid;
    }
}
