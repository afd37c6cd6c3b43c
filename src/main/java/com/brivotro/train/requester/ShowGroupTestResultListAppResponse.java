/*
 * Callbacks for ShowGroupTestResultListApp: onSuccess takes status and JSON, onFailure a throwable
 * and string, plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 获取群组测验结果列表
 */
public interface ShowGroupTestResultListAppResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
