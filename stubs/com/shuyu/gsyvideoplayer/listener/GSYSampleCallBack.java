/*
 * Stand-in for GSYVideoPlayer v5/6 (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack), not
 * served by any registry (the library plays through ijkplayer's native code): the player's event
 * callback with empty defaults, so callers override only the events they want. The player passes
 * the video title first and itself second in objects.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** The video is ready and has started playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The player went to full screen. */
    public void onEnterFullscreen(String url, Object... objects) {
    }

    /** The player came back from full screen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
