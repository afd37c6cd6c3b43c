/*
 * Holds the non-Android logic behind the same-ask request. It builds the map that the presenter
 * signs, decides success from a response body, and classifies picture URLs as GIF or not.
 */
package com.brivotro.train.adapter.questionAdapter.model;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Question_Model_Impl implements Question_Model {
    @Override
    public Map<String, Object> returnDataMap(String userid, String questionid, String sameaskflag) {
        // A TreeMap keeps keys sorted, so iteration always yields questionid, sameaskflag, userid,
        // whatever order they were put in.
        Map<String, Object> map = new TreeMap<>();
        map.put("userid", userid);
        map.put("questionid", questionid);
        map.put("sameaskflag", sameaskflag);
        return map;
    }

    @Override
    public boolean success(JSONObject jsonObject) {
        try {
            // Only the exact string SUCCEED counts as success. A body with no status key makes
            // getString throw, and that is reported as false.
            if ("SUCCEED".equals(jsonObject.getString("status"))) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isGIF(String picone) {
        // This is a substring test in three fixed spellings: "a.gif?x=1" and "a.GIF" match, but
        // "a.gIf" does not. A null picone throws NullPointerException.
        if (picone.contains(".gif") || picone.contains(".GIF") || picone.contains(".Gif")) {
            return true;
        } else {
            return false;
        }
    }
}
