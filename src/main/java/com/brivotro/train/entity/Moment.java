/*
 * Holds one moment entry: analyseJson copies the "pic" and "file" strings from JSON with no
 * transformation, overwriting both on each call, and the accessors expose them.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 精彩瞬间中的一项：pic 为图片（视频封面），file 为视频地址；file 为 "" 时就是一张图片。
 */
public class Moment {
    private String pic;
    private String file;

    public void analyseJson(JSONObject jsonObject) {
        pic = RDJSONUtil.getJsonString(jsonObject, "pic");
        file = RDJSONUtil.getJsonString(jsonObject, "file");
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
