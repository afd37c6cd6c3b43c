/*
 * Declares the empty view interface that the chat-record list fragment implements and passes to
 * its presenter.
 */
package com.brivotro.train.ui.live_chat_record_list.view;

public interface Live_chat_record_list_View {
}
