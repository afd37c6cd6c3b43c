package com.brivotro.train.adapter.live_record_itemAdapter.model;

/**
 * 描述：直播间聊天记录详情子项model层，实现类，用户处理业务逻辑，父类
 */

public class Live_record_item_Model_Impl implements Live_record_item_Model {


}
