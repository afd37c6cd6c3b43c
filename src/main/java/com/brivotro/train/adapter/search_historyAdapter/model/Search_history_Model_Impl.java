/*
 * Implements the search history model with no fields or behavior.
 */
package com.brivotro.train.adapter.search_historyAdapter.model;

public class Search_history_Model_Impl implements Search_history_Model
{
    public Search_history_Model_Impl()
    {
    }
}
