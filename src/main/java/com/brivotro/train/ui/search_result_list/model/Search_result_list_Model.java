/*
 * Declares the model contract for the search result list screen; it has no methods.
 */
package com.brivotro.train.ui.search_result_list.model;

public interface Search_result_list_Model {
}
