/*
 * Keeps the live room's checkpoint list in one static field that the whole process shares.
 * savePassList parses data.passList from a response and marks each checkpoint published when its
 * showindex is below data.passId. It then replaces the shared list with the result. getPassList
 * returns that same list, and updatePass copies a start time into the matching entry in place.
 * Both of these see only what the last savePassList stored, and the list is empty before the first
 * call.
 */
package com.brivotro.train.entity.live;

import android.content.Context;

import com.brivotro.train.util.RDJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePassData {

    // 直播关卡信息
    public static List<LiveCheckpointEntity> passListInfo = new ArrayList<>();

    public static List<LiveCheckpointEntity> savePassList(Context context, JSONObject response, String liveID) {

        // Missing data, passList or passId fall back to an empty object, an empty array and 0, so
        // a malformed response yields an empty list instead of throwing.
        JSONObject jsonObject = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
        JSONArray passList = RDJsonUtils.getJSONArray(jsonObject, "passList", new JSONArray());
        int passId = RDJsonUtils.getInt(jsonObject, "passId", 0);
        // A fresh list is built and swapped into the static field only at the end, so a caller
        // still holding the previous list does not see it change.
        List<LiveCheckpointEntity> passListInfo = new ArrayList<>();

        passListInfo.clear();

        try {
            for (int i = 0; i < passList.length(); i++) {
                LiveCheckpointEntity liveCheckpointEntity = LiveCheckpointEntity.objectFromJSONObject(passList.getJSONObject(i));
                // For example, with passId 3, checkpoints with showindex 1 and 2 are published and
                // showindex 3 is not.
                if (liveCheckpointEntity.getShowindex() < passId) {
                    liveCheckpointEntity.setPublished(true); // 已发布
                } else {
                    liveCheckpointEntity.setPublished(false); // 未发布
                }
                passListInfo.add(liveCheckpointEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LivePassData.passListInfo = passListInfo;
        return LivePassData.passListInfo;
    }


    /**
     * context and liveId are ignored, so the list is not filtered by live id.
     */
    public static List<LiveCheckpointEntity> getPassList(Context context, String liveId) {
        return passListInfo;
    }


    /**
     * Matches on id and stops at the first hit, copying only the start time. If no entry matches,
     * nothing changes.
     */
    public static void updatePass(LiveCheckpointEntity entity, Context context) {
        for (int j = 0; j < passListInfo.size(); j++) {
            LiveCheckpointEntity liveCheckpointEntity = passListInfo.get(j);

            if (liveCheckpointEntity.getId() == entity.getId()) {
                liveCheckpointEntity.setStarttime(entity.getStarttime());
                break;

            }
        }
    }

}
