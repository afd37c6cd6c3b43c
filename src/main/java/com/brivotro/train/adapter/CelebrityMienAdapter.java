/*
 * Feeds a list of Celebrity entries to an Android list view. The count and the items come straight
 * from the list given to the constructor. Each row is inflated from item_celebrity_mien once and
 * then reused, and its child views are looked up once and kept in a holder stored as the row's
 * tag.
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
import com.brivotro.train.entity.Celebrity;

import java.util.List;

public class CelebrityMienAdapter extends BaseAdapter{
	private Context context;
	private List<Celebrity> dataCelebrities;
	
	
	/**
	 * The list is kept by reference, so getCount and getItem read whatever it holds at the time of
	 * the call.
	 */
	public CelebrityMienAdapter(Context context,List<Celebrity> dataCelebrities){
		this.context = context;
		this.dataCelebrities = dataCelebrities;
	}

	@Override
	public int getCount() {
		return dataCelebrities.size();
	}

	@Override
	public Object getItem(int position) {
		return dataCelebrities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder = null;
		// A null convertView means there is no recycled row, so one is inflated against parent
		// without attaching it. Otherwise the holder saved in the tag is taken back instead of
		// searching the view tree again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_celebrity_mien, parent, false);
			myViewHolder = new MyViewHolder(convertView);
			convertView.setTag(myViewHolder);
		}else{
			myViewHolder = (MyViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class MyViewHolder {
		private ImageView leftImageView;
		private TextView checkTextView,contentTextView,dateTextView,browseTextView,goodnumTextView;
		/**
		 * Each child view is found once here, so a recycled row needs no further findViewById
		 * calls.
		 */
		public MyViewHolder(View view) {
			leftImageView = (ImageView) view.findViewById(R.id.img_left);
			checkTextView = (TextView) view.findViewById(R.id.tv_checkdetail);
			contentTextView = (TextView) view.findViewById(R.id.tv_content);
			dateTextView = (TextView) view.findViewById(R.id.tv_date);
			browseTextView = (TextView) view.findViewById(R.id.tv_browsenum);
			goodnumTextView = (TextView) view.findViewById(R.id.tv_goodnum);
		}
	}
	
	
}
