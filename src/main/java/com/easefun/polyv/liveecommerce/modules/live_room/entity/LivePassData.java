/*
 * Keeps the current checkpoint list in a static field shared by the whole process. savePassList
 * parses data.passList from a response into LiveCheckpointEntity objects, marks each one
 * published, and replaces the shared list. getPassList returns that list, and updatePass copies a
 * new start time into the matching entry. The context and key parameters are not used by these
 * methods.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import android.content.Context;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePassData {
    /**
     * Starts as an empty list, so getPassList called before any save returns an empty list rather
     * than null.
     */
    public static List<LiveCheckpointEntity> passListInfo;

    static {
        passListInfo = new ArrayList();
    }

    public static List<LiveCheckpointEntity> getPassList(Context context, String key) {
        return passListInfo;
    }

    public static List<LiveCheckpointEntity> savePassList(Context context, JSONObject jsonObject, String key) {
        jsonObject = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
        JSONArray jsonarray = RDJsonUtils.getJSONArray(jsonObject, "passList", new JSONArray());
        // With passId 3, checkpoints with showindex 1 and 2 are marked published, and those with 3
        // or 4 are not. A missing passId falls back to 0, which leaves every non-negative
        // showindex unpublished.
        int currentPassId = RDJsonUtils.getInt(jsonObject, "passId", 0);
        List<LiveCheckpointEntity> checkpointEntityList = new ArrayList<LiveCheckpointEntity>();
        checkpointEntityList.clear();
        // This try wraps the whole loop, so a JSONException at element i stops parsing there.
        // Entries before i are kept, and that partial list still replaces passListInfo.
        try {
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jSONObject = jsonarray.getJSONObject(i);
                LiveCheckpointEntity passLift = LiveCheckpointEntity.objectFromJSONObject(jSONObject);
                //设置本地状态。已发布：showindex 小于 passId。未发布：大于或等于 passId。
                passLift.setPublished(passLift.getShowindex() < currentPassId);
                checkpointEntityList.add(passLift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the reference instead of refilling the old list, so lists handed out earlier by
        // getPassList keep their old contents.
        passListInfo = checkpointEntityList;
        return passListInfo;
    }

    /**
     * Linear search by id that copies only starttime and stops at the first match. If no id
     * matches, nothing changes.
     */
    public static void updatePass(LiveCheckpointEntity passLift, Context context) {
        //刷新有变化的关卡数据
        for (int i = 0; i < passListInfo.size(); i++) {
            LiveCheckpointEntity oldLiveCheckpointEntity = passListInfo.get(i);
            if (oldLiveCheckpointEntity.getId() == passLift.getId()) {
                oldLiveCheckpointEntity.setStarttime(passLift.getStarttime());
                break;
            }

        }
    }
}
