/*
 * Declares what the process and technique presenter may call on its view; it has no methods.
 */
package com.brivotro.train.ui.process_technique.view;

public interface Process_technique_View {
}
