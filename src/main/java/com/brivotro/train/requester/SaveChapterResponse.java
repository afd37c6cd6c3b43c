/*
 * Callbacks for SaveChapter: onSuccess takes status and JSON, onFailure a throwable and string,
 * plus onFinish.
 */
package com.brivotro.train.requester;

import org.json.JSONObject;

/**
 * @Description: 保存章节
 */
public interface SaveChapterResponse {
    void onSuccess(int statusCode, JSONObject response);

    void onFailure(Throwable e, String s);

    void onFinish();
}
