package com.brivotro.train.ui.information_list.model;

/**
 * 资讯列表 - Model层接口
 */
public interface Information_list_Model {
}
