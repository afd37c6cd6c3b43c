/*
 * Pairs a notification view with a new model implementation. The constructor stores both, and the
 * class declares no other members that act on them.
 */
package com.brivotro.train.adapter.notificationAdapter.presenter;

import com.brivotro.train.adapter.notificationAdapter.model.Notification_Model;
import com.brivotro.train.adapter.notificationAdapter.model.Notification_Model_Impl;
import com.brivotro.train.adapter.notificationAdapter.view.Notification_View;

public class Notification_Presenter {
    private Notification_Model notification_Model = null;
    private Notification_View notification_View = null;

    public Notification_Presenter(Notification_View notification_View) {
        this.notification_View = notification_View;
        // Each presenter builds its own model instance instead of receiving one.
        notification_Model = new Notification_Model_Impl();
    }
}
