/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The entered room. The stand-in carries no audio or video: it keeps the room's state (who the
 * current user is, class started, cloud recording, quit, microphone attached, publishing, player
 * muted) and reports it back. Active speakers: an empty list, delivered once to each subscriber
 * (no media is ever published); login conflicts and broadcasts never arrive. The helper types the
 * app reaches through it are nested here, because the app never names them.
 */
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public interface LiveRoom {

    /** Receives the room's errors (negative codes, see LPError). */
    interface OnLiveRoomListener {
        void onError(LPError error);
    }

    /** The local recorder (camera/microphone publisher): state only, nothing is captured. */
    class Recorder {
        private boolean audioAttached;
        private boolean videoAttached;
        private boolean publishing;

        public boolean isVideoAttached() {
            return videoAttached;
        }

        /** Redraws the local video after a rotation; there is none here. */
        public void invalidVideo() {
        }

        public void attachAudio() {
            audioAttached = true;
        }

        public void publish() {
            publishing = true;
        }

        public boolean isPublishing() {
            return publishing;
        }

        public void stopPublishing() {
            publishing = false;
        }
    }

    /** The player of the other users' streams: only its mute state. */
    class Player {
        private boolean muted;

        public void mute() {
            muted = true;
        }

        public void unMute() {
            muted = false;
        }
    }

    /** The speak queue: who is publishing media. */
    class SpeakQueueVM {
        /** Emits the current active speakers (always none) once, then completes. */
        public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
            return Observable.just((List<IMediaModel>) new ArrayList<IMediaModel>());
        }
    }

    /** Feature switches of the room. */
    class FeatureConfig {
        public boolean isShareEnable() {
            return true;
        }
    }

    /** Partner (tenant) settings of the room; no marquee text is configured (liveHorseLamp null). */
    class PartnerConfig {
        public HorseLamp liveHorseLamp;
    }

    /** A marquee (scrolling text) setting. */
    class HorseLamp {
        public String value;
    }

    /** The same user logging in elsewhere; getConflictEndType names that other end. */
    class LoginConflictModel {
        private final String conflictEndType;

        public LoginConflictModel(String conflictEndType) {
            this.conflictEndType = conflictEndType;
        }

        public String getConflictEndType() {
            return conflictEndType;
        }
    }

    long getRoomId();

    IUserModel getCurrentUser();

    /** The teacher in the room, or null when there is none. */
    IUserModel getTeacherUser();

    boolean isTeacherOrAssistant();

    boolean isGroupTeacherOrAssistant();

    LPConstants.LPRoomType getRoomType();

    boolean isUseWebRTC();

    boolean getAutoOpenCameraStatus();

    FeatureConfig getFeatureConfig();

    PartnerConfig getPartnerConfig();

    Recorder getRecorder();

    Player getPlayer();

    SpeakQueueVM getSpeakQueueVM();

    void setOnLiveRoomListener(OnLiveRoomListener listener);

    Observable<LoginConflictModel> getObservableOfLoginConflict();

    Observable<LPKVModel> getObservableOfBroadcast();

    void requestClassStart();

    void requestClassEnd();

    boolean getCloudRecordStatus();

    void requestCloudRecord(boolean start);

    /** Path of the audio/video log file; the stand-in writes none, so the path names no file. */
    String getAVLogFilePath();

    void quitRoom();

    boolean isQuit();
}
