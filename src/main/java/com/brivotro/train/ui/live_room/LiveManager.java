/*
 * Keeps one process-wide LiveManager, created lazily by shared(), that carries the current live
 * activity, a checkpoint configuration, the user info and a status-change listener between
 * screens. Callers store values with the setters and read them back with the getters. Nothing here
 * fires the listener or clears a field, so each value stays until a setter replaces it.
 */
package com.brivotro.train.ui.live_room;

import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.entity.live.LiveCheckpointEntity;
import com.brivotro.train.entity.live.LiveUserInfo;

public class LiveManager {

    /**
     * Single instance handed out by shared(); it stays null until the first call.
     */
    private static LiveManager dataTransfer;

    //活动
    private LiveActivityEntity activity;
    //配置
    private LiveCheckpointEntity checkpointEntity;


    //监听状态变化

    private LiveStateChanged liveStateChanged;

    public  static interface LiveStateChanged {
        public void onStatusChanged(int status);

    }


    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized LiveManager shared() {
        if (dataTransfer == null) {
            dataTransfer = new LiveManager();
        }
        return dataTransfer;
    }

    public LiveActivityEntity getActivity() {
        return activity;
    }

    public LiveCheckpointEntity getCheckpointEntity() {
        return checkpointEntity;
    }

    public LiveStateChanged getLiveStateChanged() {
        return liveStateChanged;
    }

    public LiveUserInfo getLiveUserInfo() {
        return liveUserInfo;
    }

    public void setActivity(LiveActivityEntity activity) {
        this.activity = activity;
    }

    public void setCheckpointEntity(LiveCheckpointEntity checkpointEntity) {
        this.checkpointEntity = checkpointEntity;
    }

    public void setLiveStateChanged(LiveStateChanged liveStateChanged) {
        this.liveStateChanged = liveStateChanged;
    }

    public void setLiveUserInfo(LiveUserInfo liveUserInfo) {
        this.liveUserInfo = liveUserInfo;
    }

    //用户信息
    private LiveUserInfo liveUserInfo;




}
