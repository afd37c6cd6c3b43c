/*
 * Model implementation for the information list, holding no state and offering no operations.
 */
package com.brivotro.train.ui.information_list.model;

/**
 * 资讯列表 - Model层实现类
 */
public class Information_list_Model_Impl implements Information_list_Model{

    public Information_list_Model_Impl(){

    }
}
