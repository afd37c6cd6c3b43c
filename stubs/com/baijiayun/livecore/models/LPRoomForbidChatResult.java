/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Result of a chat ban: its scope and whether chat is now forbidden (true) or allowed again
 * (false).
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPRoomForbidChatResult {
    public LPConstants.LPForbidChatType type;
    public boolean isForbid;
}
