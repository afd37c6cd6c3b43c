package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.model;

/**
 * Model 实现部分
 */
public class Live_chat_record_Model_Impl implements Live_chat_record_Model {

}
