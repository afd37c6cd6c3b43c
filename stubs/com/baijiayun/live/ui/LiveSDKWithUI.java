/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Entry point of the SDK's UI layer; here only the callback types the live-room screen's hooks
 * use: the hosting app's share, exit, room-lifecycle and login-conflict listeners, and the exit
 * callback they answer with.
 */
package com.baijiayun.live.ui;

import android.content.Context;

import java.util.ArrayList;

public class LiveSDKWithUI {

    /** Answer to an exit question: leave the room, or stay. */
    public interface LPRoomExitCallback {
        void exit();

        void cancel();
    }

    /** The hosting app asked whether the user may leave the room. */
    public interface LPRoomExitListener {
        void onRoomExit(Context context, LPRoomExitCallback callback);
    }

    /** The hosting app's sharing: data for a room, the offered channels, a channel picked. */
    public interface LPShareListener {
        void getShareData(Context context, long roomId);

        ArrayList<String> setShareList();

        void onShareClicked(Context context, int type);
    }

    /** Switches the screen to another room. */
    public interface RoomChangeListener {
        void changeRoom(long roomId, String name);
    }

    /** Told when the room screen comes back to the foreground; may switch it to another room. */
    public interface RoomLifeCycleListener {
        void onResume(Context context, RoomChangeListener listener);
    }

    /** The same user logged in from another end; the app decides whether to leave. */
    public interface RoomEnterConflictListener {
        void onConflict(Context context, String conflictEndType, LPRoomExitCallback callback);
    }
}
