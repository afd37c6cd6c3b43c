/*
 * Callbacks for UnnamedCourse: onSuccess takes status and JSON, onFailure a throwable and string,
 * plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 未命名课程请求
 */
public interface UnnamedCourseResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
