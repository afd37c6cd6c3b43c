/*
 * Turns a list of notices into rows that show each notice's title, its addtime text and its
 * getGreenum value, and reuses a row when the list passes one back.
 */
package com.brivotro.train.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.vo.Notic;

import java.util.List;

/**
 * Rows of the old notice lists: title, release time and like count of each notice.
 */
public class Notification_Notice_Adapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * The caller's list, read directly on every call rather than copied.
	 */
	private final List<Notic> data;

	public Notification_Notice_Adapter(Activity activity, List<Notic> data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is passed in for reuse.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_notification_notice, parent, false);
		}
		// All three text views are set on every call, so a reused row keeps none of the previous
		// notice's text.
		Notic notic = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(notic.getTitle());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(notic.getAddtime());
		((TextView) convertView.findViewById(R.id.tv_greenum)).setText(notic.getGreenum());
		return convertView;
	}
}
