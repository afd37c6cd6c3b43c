package com.brivotro.train.ui.courseware_list.view;

/**
 * Courseware_list_View
 * 云课堂课件列表视图层接口
 */
public interface Courseware_list_View {
}
