package com.brivotro.train.entity;

/**
 * 搜索筛选条件中的一个分类选项（getSearchConditionList.do 返回的字符串），
 * click 记录该选项当前是否被选中。
 */
public class SearchClassEntity extends SearchDateEntity {
}
