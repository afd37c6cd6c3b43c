/*
 * Declares no methods; Specialtest_list_Presenter takes its view through this type.
 */
package com.brivotro.train.ui.specialtest_list.view;

public interface Specialtest_list_View {
}
