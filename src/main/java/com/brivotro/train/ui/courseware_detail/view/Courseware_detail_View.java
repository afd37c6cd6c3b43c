/*
 * Callbacks the detail screen implements to receive the message text of collect, like and points
 * replies, split into success and failure.
 */
package com.brivotro.train.ui.courseware_detail.view;

public interface Courseware_detail_View {

    /**
     * 收藏接口返回成功
     */
    void collectionSuccess (String msg);

    /**
     * 收藏接口返回否失败
     */
    void collectionFail (String msg);


    /**
     * 点赞接口返回成功
     */
    void likeSuccess (String msg);

    /**
     * 点赞接口返回否失败
     */
    void likeFail (String msg);

    /**
     * 增加积分接口返回成功
     */
    void userIntegralSuccess (String msg);

    /**
     * 增加积分接口返回否失败
     */
    void userIntegralFail (String msg);

}
