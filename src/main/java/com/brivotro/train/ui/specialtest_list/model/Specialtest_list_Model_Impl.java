/*
 * Empty implementation that Specialtest_list_Presenter creates as its model in its constructor.
 */
package com.brivotro.train.ui.specialtest_list.model;

public class Specialtest_list_Model_Impl implements Specialtest_list_Model {
}
