package com.brivotro.train.ui.sellprocess.view;

/**
 * 功能：销售流程view层接口
 */

public interface Sellprocess_View {

}
