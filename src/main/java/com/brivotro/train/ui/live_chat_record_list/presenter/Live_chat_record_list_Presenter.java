/*
 * Links the chat-record list fragment to a model. The fragment passes itself as the view, and the
 * presenter builds its own model. It stores both references and defines no other behaviour.
 */
package com.brivotro.train.ui.live_chat_record_list.presenter;

import com.brivotro.train.ui.live_chat_record_list.model.Live_chat_record_list_Model;
import com.brivotro.train.ui.live_chat_record_list.model.Live_chat_record_list_Model_Impl;
import com.brivotro.train.ui.live_chat_record_list.view.Live_chat_record_list_View;

public class Live_chat_record_list_Presenter {
    //==============================================================================================
    private Live_chat_record_list_Model live_chat_record_list_Model = null;
    private Live_chat_record_list_View live_chat_record_list_View = null;
    //==============================================================================================
    public Live_chat_record_list_Presenter(Live_chat_record_list_View view){
        // The fragment creates a new presenter on every onCreateView, so this view reference
        // belongs to that fragment instance.
        this.live_chat_record_list_View = view;
        // Each presenter owns a fresh model, so no model state carries over between presenters.
        this.live_chat_record_list_Model = new Live_chat_record_list_Model_Impl();
    }
    //==============================================================================================
}
