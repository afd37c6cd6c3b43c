/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Enters the room, once, when the loading page starts: by join code (code, user name, avatar; the
 * user is a student) or by room id (sign, user; a missing user is a student). On the main thread,
 * after the page is shown, it hands the room to the router: a teacher first passes
 * checkTeacherCameraPermission (if refused now, the screen calls setLiveRoom and navigateToMain
 * itself after the permission answer); then setLiveRoom(room) and navigateToMain(). Entering
 * always succeeds; nothing is asked of a server.
 */
package com.baijiayun.live.ui.loading;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LoadingPresenter extends BasePresenter {
    private final LoadingFragment view;
    private final long roomId;
    private final IUserModel user;
    private boolean entered;

    public LoadingPresenter(LoadingFragment view, String code, String name, String avatar) {
        this.view = view;
        this.roomId = -1;
        this.user = student();
    }

    public LoadingPresenter(LoadingFragment view, long roomId, String sign, IUserModel user) {
        this.view = view;
        this.roomId = roomId;
        this.user = user != null ? user : student();
    }

    @Override
    public void subscribe() {
        if (entered) {
            return;
        }
        entered = true;
        final LiveRoomImpl room = new LiveRoomImpl(roomId, user);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!view.isAdded() || routerListener == null) {
                    return;
                }
                if (user.getType() == LPConstants.LPUserType.Teacher
                        && !routerListener.checkTeacherCameraPermission(room)) {
                    return;
                }
                routerListener.setLiveRoom(room);
                routerListener.navigateToMain();
            }
        });
    }

    private static IUserModel student() {
        return new IUserModel() {
            @Override
            public LPConstants.LPUserType getType() {
                return LPConstants.LPUserType.Student;
            }
        };
    }
}
