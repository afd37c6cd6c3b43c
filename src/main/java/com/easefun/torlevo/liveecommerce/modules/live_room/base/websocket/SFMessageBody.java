package com.easefun.torlevo.liveecommerce.modules.live_room.base.websocket;

public class SFMessageBody {

    private String content;
    protected int originRetryCount;
    protected int retryCount;

    /**
     * Both counters start equal; toString reports their difference as retries made.
     */
    protected SFMessageBody(String message, int mRetryCount) {
        content = message;
        originRetryCount = mRetryCount;
        retryCount = mRetryCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the original retry count, not the remaining retryCount.
     */
    public int getRetryCount() {
        return originRetryCount;
    }

    @Override
    public String toString() {
        return "--->" + content + "<---" + "; " + (originRetryCount - retryCount) + " retry.";
    }

}
