/*
 * Implements the group text result model with no fields or behavior.
 */
package com.brivotro.train.adapter.show_group_text_resultAdapter.model;

public class Show_group_text_result_Model_Impl implements Show_group_text_result_Model
{
    public Show_group_text_result_Model_Impl()
    {
    }
}
