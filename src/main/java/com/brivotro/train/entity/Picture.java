/*
 * Serializable pair of strings for one gallery picture; both fields start as "" so the getters
 * return "" rather than null until a setter replaces them.
 */
package com.brivotro.train.entity;

import java.io.Serializable;

/**
 * 图集中的一张图片：pic 为图片地址，file 为对应的文件（AudiSport 图集中的视频/原文件地址，
 * 普通图集为空）。图集列表以 "data" 放进 Bundle 传给看图页面，所以可序列化。
 */
public class Picture implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pic = "";
    private String file = "";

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
