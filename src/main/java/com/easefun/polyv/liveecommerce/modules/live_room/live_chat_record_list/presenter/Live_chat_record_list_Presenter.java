/*
 * Links the chat-list fragment to its model: the constructor stores the fragment and builds a new
 * model, and no other work happens here.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.presenter;

import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.model.Live_chat_record_list_Model;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.model.Live_chat_record_list_Model_Impl;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.view.Live_chat_record_listFragment;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record_list.view.Live_chat_record_list_View;

/**
 * Presenter
 */
public class Live_chat_record_list_Presenter {
    private Live_chat_record_list_Model live_chat_record_list_Model = null;
    private Live_chat_record_list_View live_chat_record_list_View = null;

    /**
     * Accepts the concrete fragment type but keeps it only through the view interface field, so
     * later code here sees just that interface.
     */
    public Live_chat_record_list_Presenter(Live_chat_record_listFragment live_chat_record_list_View) {
        this.live_chat_record_list_View = live_chat_record_list_View;
        this.live_chat_record_list_Model = new Live_chat_record_list_Model_Impl();
    }
}
