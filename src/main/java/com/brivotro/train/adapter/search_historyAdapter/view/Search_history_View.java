/*
 * Declares the empty view contract given to the search history presenter.
 */
package com.brivotro.train.adapter.search_historyAdapter.view;

public interface Search_history_View
{
}
