/*
 * Holds a path and a selection flag for one picture. The flag starts false in both constructors
 * and changes only through setSelect.
 */
package com.brivotro.train.bean;

import java.io.Serializable;

/**
 * 本地图片（选择图片页面的一项）：图片路径和是否被选中。
 * 选中的列表以 "path" 放进 Intent 传给录屏页面，所以可序列化。
 */
public class PictureList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;//图片路径
    private boolean select = false;//是否选中

    /**
     * This form leaves path null until setPath is called.
     */
    public PictureList() {
    }

    public PictureList(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
