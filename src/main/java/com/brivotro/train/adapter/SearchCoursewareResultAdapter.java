/*
 * Backs a ListView of SearchResult_ClassItem entries, each row showing a picture loaded by
 * RDImageLoader, a title, a date cut from the item's add time, and two counts. A row is inflated
 * once, its child views are cached in a ViewHolder kept as the row's tag, and getView sets every
 * field again on each call.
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
import com.brivotro.train.entity.SearchResult_ClassItem;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class SearchCoursewareResultAdapter extends BaseAdapter {

	private Context context = null;
	private List<SearchResult_ClassItem> date = null;

	public SearchCoursewareResultAdapter(Context context, List<SearchResult_ClassItem> date) {
		this.context = context;
		this.date = date;
		try {
			// If construction throws, only the stack trace is printed and rdImageLoader is left
			// null; getView uses it for every row.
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
		ViewHolder holder = null;
		// With no recycled row, inflate one and look its child views up once; otherwise reuse the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_fragment1, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.updatetime = (TextView) convertView.findViewById(R.id.updatetime);
			holder.satisfiedNum = (TextView) convertView.findViewById(R.id.satisfiedNum);
			holder.visitNum = (TextView) convertView.findViewById(R.id.visitNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String imgUrl = date.get(position).getPic();
		rdImageLoader.DisplayImage(imgUrl, holder.image, false);
		holder.title.setText(date.get(position).getTitle());
		// The add time is parsed as milliseconds, and only the first ten characters of the string
		// RL_TimeUtil formats are shown; a non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		String time = RL_TimeUtil.getDateTimeFromMillisecond(Long.valueOf(date.get(position).getAddtime()));
		holder.updatetime.setText(time.substring(0, 10));
		// Empty count strings are shown as "0"; equals is called on each value, so neither count
		// may be null.
		if (date.get(position).getGreenum().equals("")) {
			holder.satisfiedNum.setText("0");
		} else {
			holder.satisfiedNum.setText(date.get(position).getGreenum());
		}
		if (date.get(position).getClicknum().equals("")) {
			holder.visitNum.setText("0");
		} else {
			holder.visitNum.setText(date.get(position).getClicknum());
		}
		return convertView;
	}

	/**
	 * Declared after getView but assigned in the constructor.
	 */
	private RDImageLoader rdImageLoader;

	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView updatetime;
		TextView satisfiedNum;
		TextView visitNum;

	}

}
