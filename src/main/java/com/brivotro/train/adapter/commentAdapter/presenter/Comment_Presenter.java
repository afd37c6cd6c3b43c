/*
 * Ties the comment list view to a comment model: each presenter keeps the view passed to its
 * constructor and creates its own Comment_Model_Impl.
 */
package com.brivotro.train.adapter.commentAdapter.presenter;

import com.brivotro.train.adapter.commentAdapter.model.Comment_Model;
import com.brivotro.train.adapter.commentAdapter.model.Comment_Model_Impl;
import com.brivotro.train.adapter.commentAdapter.view.Comment_View;

/**
 * 描述：评论列表Presenter层，关联View model 的桥梁,父类
 */

public class Comment_Presenter {

	private Comment_Model comment_Model=null;
	private Comment_View comment_View=null;
	
	public Comment_Presenter(Comment_View comment_View) {
		this.comment_View=comment_View;
		this.comment_Model=new Comment_Model_Impl();
	}
	
}
