package com.brivotro.train.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.vo.CommonSearch;

import java.util.List;

/**
 * Option grid of the old search screens: one name per cell; the selected cell (the first one
 * until selItem is called) is shown highlighted.
 */
public class CommonSearchGridviewAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<CommonSearch> date;
	/**
	 * Starts at 0, so the first cell is highlighted until selItem is called. A position outside
	 * the list highlights no cell.
	 */
	private int selected = 0;

	public CommonSearchGridviewAdapter(Activity activity, List<CommonSearch> date) {
		this.activity = activity;
		this.date = date;
	}

	/** Marks the cell at position as the selected one; the caller refreshes the grid. */
	public void selItem(int position) {
		selected = position;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_common_search, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(date.get(position).getName());
		// Both the selected state and the colour are set on every call, because a reused cell may
		// still carry the previous cell's state.
		boolean isSelected = position == selected;
		name.setSelected(isSelected);
		// Opaque ARGB colours: the first for the selected cell, the second for the others.
		name.setTextColor(isSelected ? 0xffcc0033 : 0xff333333);
		return convertView;
	}
}
