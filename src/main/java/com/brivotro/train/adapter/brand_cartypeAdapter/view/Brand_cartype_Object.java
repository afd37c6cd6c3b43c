/*
 * Holds the widgets of one car type list row so they are looked up once per inflated row. The
 * constructor finds seven widgets by id in the given row view, and an id absent from that view
 * leaves its field null.
 */
package com.brivotro.train.adapter.brand_cartypeAdapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

/**
 * 描述：车型列表view对象，父类
 */

public class Brand_cartype_Object {
	
	public ImageView image=null;
	public TextView title=null;
	public TextView updatetime=null;
	public ImageView satisfied=null;
	public TextView satisfiedNum=null;
	public ImageView visit=null;
	public TextView visitNum=null;
	
	public Brand_cartype_Object(View view){
		
		image = (ImageView) view.findViewById(R.id.image);
		
		title = (TextView) view.findViewById(R.id.title);

		updatetime = (TextView) view.findViewById(R.id.updatetime);

		satisfied = (ImageView) view.findViewById(R.id.satisfied);

		satisfiedNum = (TextView) view.findViewById(R.id.satisfiedNum);

		visit = (ImageView) view.findViewById(R.id.visit);

		visitNum = (TextView) view.findViewById(R.id.visitNum);
		
	}

}
