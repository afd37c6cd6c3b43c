package com.brivotro.train.vo;

/**
 * question 表的实体类
 * 
 *
 */
public class Question {


}
