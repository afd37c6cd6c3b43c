/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The media-control order as the room delivers it: whether the student's microphone is to be on.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.imodels.IMediaControlModel;

public class LPResRoomMediaControlModel implements IMediaControlModel {
    private final boolean audioOn;

    public LPResRoomMediaControlModel(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }
}
