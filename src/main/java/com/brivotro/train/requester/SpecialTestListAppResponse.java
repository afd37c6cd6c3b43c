/*
 * Callbacks for SpecialTestListApp: onSuccess takes status and JSON, onFailure a throwable and
 * string, plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 专题检测列表
 */
public interface SpecialTestListAppResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
