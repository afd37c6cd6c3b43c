/*
 * Event that carries one mutable text field; the setter lets the text change after construction.
 */
package com.brivotro.train.util;

/**
 * EventBus 消息：只带一段文字（如直播间用 "7777" 通知关闭页面）。
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
