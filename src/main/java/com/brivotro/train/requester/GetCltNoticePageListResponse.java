/*
 * Success receives the status code and JSON body, failure receives a throwable and message, then
 * onFinish runs.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * 首页通知消息界面
 */
public interface GetCltNoticePageListResponse {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
