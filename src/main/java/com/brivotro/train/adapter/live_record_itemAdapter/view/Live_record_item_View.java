package com.brivotro.train.adapter.live_record_itemAdapter.view;

/**
 * 描述：直播间聊天记录详情子项view显示层，父类
 */

public interface Live_record_item_View {
	

}
