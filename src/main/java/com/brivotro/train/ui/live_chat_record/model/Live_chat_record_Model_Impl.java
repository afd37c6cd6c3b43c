/*
 * Gives the chat-record model interface an implementation with no members, which the presenter
 * creates for itself.
 */
package com.brivotro.train.ui.live_chat_record.model;

public class Live_chat_record_Model_Impl implements Live_chat_record_Model {
}
