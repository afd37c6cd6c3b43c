/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Room-wide presenter of the screen: keeps whether the app runs in the background, the teacher's
 * media, whether the user changed the video layout by hand, and starts cloud recording of the
 * entered room when asked.
 */
package com.baijiayun.live.ui.activity;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.livecore.models.imodels.IMediaModel;

public class GlobalPresenter extends BasePresenter {
    private boolean backstage;
    private boolean videoManipulated;
    private IMediaModel teacherMedia;

    public void switchBackstage(boolean backstage) {
        this.backstage = backstage;
    }

    public void setTeacherMedia(IMediaModel teacherMedia) {
        this.teacherMedia = teacherMedia;
    }

    public boolean isVideoManipulated() {
        return videoManipulated;
    }

    public void setVideoManipulated(boolean videoManipulated) {
        this.videoManipulated = videoManipulated;
    }

    public void doRequestCloudRecord() {
        routerListener.getLiveRoom().requestCloudRecord(true);
    }
}
