/*
 * Implements the search result model with no fields or behavior.
 */
package com.brivotro.train.adapter.search_resultAdapter.model;

public class Search_result_Model_Impl implements Search_result_Model
{
    public Search_result_Model_Impl()
    {

    }
}
