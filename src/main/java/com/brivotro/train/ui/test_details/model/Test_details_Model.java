/*
 * Contract for the test-details data rules: formatting the attempt limit, deciding whether a
 * verification code is needed, building request parameter maps and reading success flags from
 * server JSON.
 */
package com.brivotro.train.ui.test_details.model;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface Test_details_Model {
    String getChanceNum(SpecialTestEntity specialTestEntity);

    boolean isNeedCose(SpecialTestEntity specialTestEntity);

    Map<String, Object> returnDataMap(String paperid, String userid);

    Map<String, Object> returnDataMap(String vcode, String paperid, String userid);

    boolean success(JSONObject jsonObject) throws JSONException;

    boolean CheckSpecialTestSuccess(JSONObject jsonObject);
}
