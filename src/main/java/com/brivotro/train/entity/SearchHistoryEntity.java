/*
 * Wraps one search term in a Serializable object; searchName starts null and changes only through
 * its setter, with no JSON parsing here.
 */
package com.brivotro.train.entity;

import java.io.Serializable;

/**
 * 本地搜索历史中的一个搜索词。历史列表整体序列化后存进 SharedPreferences
 * （Global.SEARCHHISTORYLIST），所以必须可序列化，且 serialVersionUID 不能随意改动。
 */
public class SearchHistoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
