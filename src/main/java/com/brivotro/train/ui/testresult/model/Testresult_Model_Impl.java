/*
 * Reads every result field from the response's nested testpaper object. When a key is absent, the
 * JSONException is printed and a fallback is returned: 0 for the score, false for the flags, and
 * null for the strings.
 */
package com.brivotro.train.ui.testresult.model;

import com.brivotro.train.entity.Paper;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class Testresult_Model_Impl implements Testresult_Model {

    @Override
    public int getScore(JSONObject jsonObject) {
        int score = 0;
        try {
            // The score sits one level deeper, under testpaper.testResultScore.score.
            score = RDJSONUtil.getJsonInt(jsonObject.getJSONObject("testpaper").getJSONObject("testResultScore"),"score");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return score;
    }

    @Override
    public Map<String, Object> returnDataMap(String userid, String id, String trainResourcetype, String title) {
        // The sorted TreeMap fixes the key order used for signing, with the lower-case key
        // trainresourcetype.
        Map<String, Object> params = new TreeMap();
        params.put("userid", userid);
        params.put("id", id);
        params.put("trainresourcetype", trainResourcetype);
        params.put("title", title);
        return params;
    }

    @Override
    public boolean collectionSuccess(JSONObject jsonObject) {
        try {
            // Only the exact status "SUCCEED" counts as success. Any other value, or a missing
            // status, gives false.
            if("SUCCEED".equals(jsonObject.getString("status")))
                return true;
            else
                return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean IsAllowedToViewScores(JSONObject jsonObject) {
        int islookresult = 0;
        try {
            islookresult = RDJSONUtil.getJsonInt(jsonObject.getJSONObject("testpaper"), "islookresult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the value 1 grants access, so 0, 2 or a missing object all return false. The same
        // rule holds for islookanswer below.
        return islookresult == 1;
    }

    @Override
    public boolean IsAllowedToViewAnswer(JSONObject jsonObject) {
        int islookanswer = 0;
        try {
            islookanswer = RDJSONUtil.getJsonInt(jsonObject.getJSONObject("testpaper"), "islookanswer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return islookanswer == 1;
    }


    @Override
    public String getCertificate(JSONObject jsonObject) {
        String filepath = null;
        try {
            filepath = jsonObject.getJSONObject("testpaper").getString("filepath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filepath;
    }

    @Override
    public String getXinflg(JSONObject jsonObject) {
        String xinflg = null;
        try {
            xinflg = jsonObject.getJSONObject("testpaper").getString("xinflg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return xinflg;
    }

    @Override
    public Paper getPaper(JSONObject jsonObject) {
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = jsonObject.getJSONObject("testpaper");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A Paper is built even when testpaper is missing, and analyJson then receives null.
        Paper paper = new Paper();
        paper.analyJson(jsonObject1);
        return paper;
    }
}
