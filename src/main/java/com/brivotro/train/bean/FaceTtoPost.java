/*
 * analyseJson overwrites id and name from the given object and leaves the selection flag alone, so
 * parsing an item again keeps whether it was chosen.
 */
package com.brivotro.train.bean;

import java.io.Serializable;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 面向岗位 / 课件标签（getPostList、getCourseWareLable 返回的 {id,name}），
 * aBoolean 记录该项在选择列表中是否被选中。列表会整体放进 Intent，所以可序列化。
 */
public class FaceTtoPost implements Serializable {
    /**
     * Fixed serial id; the serialized selection list reads back only while this value stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * 是否选中，只在本地使用，不从 JSON 读取
     */
    private boolean aBoolean = false;

    /**
     * Reads only the keys id and name; every other key in the object is ignored.
     */
    public void analyseJson(JSONObject jsonObject) {
        id = RDJSONUtil.getJsonString(jsonObject, "id");
        name = RDJSONUtil.getJsonString(jsonObject, "name");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
