/*
 * Empty callback interface that the notification list fragment implements for its presenter.
 */
package com.brivotro.train.ui.notification_list.view;

public interface Notification_list_View {
}
