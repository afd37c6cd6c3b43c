/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The room the loading step enters: state kept in memory (see LiveRoom). The class starts not
 * started; requestClassStart/requestClassEnd switch getRoomLoginModel().started,
 * requestCloudRecord switches the recording flag, quitRoom marks the room quit and stops
 * publishing.
 */
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.Observable;

public class LiveRoomImpl implements LiveRoom {

    /** The answer to entering: whether the class has already started. */
    public static class RoomLoginModel {
        public boolean started;
    }

    private final long roomId;
    private final IUserModel currentUser;
    private final RoomLoginModel roomLoginModel = new RoomLoginModel();
    private final Recorder recorder = new Recorder();
    private final Player player = new Player();
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final FeatureConfig featureConfig = new FeatureConfig();
    private final PartnerConfig partnerConfig = new PartnerConfig();
    private OnLiveRoomListener onLiveRoomListener;
    private boolean cloudRecording;
    private boolean quit;

    /**
     * @param roomId the room's id, -1 when it was entered by join code
     * @param currentUser the entering user
     */
    public LiveRoomImpl(long roomId, IUserModel currentUser) {
        this.roomId = roomId;
        this.currentUser = currentUser;
    }

    public RoomLoginModel getRoomLoginModel() {
        return roomLoginModel;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public IUserModel getCurrentUser() {
        return currentUser;
    }

    @Override
    public IUserModel getTeacherUser() {
        return isTeacherOrAssistant() ? currentUser : null;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return currentUser != null && currentUser.getType() == LPConstants.LPUserType.Teacher;
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return false;
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return null;
    }

    @Override
    public boolean isUseWebRTC() {
        return false;
    }

    @Override
    public boolean getAutoOpenCameraStatus() {
        return false;
    }

    @Override
    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    @Override
    public PartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    @Override
    public Recorder getRecorder() {
        return recorder;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        this.onLiveRoomListener = listener;
    }

    @Override
    public Observable<LoginConflictModel> getObservableOfLoginConflict() {
        return Observable.never();
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return Observable.never();
    }

    @Override
    public void requestClassStart() {
        roomLoginModel.started = true;
    }

    @Override
    public void requestClassEnd() {
        roomLoginModel.started = false;
    }

    @Override
    public boolean getCloudRecordStatus() {
        return cloudRecording;
    }

    @Override
    public void requestCloudRecord(boolean start) {
        cloudRecording = start;
    }

    @Override
    public String getAVLogFilePath() {
        return "";
    }

    @Override
    public void quitRoom() {
        quit = true;
        recorder.stopPublishing();
    }

    @Override
    public boolean isQuit() {
        return quit;
    }
}
