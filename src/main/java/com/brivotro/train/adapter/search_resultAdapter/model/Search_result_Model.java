/*
 * Declares an empty model contract for the search result presenter.
 */
package com.brivotro.train.adapter.search_resultAdapter.model;

public interface Search_result_Model
{
}
