/*
 * Result callback: success gets the status and JSON body and may throw JSONException, and failure
 * gets a throwable and message.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 收藏专项测试
 */
public interface GetSpecialTestForCollectionResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();

}
