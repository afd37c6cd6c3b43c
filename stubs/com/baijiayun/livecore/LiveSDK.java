/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Global SDK settings: whether entering checks that the teacher is the only one (the app clears it
 * after the first entry) and how audio is played out (always as a voice call here).
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;

public class LiveSDK {
    public static boolean checkTeacherUnique = false;

    private static LPConstants.VoiceType audioOutput = LPConstants.VoiceType.VOICE_CALL;

    public static LPConstants.VoiceType getAudioOutput() {
        return audioOutput;
    }
}
