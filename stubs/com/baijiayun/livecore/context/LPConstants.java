/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Constant groups the app's live room compares against; only the values the app names exist, the
 * others are left out.
 */
package com.baijiayun.livecore.context;

public class LPConstants {

    /** Kind of user in the room. */
    public enum LPUserType {
        Teacher, Student
    }

    /** Which video source a teacher opened or closed. */
    public enum MediaSourceType {
        ExtCamera, ExtScreenShare, MainScreenShare
    }

    /** Scope of a chat ban. */
    public enum LPForbidChatType {
        TYPE_ALL
    }

    /** How the room's audio is played out. */
    public enum VoiceType {
        VOICE_CALL
    }

    /** Room type; the stand-in's rooms report none (null). */
    public enum LPRoomType {
    }

    /** How slides are shown; the stand-in shows no slides. */
    public enum LPPPTShowWay {
    }
}
