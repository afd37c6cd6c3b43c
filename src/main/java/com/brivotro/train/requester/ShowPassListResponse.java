/*
 * Callbacks for ShowPassList: onSuccess takes status and JSON, onFailure a throwable and string,
 * plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 获取已通过列表
 */
public interface ShowPassListResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
