/*
 * Describes one gift record read from JSON. analyseJson copies seven keys into the matching
 * fields: numbers through JsonUtil.getJsonIntager and text through getJsonString. Getters and
 * setters then expose the fields. Unlike TeamMember, this class is not Serializable, and its int
 * fields hold 0 until parsed.
 */
package com.brivotro.train.entity.live;

import com.brivotro.train.util.JsonUtil;

import org.json.JSONObject;

public class LiveGiftEntity {

    /**
     * Kept as the string received from the JSON; no date parsing is done here.
     */
    private String addtime;
    private int id;
    private int integral;
    private int isdelete;
    private String name;
    private int number;
    private int type;

    /**
     * Mutates this instance rather than building a new one, and each key name must match the
     * server's field name, so renaming a key means changing it here too.
     */
    public void analyseJson(JSONObject jsonObject) {
        id = JsonUtil.getJsonIntager(jsonObject, "id");
        name = JsonUtil.getJsonString(jsonObject, "name");
        type = JsonUtil.getJsonIntager(jsonObject, "type");
        number = JsonUtil.getJsonIntager(jsonObject, "number");
        integral = JsonUtil.getJsonIntager(jsonObject, "integral");
        addtime = JsonUtil.getJsonString(jsonObject, "addtime");
        isdelete = JsonUtil.getJsonIntager(jsonObject, "isdelete");
    }

    public String getAddtime() {
        return addtime;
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

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }
}
