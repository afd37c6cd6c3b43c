/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * One chat-history message as the chat input shows it. Messages order by their time text (a null
 * time first), so a reversed sort puts the newest first.
 */
package com.baijiayun.live.ui.chat;

public class SDKLiveChatInfoEntity implements Comparable<SDKLiveChatInfoEntity> {
    private String time;
    private String userNumber;
    private String userRole;
    private String userName;
    private String content;

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int compareTo(SDKLiveChatInfoEntity other) {
        String mine = time == null ? "" : time;
        String theirs = other.time == null ? "" : other.time;
        return mine.compareTo(theirs);
    }
}
