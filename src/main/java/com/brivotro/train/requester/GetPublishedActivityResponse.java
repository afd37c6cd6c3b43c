/*
 * Callback whose onSuccess may throw JSONException, letting implementers parse the JSON body
 * without catching it.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

public interface GetPublishedActivityResponse {
    public void onSuccess(int statusCode, JSONObject response) throws JSONException;

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
