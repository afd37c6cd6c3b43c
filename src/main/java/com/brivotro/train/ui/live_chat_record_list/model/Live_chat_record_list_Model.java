/*
 * Declares the empty interface through which the chat-record list presenter holds its model.
 */
package com.brivotro.train.ui.live_chat_record_list.model;

public interface Live_chat_record_list_Model {
}
