package com.brivotro.train.ui.group_test_paper_list.model;

import com.brivotro.train.entity.SpecialTestEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group_test_paper_list_Model_Impl
 * 云课堂题组测试数据层: reads the groupTestPaperListApp.do answer, whose tests are in
 * "testPaperList" and whose success is a "status" of "SUCCEED".
 */
public class Group_test_paper_list_Model_Impl implements Group_test_paper_list_Model {

    @Override
    public boolean success(JSONObject object) {
        // A missing "status" is caught and counts as failure.
        try {
            // Only the exact string "SUCCEED" counts; a different case or spacing is a failure.
            if ("SUCCEED".equals(object.getString("status"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean hasData(JSONObject object) {
        try {
            // The has() check keeps a missing list from throwing, but a "testPaperList" that is
            // not an array still throws and ends as false.
            if (object.has("testPaperList")) {
                JSONArray array = object.getJSONArray("testPaperList");
                // An empty array counts as no data, the same as a missing key.
                if (array != null && array.length() > 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<SpecialTestEntity> getDataList(JSONObject object) {
        // Always returns a list; a parse error part way through keeps the entries already read.
        List<SpecialTestEntity> list = new ArrayList<SpecialTestEntity>();
        try {
            // This does not check hasData first; a missing or non-array "testPaperList" is logged
            // and yields an empty list.
            JSONArray array = object.getJSONArray("testPaperList");
            for (int i = 0; i < array.length(); i++) {
                SpecialTestEntity entity = new SpecialTestEntity();
                entity.analyseJson(array.getJSONObject(i));
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
