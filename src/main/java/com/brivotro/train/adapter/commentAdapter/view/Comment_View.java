package com.brivotro.train.adapter.commentAdapter.view;

/**
 * 描述：评论列表view显示层，父类
 */

public interface Comment_View {
	
	

	
}
