/*
 * Success receives the status code and JSON body, failure receives a throwable and message, plus
 * onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 专项测试测试结果
 */
public interface GetSpecialTestResultResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();

}
