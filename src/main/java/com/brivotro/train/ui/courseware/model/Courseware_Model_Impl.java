package com.brivotro.train.ui.courseware.model;

/**
 *
 * category description:
 * <br/>课件页面的数据模型实现
 */
public class Courseware_Model_Impl implements Courseware_Model
{

}
