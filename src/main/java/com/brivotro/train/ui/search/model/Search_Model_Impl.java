/*
 * Empty implementation of the search model, created by the search presenter's constructor.
 */
package com.brivotro.train.ui.search.model;

public class Search_Model_Impl implements Search_Model {
}
