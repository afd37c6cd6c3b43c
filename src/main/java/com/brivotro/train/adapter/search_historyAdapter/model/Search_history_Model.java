/*
 * Declares an empty model contract for the search history presenter.
 */
package com.brivotro.train.adapter.search_historyAdapter.model;

public interface Search_history_Model
{
}
