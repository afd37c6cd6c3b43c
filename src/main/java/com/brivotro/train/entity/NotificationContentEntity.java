/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivotro.train.entity;

public class NotificationContentEntity {
}
