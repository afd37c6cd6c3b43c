/*
 * Holds one message's text with a retry budget, keeping the starting count beside the remaining
 * one so the text form can report how many retries were used.
 */
package com.brivotro.train.util.websocket;

public class SFMessageBody {

    protected int retryCount;//剩余次数
    protected int originRetryCount;//原始次数
    private String content;

    protected SFMessageBody(String content, int retryCount) {
        this.content = content;
        this.originRetryCount = retryCount;
        this.retryCount = originRetryCount;
    }

    public String getContent() {
        return content;
    }


    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String toString() {
        // Retries used are the original count minus the remaining one; for example, built with 3
        // and now at 1, it prints "2 retry.".
        return "--->" + content + "<---; " + (originRetryCount - retryCount) + " retry.";
    }

}
