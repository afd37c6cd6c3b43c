/*
 * Success receives the status code and JSON body, failure receives a throwable and message, plus
 * onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GetCltActivityPageListResponse {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
