/*
 * Reads a test-result JSON response into a score, view-permission flags, a certificate path,
 * xinflg and a Paper. It also builds the collection sign map and checks collection status.
 */
package com.brivotro.train.ui.testresult.model;

import com.brivotro.train.entity.Paper;

import java.util.Map;

import org.json.JSONObject;

public interface Testresult_Model {
    int getScore(JSONObject jsonObject);
    Map<String,Object> returnDataMap(String userid, String id, String trainResourcetype, String title);
    boolean collectionSuccess(JSONObject jsonObject);
    boolean IsAllowedToViewScores(JSONObject jsonObject);
    boolean IsAllowedToViewAnswer(JSONObject jsonObject);
    String getCertificate(JSONObject jsonObject);
    String getXinflg(JSONObject jsonObject);
    Paper getPaper(JSONObject jsonObject);
}
