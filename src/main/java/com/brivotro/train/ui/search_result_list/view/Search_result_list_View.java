package com.brivotro.train.ui.search_result_list.view;

/**
 * 功能：搜索结果列表的View接口
 */

public interface Search_result_list_View {
}
