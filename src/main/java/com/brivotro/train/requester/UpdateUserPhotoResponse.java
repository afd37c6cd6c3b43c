/*
 * Callbacks for the UpdateUserPhoto request: onSuccess gets status and JSON, may throw
 * JSONException; onFailure; onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 修改用户头像
 */
public interface UpdateUserPhotoResponse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();
}
