/*
 * Result callback: success gets the status and JSON body and may throw JSONException, while
 * failure gets a throwable and message.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 课程列表
 */
public interface GetCoursePublishListResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();

}
