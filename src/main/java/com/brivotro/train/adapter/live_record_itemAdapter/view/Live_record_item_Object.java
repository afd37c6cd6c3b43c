/*
 * Holds the widgets of one chat row, which contains two layouts: one for others' messages and one
 * for the user's own. Each layout has its own name, company, content, time and avatar text.
 */
package com.brivotro.train.adapter.live_record_itemAdapter.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;

/**
 * 描述：直播间聊天记录详情子项view对象，父类
 */

public class Live_record_item_Object {
	
	/**名字**/
	public TextView name=null;
	/**公司名**/
	public TextView companyName=null;
	/**详细信息**/
	public TextView content=null;
	/**时间**/
	public TextView time=null;
	/**头像颜色**/
	public TextView othersImgText=null;
	/**他人布局**/
	public RelativeLayout othersLayout=null;
	
	/**我的布局**/
	public RelativeLayout myLayout=null;
	/**公司**/
	public TextView myCompanyName=null;
	/**名字**/
	public TextView myName=null;
	/**时间**/
	public TextView myTime=null;
	/**详细信息**/
	public TextView myContent=null;
	/**头像颜色**/
	public TextView myImgText=null;
	
	
	
	/**
	 * Each field is found by id inside the inflated row. The casts require the layout to use a
	 * TextView or RelativeLayout for those ids, and a missing id leaves the field null.
	 */
	public Live_record_item_Object(View view){
		
		name = (TextView) view.findViewById(R.id.name);
		
		content = (TextView) view.findViewById(R.id.content);

		time = (TextView) view.findViewById(R.id.time);
		
		othersImgText = (TextView) view.findViewById(R.id.othersImgText);
		
		othersLayout = (RelativeLayout) view.findViewById(R.id.othersLayout);

		companyName = (TextView) view.findViewById(R.id.companyName);
		
		myLayout = (RelativeLayout) view.findViewById(R.id.myLayout);

		myCompanyName = (TextView) view.findViewById(R.id.myCompanyName);
		
		myName = (TextView) view.findViewById(R.id.myName);
		
		myTime = (TextView) view.findViewById(R.id.myTime);
		
		myContent = (TextView) view.findViewById(R.id.myContent);
		
		myImgText = (TextView) view.findViewById(R.id.myImgText);

	}

}
