package com.brivotro.train.ui.information_list.view;

/**
 * 资讯列表 - View层接口
 */
public interface Information_list_View {
}
