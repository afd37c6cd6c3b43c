package com.brivotro.train.adapter.live_record_itemAdapter.model;

/**
 * 描述：直播间聊天记录详情子项model层 业务逻辑层
 */

public interface Live_record_item_Model {



}
