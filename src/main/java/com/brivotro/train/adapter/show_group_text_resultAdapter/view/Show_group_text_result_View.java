/*
 * Declares the empty view contract implemented by the group text result adapter.
 */
package com.brivotro.train.adapter.show_group_text_resultAdapter.view;

public interface Show_group_text_result_View
{
}
