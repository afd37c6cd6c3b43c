/*
 * Connects a chat record row adapter to its model.
 */
package com.brivotro.train.adapter.live_record_itemAdapter.presenter;

import com.brivotro.train.adapter.live_record_itemAdapter.model.Live_record_item_Model;
import com.brivotro.train.adapter.live_record_itemAdapter.model.Live_record_item_Model_Impl;
import com.brivotro.train.adapter.live_record_itemAdapter.view.Live_record_item_View;

/**
 * 描述：直播间聊天记录详情子项Presenter层，关联View model 的桥梁,父类
 */

public class Live_record_item_Presenter {

	private Live_record_item_Model live_record_item_Model=null;
	private Live_record_item_View live_record_item_View=null;
	
	/**
	 * Live_record_itemAdapter passes itself here, so the view field holds that adapter, and each
	 * presenter makes its own Live_record_item_Model_Impl.
	 */
	public Live_record_item_Presenter(Live_record_item_View live_record_item_View) {
		this.live_record_item_View=live_record_item_View;
		this.live_record_item_Model=new Live_record_item_Model_Impl();
	}
	
}
