/*
 * Holds one brand-list item's title and two picture strings, filled by analyseJson.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 车型品牌列表中的一项：标题和两张图片。
 */
public class CarBrandList {
    private String title;
    private String pic1;
    private String pic2;

    /**
     * All three keys are read on every call, so a reused instance keeps nothing from its previous
     * item.
     */
    public void analyseJson(JSONObject jsonObject) {
        title = RDJSONUtil.getJsonString(jsonObject, "title");
        pic1 = RDJSONUtil.getJsonString(jsonObject, "pic1");
        pic2 = RDJSONUtil.getJsonString(jsonObject, "pic2");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * pic1 and pic2 are independent; either one can be set without the other.
     */
    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }
}
