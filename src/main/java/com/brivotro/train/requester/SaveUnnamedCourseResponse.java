/*
 * Callbacks for SaveUnnamedCourse: onSuccess takes status and JSON, onFailure a throwable and
 * string, plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 保存未命名课程
 */
public interface SaveUnnamedCourseResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
