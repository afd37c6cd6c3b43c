package com.brivotro.train.adapter.commentAdapter.model;

/**
 * 描述：评论列表model层 业务逻辑层
 */

public interface Comment_Model {

}
