package com.brivotro.train.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Comment lines under one 学员地盘 post, one text row each; it starts empty.
 */
public class StudentCommentAdapter extends ArrayAdapter<String> {

	/**
	 * Each string fills one platform simple_list_item_1 row, shown as a single text line.
	 */
	public StudentCommentAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
