/*
 * Three-method result callback; onSuccess declares no checked exception, so JSON parsing needs a
 * local catch.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GetAudiSportPicForPageResponse {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
