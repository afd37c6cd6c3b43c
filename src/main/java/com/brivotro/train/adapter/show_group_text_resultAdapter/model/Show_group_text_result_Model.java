/*
 * Declares an empty model contract for the group text result presenter.
 */
package com.brivotro.train.adapter.show_group_text_resultAdapter.model;

public interface Show_group_text_result_Model
{
}
