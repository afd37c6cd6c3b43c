/*
 * Maps one item of the home page's latest-posts list from a flat JSON object: analysis copies each
 * key into the field of the same name, and the getters and setters expose the values. All fields
 * are Strings, including status, the flags and the count values, so callers compare or parse them
 * as text. There is no constructor, so every field is null until analysis is called.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

// 主页最新言论item
public class SearchResult_ConsultationItem
{
    /**
     * Kept as a String, matching SearchResult_ClassItem rather than the int id of QuestionOption.
     */
    private String id;
    //标题
    private String title;
    // 主体或者内容
    private String content;
    // 状态 1可用  0禁用
    private String status;
    // 简单编号
    private String number;
    // 图片名字
    private String photopath;

    // 文件名字
    private String filepath;
    // MP3文件名字
    private String mp3;
    // 适用
    private String apply;
    // 排序值
    private String orderindex;
    // 添加登陆用户
    private String adduserid;
    // 添加时间
    private String addtime;
    // 更新时间
    private String updtime;
    // 删除标志 0 数据有效 1数据已经被删除
    private String isdelete;
    // 0草稿 1启用 2停用
    private String flag;
    
    // 人工文件夹
    private String count;
    /**
     * Filled from the key "everyCount" and, like count, kept as text.
     */
    private String everyCount;
    private String countState;

    /**
     * Filled from the key "addUsername" in the second group of reads in analysis.
     */
    private String addUsername;

    // 人工复核列表 增量    刷新接口
    private String allQCount;
    /**
     * Filled from "levelOneCount" in the same group as allQCount, and both stay text.
     */
    private String levelOneCount;

    // 0：不是新数据  1：新数据';
    private String xinflg;

    /**
     * Reads the fixed content fields first, then the count and new-data keys. Every field is
     * assigned on each call, so a reused object takes all its values from the latest JSON instead
     * of merging them with earlier ones.
     */
    public void analysis(JSONObject js)
    {
        this.id = RDJSONUtil.getJsonString(js, "id");
        this.title = RDJSONUtil.getJsonString(js, "title");
        this.content = RDJSONUtil.getJsonString(js, "content");
        this.status = RDJSONUtil.getJsonString(js, "status");
        this.number = RDJSONUtil.getJsonString(js, "number");
        this.photopath = RDJSONUtil.getJsonString(js, "photopath");
        this.filepath = RDJSONUtil.getJsonString(js, "filepath");
        this.mp3 = RDJSONUtil.getJsonString(js, "mp3");
        this.apply = RDJSONUtil.getJsonString(js, "apply");
        this.orderindex = RDJSONUtil.getJsonString(js, "orderindex");
        this.adduserid = RDJSONUtil.getJsonString(js, "adduserid");
        this.addtime = RDJSONUtil.getJsonString(js, "addtime");
        this.updtime = RDJSONUtil.getJsonString(js, "updtime");
        this.isdelete = RDJSONUtil.getJsonString(js, "isdelete");
        this.flag = RDJSONUtil.getJsonString(js, "flag");

        // 整体记录
        this.addUsername = RDJSONUtil.getJsonString(js, "addUsername");
        // Kept as text, so it must be parsed before any arithmetic, and Integer.parseInt would
        // throw on a null or non-numeric value.
        this.count = RDJSONUtil.getJsonString(js, "count");
        this.everyCount = RDJSONUtil.getJsonString(js, "everyCount");
        this.countState = RDJSONUtil.getJsonString(js, "countState");
        this.allQCount = RDJSONUtil.getJsonString(js, "allQCount");
        this.levelOneCount = RDJSONUtil.getJsonString(js, "levelOneCount");
        // Read last. As in SearchResult_ClassItem, the field comment gives it the values "0" or
        // "1", so compare it with equals.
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

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public String getPhotopath()
    {
        return photopath;
    }

    public void setPhotopath(String photopath)
    {
        this.photopath = photopath;
    }

    public String getFilepath()
    {
        return filepath;
    }

    public void setFilepath(String filepath)
    {
        this.filepath = filepath;
    }

    public String getMp3()
    {
        return mp3;
    }

    public void setMp3(String mp3)
    {
        this.mp3 = mp3;
    }

    public String getApply()
    {
        return apply;
    }

    public void setApply(String apply)
    {
        this.apply = apply;
    }

    public String getOrderindex()
    {
        return orderindex;
    }

    public void setOrderindex(String orderindex)
    {
        this.orderindex = orderindex;
    }

    public String getAdduserid()
    {
        return adduserid;
    }

    public void setAdduserid(String adduserid)
    {
        this.adduserid = adduserid;
    }

    public String getAddtime()
    {
        return addtime;
    }

    public void setAddtime(String addtime)
    {
        this.addtime = addtime;
    }

    public String getUpdtime()
    {
        return updtime;
    }

    public void setUpdtime(String updtime)
    {
        this.updtime = updtime;
    }

    /**
     * Returns the delete flag as text, "0" for valid and "1" for deleted according to the field
     * comment, so a check reads "1".equals(getIsdelete()).
     */
    public String getIsdelete()
    {
        return isdelete;
    }

    public void setIsdelete(String isdelete)
    {
        this.isdelete = isdelete;
    }

    /**
     * The field comment gives three text states ("0", "1", "2"), so this value cannot be treated
     * as a boolean.
     */
    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getAddUsername()
    {
        return addUsername;
    }

    public void setAddUsername(String addUsername)
    {
        this.addUsername = addUsername;
    }

    /**
     * Returns the text as it was read, or null if analysis has not run.
     */
    public String getCount()
    {
        return count;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public String getEveryCount()
    {
        return everyCount;
    }

    public void setEveryCount(String everyCount)
    {
        this.everyCount = everyCount;
    }

    public String getCountState()
    {
        return countState;
    }

    public void setCountState(String countState)
    {
        this.countState = countState;
    }

    public String getAllQCount()
    {
        return allQCount;
    }

    /**
     * Overrides allQCount in place; the next analysis call replaces it with the JSON value.
     */
    public void setAllQCount(String allQCount)
    {
        this.allQCount = allQCount;
    }

    public String getLevelOneCount()
    {
        return levelOneCount;
    }

    public void setLevelOneCount(String levelOneCount)
    {
        this.levelOneCount = levelOneCount;
    }

    public String getXinflg()
    {
        return xinflg;
    }

    /**
     * Lets the new-data flag be changed, for example to "0", without parsing again; analysis
     * overwrites it on the next call.
     */
    public void setXinflg(String xinflg)
    {
        this.xinflg = xinflg;
    }

}
