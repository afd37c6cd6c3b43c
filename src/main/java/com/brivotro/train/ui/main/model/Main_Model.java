/*
 * Empty interface for the main screen's model; it declares no methods.
 */
package com.brivotro.train.ui.main.model;

public interface Main_Model {
}
