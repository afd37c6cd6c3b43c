/*
 * Callbacks the presenter uses to report whether the entered code was accepted.
 */
package com.brivotro.train.ui.specialtest_code.view;

public interface Specialtest_code_View {
	void checkFail(String message);

	void checkSuccess();
}
