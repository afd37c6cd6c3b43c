/*
 * Declares the empty interface through which the chat-record presenter holds its model.
 */
package com.brivotro.train.ui.live_chat_record.model;

public interface Live_chat_record_Model {
}
