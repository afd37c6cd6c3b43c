/*
 * Empty view type that the chat-record adapter implements and hands to its presenter.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.view;

public interface Live_record_item_View {
}
