/*
 * Holds one notice row from a search result, copied from JSON as plain strings. analysis
 * overwrites all six fields on each call with no conversion. Counts, timestamps and the new-item
 * flag all stay text, so code reading them must parse or compare strings itself.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

// 搜索结果：公告item（search.do type=公告 的 noticelist）
public class SearchResult_NoticeItem
{
    /**
     * Kept as a string, unlike the int id in Kc.
     */
    private String id;
    // 标题
    private String title;
    // 图片
    private String photopath;
    // 浏览次数
    private String number;
    // 添加时间（毫秒，原样保存，由列表格式化）
    private String addtime;
    // 0：不是新数据  1：新数据
    private String xinflg;

    /**
     * Replaces all fields from the JSON object; missing keys become "".
     */
    public void analysis(JSONObject js)
    {
        this.id = RDJSONUtil.getJsonString(js, "id");
        this.title = RDJSONUtil.getJsonString(js, "title");
        this.photopath = RDJSONUtil.getJsonString(js, "photopath");
        // The view count stays text; any arithmetic on it needs parsing by the caller.
        this.number = RDJSONUtil.getJsonString(js, "number");
        this.addtime = RDJSONUtil.getJsonString(js, "addtime");
        // The flag is stored as text, so tests for "0" or "1" must use string equality.
        this.xinflg = RDJSONUtil.getJsonString(js, "xinflg");
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getPhotopath()
    {
        return photopath;
    }

    public void setPhotopath(String photopath)
    {
        this.photopath = photopath;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public String getAddtime()
    {
        return addtime;
    }

    public void setAddtime(String addtime)
    {
        this.addtime = addtime;
    }

    public String getXinflg()
    {
        return xinflg;
    }

    public void setXinflg(String xinflg)
    {
        this.xinflg = xinflg;
    }
}
