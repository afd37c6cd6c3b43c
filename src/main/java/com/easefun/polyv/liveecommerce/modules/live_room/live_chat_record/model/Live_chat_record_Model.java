package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.model;

/**
 * Model
 */
public interface Live_chat_record_Model {

}
