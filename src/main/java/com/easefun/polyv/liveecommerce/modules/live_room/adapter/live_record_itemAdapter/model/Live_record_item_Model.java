package com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.model;

/**
 * Empty model type that the chat-record presenter holds.
 */
public interface Live_record_item_Model {
}
