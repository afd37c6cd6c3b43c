/*
 * Empty marker interface for the notification list model; it declares no methods.
 */
package com.brivotro.train.ui.notification_list.model;

public interface Notification_list_Model {
}
