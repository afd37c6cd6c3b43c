/*
 * Holds one survey row from a search result, copied from JSON as plain strings. analysis
 * overwrites every field on each call and resolves the id from either of two keys. Times and
 * states are kept as the server's text, so any date handling or state comparison is left to the
 * code reading the getters.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

// 搜索结果：调研item（search.do type=调研 的 paperList）
public class SearchResult_InvestigationItem
{
    // 问卷ID，接口中的键为 paperid
    private String id;
    // 问卷名称
    private String name;
    // 问卷简介
    private String introduction;
    // 结束时间 yyyy-MM-dd HH:mm:ss
    private String endtime;
    // 问卷状态，如 已结束
    private String paperstate;
    // 是否参加，如 已参加
    private String istested;

    /**
     * Replaces all fields from the JSON object; missing keys become "".
     */
    public void analysis(JSONObject js)
    {
        // paperid is tried first; only when it reads as exactly "" is id used. Example:
        // {"paperid":"","id":"7"} gives "7", while {"paperid":"3","id":"7"} gives "3".
        // SurveyEntity checks the same two keys in the opposite order.
        this.id = RDJSONUtil.getJsonString(js, "paperid");
        if ("".equals(this.id)) {
            this.id = RDJSONUtil.getJsonString(js, "id");
        }
        this.name = RDJSONUtil.getJsonString(js, "name");
        this.introduction = RDJSONUtil.getJsonString(js, "introduction");
        // endtime is stored as raw text; nothing here parses it or checks its format.
        this.endtime = RDJSONUtil.getJsonString(js, "endtime");
        this.paperstate = RDJSONUtil.getJsonString(js, "paperstate");
        this.istested = RDJSONUtil.getJsonString(js, "istested");
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getIntroduction()
    {
        return introduction;
    }

    public void setIntroduction(String introduction)
    {
        this.introduction = introduction;
    }

    public String getEndtime()
    {
        return endtime;
    }

    public void setEndtime(String endtime)
    {
        this.endtime = endtime;
    }

    public String getPaperstate()
    {
        return paperstate;
    }

    public void setPaperstate(String paperstate)
    {
        this.paperstate = paperstate;
    }

    public String getIstested()
    {
        return istested;
    }

    public void setIstested(String istested)
    {
        this.istested = istested;
    }
}
