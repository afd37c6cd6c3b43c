/*
 * Model contract for notifications; it declares no methods.
 */
package com.brivotro.train.adapter.notificationAdapter.model;

public interface Notification_Model {
}
