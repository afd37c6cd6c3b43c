/*
 * Carries the result of a playback login: a channel type fixed at construction, plus origin and
 * playback-type strings that can be set later. getChannelType converts the stored type to the
 * older enum, and isVodAndListType tests the two strings.
 */
package com.pelrinex.livescenes.feature.login;

import com.easefun.polyv.livescenes.config.PolyvLiveChannelType;
import com.pelrinex.livescenes.config.PLVLiveChannelType;

/**
 * 回放登录结果
 */
public class PLVPlaybackLoginResult {

    /**
     * 直播类型 新类型
     */
    private PLVLiveChannelType channelType;
    /**
     * 登录回放播放时，回放的来源：Playback（直播回放） 或者 vod（云点播）
     */
    private String playbackOrigin;
    /**
     * 登录回放播放时，回放的播放类型：list回放列表，group回放组（多视频）
     */
    private String playbackType;

    /* 构造函数 */

    /**
     * @param type 直播类型
     */
    public PLVPlaybackLoginResult(PLVLiveChannelType type) {
        // Passes null for origin and type, so isVodAndListType returns false until both are set.
        this(type, null, null);
    }

    /**
     * @param channelType    直播类型
     * @param playbackOrigin 回放的来源：Playback（直播回放） 或者 vod（云点播）
     * @param playbackType   回放的播放类型：list回放列表，group回放组
     */
    public PLVPlaybackLoginResult(PLVLiveChannelType channelType, String playbackOrigin, String playbackType) {
        this.channelType = channelType;
        this.playbackOrigin = playbackOrigin;
        this.playbackType = playbackType;
    }

    /* 直播类型 */

    public PolyvLiveChannelType getChannelType() {
        // Maps the stored type on every call rather than keeping an old-style copy.
        return PolyvLiveChannelType.mapFromNewType(getChannelTypeNew());
    }

    public PLVLiveChannelType getChannelTypeNew() {
        return channelType;
    }

    /* 回放的来源：Playback（直播回放） 或者 vod（云点播） */
    public String getPlaybackOrigin() {
        return playbackOrigin;
    }

    public void setPlaybackOrigin(String playbackOrigin) {
        this.playbackOrigin = playbackOrigin;
    }


    /**
     * 获取 回放的播放类型：list回放列表，group回放组。
     */
    public String getPlaybackType() {
        return playbackType;
    }

    public void setPlaybackType(String playbackType) {
        this.playbackType = playbackType;
    }


    /**
     * 是否是 云点播 且 回放列表 类型
     */
    public boolean isVodAndListType() {
        // Putting the constant first keeps null fields from throwing. Origin "vod" with type
        // "group" gives false; only an exact, case-sensitive "vod" and "list" gives true.
        return "vod".equals(playbackOrigin) && "list".equals(playbackType);
    }

}
