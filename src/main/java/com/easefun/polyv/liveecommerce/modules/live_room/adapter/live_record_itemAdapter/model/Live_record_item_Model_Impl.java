package com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.model;

/**
 * Empty model implementation that the presenter creates in its constructor.
 */
public class Live_record_item_Model_Impl implements  Live_record_item_Model{
    public Live_record_item_Model_Impl() {

    }
}
