/*
 * Lists test papers with each paper's name, a line stating how many people have taken it, and an
 * edit marker whose colour depends on the item's count. Rows are recycled through a ViewHolder
 * stored in the view's tag.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.vo.TestListItem;

import java.util.List;

public class TestListAdapter extends BaseAdapter{
	private Context context = null;
	private List<TestListItem> tliList = null;
	public TestListAdapter(Context context, List<TestListItem> aList){
		this.context = context;
		this.tliList = aList;
	}
	
	@Override
	public int getCount() {
		return tliList.size();
	}

	@Override
	public Object getItem(int position) {
		return tliList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views cached only when convertView is null; recycled rows
		// reuse the cached views, and every field is reset below.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_test_list_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.sum = (TextView)convertView.findViewById(R.id.sum);
			holder.is_edit_text = (TextView)convertView.findViewById(R.id.is_edit_text);
			holder.is_edit_sign = (ImageView)convertView.findViewById(R.id.is_edit_sign);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText(tliList.get(position).getPapername());
		// The sum is placed inside a fixed sentence around the number, so only the count changes
		// between rows.
		holder.sum.setText("已有"+tliList.get(position).getSum()+"人测过");
		// A non-zero count draws the marker text and icon in gray, and zero draws them in red;
		// both branches set the colour and the image, so a recycled row never keeps the other
		// state.
		if(tliList.get(position).getCount()!=0){
			holder.is_edit_text.setTextColor(context.getResources().getColor(R.color.word_gray));
			holder.is_edit_sign.setImageResource(R.drawable.edit_sign_gray);
		}else{
			holder.is_edit_text.setTextColor(context.getResources().getColor(R.color.audi_red));
			holder.is_edit_sign.setImageResource(R.drawable.edit_sign_red);
		}
		
		return convertView;
	}
	
	
	
	/**
	 * Plain holder for the four child views found when the row was inflated.
	 */
	private static class ViewHolder {
		TextView name;
		TextView sum;
		TextView is_edit_text;
		ImageView is_edit_sign;
	}
}
