/*
 * Presenter for the notification list screen: its constructor stores the view it is given and
 * builds its own model, and it offers no other methods.
 */
package com.brivotro.train.ui.notification_list.presenter;

import com.brivotro.train.ui.notification_list.model.Notification_list_Model;
import com.brivotro.train.ui.notification_list.model.Notification_list_Model_Impl;
import com.brivotro.train.ui.notification_list.view.Notification_list_View;

public class Notification_list_Presenter {

    private Notification_list_Model  notification_list_Model=null;
    private Notification_list_View   notification_list_View=null;
    public Notification_list_Presenter(Notification_list_View notification_list_View ){
        this.notification_list_View=notification_list_View;
        // Each presenter gets a fresh model instance here rather than receiving one from the
        // caller.
        notification_list_Model=new Notification_list_Model_Impl();
    }
}
