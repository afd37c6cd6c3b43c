/*
 * Callbacks for SpecoalTestListAPP: onSuccess takes status and JSON, onFailure a throwable and
 * string, plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 专题检测接口
 */
public interface SpecoalTestListAPPResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
