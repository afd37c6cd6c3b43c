package com.brivotro.train.ui.sellprocess.model;

/**
 * 功能：销售流程Model层实现类
 */

public class Sellprocess_Model_Impl implements Sellprocess_Model {

}
