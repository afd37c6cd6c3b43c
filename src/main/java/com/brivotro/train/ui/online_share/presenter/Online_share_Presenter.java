/*
 * Presenter for the online share screen: its constructor stores the given view and creates a new
 * model, and it offers no other methods.
 */
package com.brivotro.train.ui.online_share.presenter;

import com.brivotro.train.ui.online_share.model.Online_share_Model;
import com.brivotro.train.ui.online_share.model.Online_share_Model_Impl;
import com.brivotro.train.ui.online_share.view.Online_share_View;

public class Online_share_Presenter {

    private Online_share_Model  online_share_Model=null;
    private Online_share_View   online_share_View=null;

    public Online_share_Presenter(Online_share_View online_share_View) {
        this.online_share_View=online_share_View;
        // Each presenter builds its own model instance rather than receiving one.
        online_share_Model=new Online_share_Model_Impl();
    }

}
