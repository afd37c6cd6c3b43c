/*
 * Model implementation with no members, created by the notification list presenter.
 */
package com.brivotro.train.ui.notification_list.model;

public class Notification_list_Model_Impl implements Notification_list_Model {
}
