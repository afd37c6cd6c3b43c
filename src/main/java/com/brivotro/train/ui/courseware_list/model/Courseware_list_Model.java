package com.brivotro.train.ui.courseware_list.model;

/**
 * Courseware_list_Model
 * 云课堂课件列表数据层接口
 */
public interface Courseware_list_Model {
}
