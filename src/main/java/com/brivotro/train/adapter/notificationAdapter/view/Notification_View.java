/*
 * Empty view contract for the notification presenter; it declares no methods.
 */
package com.brivotro.train.adapter.notificationAdapter.view;

public interface Notification_View {
}
