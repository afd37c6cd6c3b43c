package com.brivotro.train.ui.courseware.view;

/**
 *
 * category description:
 * <br/>课件页面的视图接口
 */
public interface Courseware_View
{

}
