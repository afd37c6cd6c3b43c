/*
 * Holds the path and file strings of one picture-list item.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * getAudiSportPicForPage.do 返回 picList 中的一项：path 为图片（或视频）地址，file 为文件地址。
 */
public class AudiSportPic {
    private String path;
    private String file;

    /**
     * Takes one object from the picList array and replaces both fields on every call, reading only
     * the keys path and file.
     */
    public void analysis(JSONObject jsonObject) {
        path = RDJSONUtil.getJsonString(jsonObject, "path");
        file = RDJSONUtil.getJsonString(jsonObject, "file");
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
