/*
 * Ties the chat-record screen to its model: the constructor keeps the view it is given and creates
 * its own model instance, and neither field is read afterwards within this class.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.presenter;

import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.model.Live_chat_record_Model;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.model.Live_chat_record_Model_Impl;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.view.Live_chat_record_View;

/**
 * Presenter
 */
public class Live_chat_record_Presenter {
    private Live_chat_record_Model live_chat_record_Model = null;
    private Live_chat_record_View live_chat_record_View = null;

    public Live_chat_record_Presenter(Live_chat_record_View live_chat_record_View) {
        this.live_chat_record_View = live_chat_record_View;
        // A fresh model is made for each presenter, so each screen instance owns its own.
        this.live_chat_record_Model = new Live_chat_record_Model_Impl();
    }
}
