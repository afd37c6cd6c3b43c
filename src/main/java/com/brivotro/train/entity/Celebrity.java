/*
 * Holds one ranked user's id, name, photo, dealer, post, title and points, all as strings, filled
 * by exJson. exJson overwrites every field and turns an empty points value into "0", so integral
 * never comes out of the parser as an empty string. Values stored later through setIntegral are
 * not checked.
 */
package com.brivotro.train.entity;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

/**
 * 名人榜中的一位用户（selectuserbypost.do 的 aitpUserList，按岗位查询）。
 */
public class Celebrity {
    private String userid;
    private String username;//姓名
    private String photo;//头像
    private String dealername;//经销商
    private String post;//岗位
    private String usertitle;//称号
    /**
     * Points are kept as text, so a caller that sorts or adds them must parse the string first.
     */
    private String integral;//积分

    /**
     * Reads the seven keys in field order; any other key is ignored.
     */
    public void exJson(JSONObject jsonObject) {
        userid = RDJSONUtil.getJsonString(jsonObject, "userid");
        username = RDJSONUtil.getJsonString(jsonObject, "username");
        photo = RDJSONUtil.getJsonString(jsonObject, "photo");
        dealername = RDJSONUtil.getJsonString(jsonObject, "dealername");
        post = RDJSONUtil.getJsonString(jsonObject, "post");
        usertitle = RDJSONUtil.getJsonString(jsonObject, "usertitle");
        integral = RDJSONUtil.getJsonString(jsonObject, "integral");
        // Only the exact empty string is replaced: "" becomes "0", while " " and "12" pass through
        // unchanged. A null stays null, because "".equals(null) is false.
        if ("".equals(integral)) {
            integral = "0";
        }
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getUsertitle() {
        return usertitle;
    }

    public void setUsertitle(String usertitle) {
        this.usertitle = usertitle;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * Stores any value, including "", without the "0" substitution exJson applies.
     */
    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
