/*
 * Declares no methods; Specialtest_list_Presenter holds its model through this type.
 */
package com.brivotro.train.ui.specialtest_list.model;

public interface Specialtest_list_Model {
}
