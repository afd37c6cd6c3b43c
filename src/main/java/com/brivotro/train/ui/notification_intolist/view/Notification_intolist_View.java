/*
 * Callbacks the presenter uses to report list results and the header picture to the screen.
 */
package com.brivotro.train.ui.notification_intolist.view;

import com.brivotro.train.entity.NotificationEntity;

import java.util.List;

import org.json.JSONObject;

public interface Notification_intolist_View {

    /**
     * 加载成功
     * @param dataList
     */
    public abstract void loadDataSuccess(List<NotificationEntity> dataList);

    /**
     * 加载失败
     */
    public abstract void loadDataFail();

    /**
     * 刷新和加载状态
     */
    public abstract void setRefreshState();

    /**
     * 加载完毕
     */
    public abstract void loadDataFinish();

    /**
     * 没有数据
     */
    public abstract void noData();
    /**
     * Receives the amtpBgPic object of a SUCCEED response; otherwise userIntegralFail receives the
     * response message.
     */
    public abstract void userIntegralSuccess(JSONObject data);
    public abstract void userIntegralFail(String message);
}
