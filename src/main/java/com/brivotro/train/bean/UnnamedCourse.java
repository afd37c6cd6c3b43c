/*
 * One {id,name} pair filled by analyseJson. The class is not Serializable, so it cannot be put
 * into an Intent as an extra on its own.
 */
package com.brivotro.train.bean;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 课程分类 / 课程级别 / 课程标签（trainingTypeList、selectCourseLevelList、
 * selectCourseLableListByLevelId 返回 result 数组中的 {id,name}）。
 */
public class UnnamedCourse {
    private String id;
    private String name;

    /**
     * Both keys are read on every call, so a reused object drops its previous id and name.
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
}
