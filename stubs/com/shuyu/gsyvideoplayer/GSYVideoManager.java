/*
 * Stand-in for GSYVideoPlayer v5/6 (com.shuyu.gsyvideoplayer.GSYVideoManager), not served by any
 * registry (the library plays through ijkplayer's native code): keeps track of the one player that
 * is playing and pauses, resumes or releases it for the screen's lifecycle. Starting another player
 * releases the previous one, so only one video plays at a time.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private StandardGSYVideoPlayer currentPlayer;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Whether the sound of the playing video is switched off. */
    public void setNeedMute(boolean needMute) {
        // Only stored in this stub; the library switches the playing video's sound off with it.
        this.needMute = needMute;
    }

    /**
     * Makes the given player the one that plays; the one playing before it is released.
     */
    public synchronized void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /**
     * Leaves a full-screen player window if one is shown and returns true then. Players here never
     * open a separate full-screen window, so there is none to leave.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().currentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /**
     * @param seek whether to go back to the position the video was paused at
     */
    public static void onResume(boolean seek) {
        StandardGSYVideoPlayer player = instance().currentPlayer;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        synchronized (manager) {
            if (manager.currentPlayer != null) {
                manager.currentPlayer.release();
                manager.currentPlayer = null;
            }
        }
    }
}
