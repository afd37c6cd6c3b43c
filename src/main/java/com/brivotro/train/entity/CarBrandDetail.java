/*
 * Holds one hotspot's id, title and coordinates, filled from JSON by exJson or set through the
 * setters.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 品牌图片上的一个热点（CarBrand 的 coordinatelist 中的一项）：
 * 热点的 id、标题和它在图片上的坐标。
 */
public class CarBrandDetail {
    private String id;
    private String title;
    /**
     * The coordinates stay strings. A caller that places the hotspot must parse x and y itself,
     * and nothing here checks that they are numeric.
     */
    private String x;//横坐标
    private String y;//纵坐标

    /**
     * Each call overwrites all four fields from the given object; other keys are ignored.
     */
    public void exJson(JSONObject jsonObject) {
        id = RDJSONUtil.getJsonString(jsonObject, "id");
        title = RDJSONUtil.getJsonString(jsonObject, "title");
        x = RDJSONUtil.getJsonString(jsonObject, "x");
        y = RDJSONUtil.getJsonString(jsonObject, "y");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
