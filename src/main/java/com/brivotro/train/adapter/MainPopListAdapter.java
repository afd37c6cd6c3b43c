/*
 * Turns a list of popup entries into rows that each show the entry's item name, and reuses a row
 * when the list passes one back.
 */
package com.brivotro.train.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.vo.MainPopList;

import java.util.List;

/**
 * Rows of the old home screen's bottom-bar popup: one name per row.
 */
public class MainPopListAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * The caller's list rather than a copy; getCount and getView read it on every call.
	 */
	private final List<MainPopList> data;

	public MainPopListAdapter(Activity activity, List<MainPopList> data) {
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
		// The position serves as the row id, so ids follow positions rather than entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is offered for reuse; a reused row has its text
		// replaced below.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_main_pop_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_name)).setText(data.get(position).getItemNameString());
		return convertView;
	}
}
