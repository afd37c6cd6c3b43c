/*
 * Event class with no fields or methods, so its instances carry no data.
 */
package com.brivotro.train.event;

public class NoticEvent {

}
