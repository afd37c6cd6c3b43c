/*
 * Binds a list of CoursewareEntity entries to adapter_fragment1 rows showing title, date and two
 * counters. getView inflates and caches views in a ViewHolder on first use, then on every call
 * hides the image and the watch area, formats the add time and replaces empty counters with "0".
 * The list is kept by reference, so changes to it appear once the adapter is notified.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.CoursewareEntity;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class CoursewareListAdapter extends BaseAdapter {
	private Context context = null;
	private List<CoursewareEntity> date = null;
	private RDImageLoader rdImageLoader = null;

	public CoursewareListAdapter(Context context,
			List<CoursewareEntity> date) {
		super();
		this.context = context;
		this.date = date;
		try {
			// If initialisation fails, the error is only printed and rdImageLoader stays null.
			rdImageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_fragment1, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.updatetime = (TextView) convertView
					.findViewById(R.id.updatetime);
			viewHolder.satisfiedNum = (TextView) convertView
					.findViewById(R.id.satisfiedNum);
			viewHolder.visitNum = (TextView) convertView
					.findViewById(R.id.visitNum);
			viewHolder.linear_watch = (LinearLayout) convertView.findViewById(R.id.linear_watch);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both views are hidden on every bind, so a recycled row never shows them, even though the
		// image is still requested below.
		viewHolder.image.setVisibility(View.GONE);
		viewHolder.linear_watch.setVisibility(View.GONE);
		rdImageLoader.DisplayImage(date.get(position).getPic(), viewHolder.image,
				false);
		viewHolder.title.setText(date.get(position).getTitle());
		// The time is cast to long milliseconds, formatted, and cut to its first ten characters; a
		// formatted string shorter than ten characters would make substring throw.
		viewHolder.updatetime.setText(RL_TimeUtil.getDateTimeFromMillisecond((long) date.get(position).getAddtime()).substring(0, 10));
		// An empty counter is shown as "0"; a null counter throws.
		if(date.get(position).getGreenum().equals("")) {
			viewHolder.satisfiedNum.setText("0");
		}else{
			viewHolder.satisfiedNum.setText(date.get(position).getGreenum());
		}
		if(date.get(position).getClicknum().equals("")) {
			viewHolder.visitNum.setText("0");
		}else{
			viewHolder.visitNum.setText(date.get(position).getClicknum());
		}
		return convertView;
	}

	/**
	 * Static holder that caches the view lookups done once per inflated row.
	 */
	private static class ViewHolder {
		ImageView image;
		TextView title, updatetime, satisfiedNum, visitNum;
		LinearLayout linear_watch;
	}
}
