/*
 * Declares the model contract for the process and technique screen; it has no methods.
 */
package com.brivotro.train.ui.process_technique.model;

public interface Process_technique_Model {
	
}
