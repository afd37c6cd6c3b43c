package com.brivotro.train.ui.set.view;

/**
 * 功能：设置View层接口
 */

public interface Set_View {
}
