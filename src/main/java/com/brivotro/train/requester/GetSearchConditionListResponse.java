/*
 * Callback implemented anonymously by both search fragments and passed to Requester.GET; onSuccess
 * declares no checked exception.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

public interface GetSearchConditionListResponse<T> {
    public void onSuccess(int statusCode, JSONObject response);

    public void onFailure(Throwable e, String s);

    public void onFinish();
}
