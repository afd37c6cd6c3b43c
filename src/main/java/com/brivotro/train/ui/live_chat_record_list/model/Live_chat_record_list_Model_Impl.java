/*
 * Gives the chat-record list model interface an implementation with no members, created by the
 * list presenter.
 */
package com.brivotro.train.ui.live_chat_record_list.model;

public class Live_chat_record_list_Model_Impl implements Live_chat_record_list_Model {
}
