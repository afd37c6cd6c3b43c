/*
 * Success, failure and finish callbacks; the success handler is declared to throw JSONException
 * while parsing.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取群相关信息
 */
public interface GetTeamInfoResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
