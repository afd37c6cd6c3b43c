/*
 * Carries just an option id for answer submission, copied from a LiveOptionEntity by
 * objectFromLiveOptionEntity. analyseJson is empty, so no field is ever filled from JSON.
 */
package com.brivotro.train.entity.live;

import com.brivotro.train.base.BaseModel;

import org.json.JSONObject;

public class LiveSubmitOptionEntity extends BaseModel {

    private int optionid;

    @Override
    public void analyseJson(JSONObject response) {

    }

    public static LiveSubmitOptionEntity objectFromLiveOptionEntity (LiveOptionEntity entity) {

        LiveSubmitOptionEntity submitOptionEntity = new LiveSubmitOptionEntity();
        submitOptionEntity.setOptionid(entity.getId());

        return submitOptionEntity;
    }

    public int getOptionid() {
        return optionid;
    }

    public void setOptionid(int optionid) {
        this.optionid = optionid;
    }
}
