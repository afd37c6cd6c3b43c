/*
 * Pairs a message string with a retry budget. originRetryCount keeps the starting value,
 * retryCount holds what remains, and toString reports how many retries have been spent.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base.websocket;

public class SFMessageBody {

    private String content;
    protected int originRetryCount;
    protected int retryCount;

    protected SFMessageBody(String message, int mRetryCount) {
        content = message;
        originRetryCount = mRetryCount;
        retryCount = mRetryCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the remaining retry count.
     */
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String toString() {
        // For example, starting at 5 with 3 left prints "2 retry.".
        return "--->" + content + "<---" + "; " + (originRetryCount - retryCount) + " retry.";
    }

}
