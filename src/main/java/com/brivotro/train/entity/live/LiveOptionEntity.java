/*
 * Holds one answer option of a live checkpoint and builds it from a JSON object through
 * RDJsonUtils lookups. LiveSubmitOptionEntity later copies only its id when an answer is
 * submitted.
 */
package com.brivotro.train.entity.live;

import com.brivotro.train.util.RDJsonUtils;

import org.json.JSONObject;

public class LiveOptionEntity {

    private int id;
    private int passid;
    private String name;
    private int isright;
    private int showindex;
    private String addtime;
    private int isdelete;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPassid(int passid) {
        this.passid = passid;
    }

    public int getPassid() {
        return passid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIsright(int isright) {
        this.isright = isright;
    }

    public int getIsright() {
        return isright;
    }

    public void setShowindex(int showindex) {
        this.showindex = showindex;
    }

    public int getShowindex() {
        return showindex;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public int getIsdelete() {
        return isdelete;
    }
    /**
     * Only id, passid, name, isright and showindex are read from the JSON. addtime and isdelete
     * keep their field defaults of null and 0 unless a setter is called later. Absent keys get
     * whatever RDJsonUtils returns when no default is passed.
     */
    public static LiveOptionEntity objectFromJSONObject(JSONObject json) {

        LiveOptionEntity entity = new LiveOptionEntity();
        entity.setId(RDJsonUtils.getInt(json, "id"));
        entity.setPassid(RDJsonUtils.getInt(json, "passid"));
        entity.setName(RDJsonUtils.getString(json, "name"));
        entity.setIsright(RDJsonUtils.getInt(json, "isright"));
        entity.setShowindex(RDJsonUtils.getInt(json, "showindex"));
        return entity;
    }
}
