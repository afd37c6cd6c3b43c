package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.view;

/**
 * View
 */
public interface Live_chat_record_View {

}
