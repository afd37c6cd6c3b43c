package com.brivotro.train.adapter.commentAdapter.model;

/**
 * 描述：评论列表model层，实现类，用户处理业务逻辑，父类
 */

public class Comment_Model_Impl implements Comment_Model {


}
