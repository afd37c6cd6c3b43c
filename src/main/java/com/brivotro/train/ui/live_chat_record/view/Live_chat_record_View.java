/*
 * Declares the empty view interface that the chat-record activity implements and passes to its
 * presenter.
 */
package com.brivotro.train.ui.live_chat_record.view;

public interface Live_chat_record_View {
}
