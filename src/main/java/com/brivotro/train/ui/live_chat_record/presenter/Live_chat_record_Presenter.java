/*
 * Ties the chat-record screen's view to a model. The activity passes itself in as the view, and
 * the presenter builds its own model instance. It keeps both references and defines no other
 * behaviour.
 */
package com.brivotro.train.ui.live_chat_record.presenter;

import com.brivotro.train.ui.live_chat_record.model.Live_chat_record_Model;
import com.brivotro.train.ui.live_chat_record.model.Live_chat_record_Model_Impl;
import com.brivotro.train.ui.live_chat_record.view.Live_chat_record_View;

public class Live_chat_record_Presenter {
    //==============================================================================================
    private Live_chat_record_Model live_chat_record_Model = null;
    private Live_chat_record_View live_chat_record_View = null;
    //==============================================================================================
    public Live_chat_record_Presenter(Live_chat_record_View view){
        // The view is whatever the caller passes, here the activity itself, so the presenter keeps
        // a reference to it for its own lifetime.
        this.live_chat_record_View = view;
        // The model is built here rather than passed in, so each presenter owns a fresh
        // Live_chat_record_Model_Impl.
        this.live_chat_record_Model = new Live_chat_record_Model_Impl();
    }
    //==============================================================================================
}
