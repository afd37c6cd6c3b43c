/*
 * Model implementation for the search result list; it has no members and holds no state.
 */
package com.brivotro.train.ui.search_result_list.model;

public class Search_result_list_Model_Impl implements Search_result_list_Model {

}
