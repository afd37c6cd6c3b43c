/*
 * Connects the chat-record adapter, as its view, to a model it builds itself. The constructor
 * stores the view and creates a new Live_record_item_Model_Impl. Both types are empty, so the
 * presenter keeps only these two references.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.presenter;

import com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.model.Live_record_item_Model;
import com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.model.Live_record_item_Model_Impl;
import com.easefun.polyv.liveecommerce.modules.live_room.adapter.live_record_itemAdapter.view.Live_record_item_View;

public class Live_record_item_Presenter {
    private Live_record_item_Model live_record_item_Model=null;//Model操作类
    private Live_record_item_View live_record_item_View=null;//View视图

    public Live_record_item_Presenter(Live_record_item_View live_record_item_View) {
        this.live_record_item_View = live_record_item_View;
        // Each presenter owns its own model instance.
        live_record_item_Model=new Live_record_item_Model_Impl();
    }
}
