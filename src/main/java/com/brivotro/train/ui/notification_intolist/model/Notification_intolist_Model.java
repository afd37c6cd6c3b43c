package com.brivotro.train.ui.notification_intolist.model;

import com.brivotro.train.entity.NotificationEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Contract the presenter uses to read a notice-list response; every method takes the parsed JSON
 * body of one page request.
 */
public interface Notification_intolist_Model {
    /**
     * 判断是否是最后一页
     * @param index
     * @param jsonObject
     * @return
     */
    public boolean isLastPage(int index,JSONObject jsonObject);

    /**
     * 是否有数据
     * @param jsonObject
     * @return
     */
    public boolean hasData(JSONObject jsonObject);

    /**
     * 通过json对象来解析返回为list
     * @param jsonObject
     * @return
     */
    public List<NotificationEntity> getDataList(JSONObject jsonObject);

    /**
     * 判断请求是否成功
     * @param jsonObject
     * @return
     */
    public boolean success(JSONObject jsonObject);
}
