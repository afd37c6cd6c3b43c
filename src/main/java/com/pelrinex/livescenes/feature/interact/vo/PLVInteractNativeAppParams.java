/*
 * Holds the parameters for a native interactive app page: a scene code, user and channel details,
 * a session id, an account id, an encrypted account id and a JWT. Every setter, including those on
 * the nested UserInfoDTO and ChannelInfoDTO, returns the object it was called on, so a caller can
 * fill the whole object in one chained expression. Only liveScene (the cloud-class code "0") and
 * the fixed web version string have starting values; the other fields stay null until set.
 */
package com.pelrinex.livescenes.feature.interact.vo;

public class PLVInteractNativeAppParams {
    /**
     * Scene codes are strings rather than ints, and liveScene stores one of them as it is.
     */
    public static final String LIVE_SCENE_CLOUD_CLASS = "0";
    public static final String LIVE_SCENE_LIVE_ECOMMERCE = "1";
    /**
     * 云课页版本
     */
    private final String webVersion = "0.3.3";
    /**
     * 场景 "0" | "1"
     * @see PLVInteractNativeAppParams#LIVE_SCENE_CLOUD_CLASS
     * @see PLVInteractNativeAppParams#LIVE_SCENE_LIVE_ECOMMERCE
     */
    private String liveScene = "0";
    /**
     * 用户信息
     */
    private UserInfoDTO userInfo;
    /**
     * 频道信息
     */
    private ChannelInfoDTO channelInfo;
    /**
     * 直播场次ID
     */
    private String sessionId;
    /**
     * 账号ID
     */
    private String appId;
    /**
     * 账号加密 ID
     */
    private String appSecret;
    /**
     * 开发者鉴权码 JWT
     */
    private String token;


    //<editor-fold defaultstate="collapsed" desc="用户信息">
    public String getLiveScene() {
        return liveScene;
    }

    /**
     * Accepts any string without checking it against the two scene constants, for example
     * setLiveScene(LIVE_SCENE_LIVE_ECOMMERCE).setSessionId(id).
     */
    public PLVInteractNativeAppParams setLiveScene(String liveScene) {
        this.liveScene = liveScene;
        return this;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    /**
     * Keeps the caller's reference, so later changes to that UserInfoDTO show through here; null
     * leaves getUserInfo returning null.
     */
    public PLVInteractNativeAppParams setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * Static, so it can be built without an outer instance, as in new
     * UserInfoDTO().setNick(n).setPic(p).setUserId(id).
     */
    public static class UserInfoDTO {
        /**
         * 用户名
         */
        private String nick;
        /**
         * 用户头像
         */
        private String pic;
        /**
         * 用户 id
         */
        private String userId;

        public String getNick() {
            return nick;
        }

        public UserInfoDTO setNick(String nick) {
            this.nick = nick;
            return this;
        }

        public String getPic() {
            return pic;
        }

        public UserInfoDTO setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public UserInfoDTO setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="频道信息">
    public ChannelInfoDTO getChannelInfo() {
        return channelInfo;
    }

    /**
     * 频道信息
     */
    public PLVInteractNativeAppParams setChannelInfo(ChannelInfoDTO channelInfo) {
        // Like setUserInfo, this keeps the given ChannelInfoDTO by reference and does not copy it.
        this.channelInfo = channelInfo;
        return this;
    }

    /**
     * Pairs a channel id with a room id; neither is checked against the other, and both start as
     * null.
     */
    public static class ChannelInfoDTO {
        /**
         * 频道号
         */
        private String channelId;
        /**
         * 房间号
         */
        private String roomId;

        public String getChannelId() {
            return channelId;
        }

        /**
         * 频道号
         */
        public ChannelInfoDTO setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public String getRoomId() {
            return roomId;
        }

        /**
         * 房间号
         */
        public ChannelInfoDTO setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="sessionId">
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 直播场次ID
     */
    public PLVInteractNativeAppParams setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="appId">
    public String getAppId() {
        return appId;
    }

    /**
     * 账号ID
     */
    public PLVInteractNativeAppParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="appSecret">
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * 账号加密ID
     */
    public PLVInteractNativeAppParams setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="JWT token">
    public String getToken() {
        return token;
    }

    /**
     * 开发者鉴权码 JWT
     */
    public PLVInteractNativeAppParams setToken(String token) {
        // The token is stored as given, with no parsing or validation, and getToken returns it
        // unchanged.
        this.token = token;
        return this;
    }
    //</editor-fold>
}
