/*
 * Success, failure and finish callbacks; onSuccess may let a JSONException from parsing escape.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

public interface CollectionResponse {
    public void onSuccess(int statusCode, JSONObject response) throws JSONException;

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
