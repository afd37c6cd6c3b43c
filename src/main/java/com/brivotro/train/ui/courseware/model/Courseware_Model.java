package com.brivotro.train.ui.courseware.model;

/**
 *
 * category description:
 * <br/>课件页面的数据模型接口
 *
 */
public interface Courseware_Model
{

}
