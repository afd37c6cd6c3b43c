/*
 * Notification model that the notification presenter creates; it adds no members.
 */
package com.brivotro.train.adapter.notificationAdapter.model;

public class Notification_Model_Impl implements Notification_Model {
}
