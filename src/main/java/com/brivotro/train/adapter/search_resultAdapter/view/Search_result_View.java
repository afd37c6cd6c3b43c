/*
 * Declares the empty view contract implemented by the search result adapter.
 */
package com.brivotro.train.adapter.search_resultAdapter.view;

public interface Search_result_View
{
}
