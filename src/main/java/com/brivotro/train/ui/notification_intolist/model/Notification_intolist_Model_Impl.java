/*
 * Turns a parsed notice-list response into the answers the presenter needs: whether the call
 * succeeded, whether the noticeList array has rows, the rows as NotificationEntity objects, and
 * whether the page is the last. Each check catches JSONException itself and falls back to false or
 * a partial list, so callers never see the exception.
 */
package com.brivotro.train.ui.notification_intolist.model;

import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.util.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_intolist_Model_Impl implements Notification_intolist_Model {
    @Override
    public boolean isLastPage(int index, JSONObject jsonObject) {
        return new Page().isLastPage(index,jsonObject);
    }

    @Override
    public boolean hasData(JSONObject jsonObject) {
        try {
            // A missing key or an empty array both count as no data, and a value that is not an
            // array throws and also ends in false.
            if (jsonObject.has("noticeList")) {
                JSONArray array = jsonObject.getJSONArray("noticeList");
                if (array != null
                        && array.length() > 0) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<NotificationEntity> getDataList(JSONObject jsonObject) {
        List<NotificationEntity> dataList = new ArrayList<>();
        // If an element fails to parse, the entities built before it are still returned.
        try {
            JSONArray array = jsonObject.getJSONArray("noticeList");
            for (int i = 0; i < array.length(); i++) {
                NotificationEntity entity = new NotificationEntity();
                entity.analysis(array.getJSONObject(i));
                dataList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public boolean success(JSONObject jsonObject) {
        try {
            if ("SUCCESS".equals(jsonObject.getString("status"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
