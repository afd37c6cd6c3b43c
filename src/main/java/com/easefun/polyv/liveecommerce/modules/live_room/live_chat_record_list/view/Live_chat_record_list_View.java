package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.view;

/**
 * View
 */
public interface Live_chat_record_list_View {

}
