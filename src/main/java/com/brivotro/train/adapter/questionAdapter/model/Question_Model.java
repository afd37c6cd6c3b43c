/*
 * Model contract for the question rows: it builds same-ask request data, reads a response status
 * and detects GIF picture URLs.
 */
package com.brivotro.train.adapter.questionAdapter.model;

import java.util.Map;

import org.json.JSONObject;

public interface Question_Model {
    Map<String, Object> returnDataMap(String userid, String questionid, String sameaskflag);

    boolean success(JSONObject jsonObject);

    boolean isGIF(String picone);
}
