package com.brivotro.train.ui.courseware_list.model;

/**
 * Courseware_list_Model_Impl
 * 云课堂课件列表model
 */
public class Courseware_list_Model_Impl implements Courseware_list_Model {

}
