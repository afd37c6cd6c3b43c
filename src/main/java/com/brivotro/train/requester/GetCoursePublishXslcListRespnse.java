/*
 * Success, failure and finish callbacks; the success handler is declared to throw JSONException
 * while parsing.
 */
package com.brivotro.train.requester;

import org.json.JSONException;
import org.json.JSONObject;

public interface GetCoursePublishXslcListRespnse {
    void onSuccess(int statusCode, JSONObject response) throws JSONException;

    void onFailure(Throwable e, String s);

    void onFinish();

}
