/*
 * Caches the five widgets of one comment row: avatar, user name, like count, comment text and
 * date. The constructor looks each one up by id in the given row, and an id not found there leaves
 * its field null.
 */
package com.brivotro.train.adapter.commentAdapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

/**
 * 描述：评论列表view对象，父类
 */

public class Comment_Object {
	
	
	/**头像**/
	public ImageView ask_user_image=null;
	/**用户名**/
	public TextView ask_name=null;
	/**点赞数**/
	public TextView satisfied_num=null;
	/**评论内容**/
	public TextView content=null;
	/**日期**/
	public TextView time=null;

	
	public Comment_Object(View view){
		
		ask_user_image = (ImageView) view.findViewById(R.id.ask_user_image);
		
		ask_name = (TextView) view.findViewById(R.id.ask_name);

		satisfied_num = (TextView) view.findViewById(R.id.satisfied_num);

		content = (TextView) view.findViewById(R.id.content);

		time = (TextView) view.findViewById(R.id.time);
		
	}

}
