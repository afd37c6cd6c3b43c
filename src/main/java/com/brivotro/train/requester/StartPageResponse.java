/*
 * Callbacks for StartPage: onSuccess takes status and JSON, onFailure a throwable and string, plus
 * onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 开始页请求
 */
public interface StartPageResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
