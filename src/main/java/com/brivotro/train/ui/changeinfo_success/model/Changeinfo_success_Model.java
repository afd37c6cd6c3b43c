/*
 * Model contract for the change-info success screen; it declares no methods.
 */
package com.brivotro.train.ui.changeinfo_success.model;

public interface Changeinfo_success_Model {
	
}
