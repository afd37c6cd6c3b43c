/*
 * Backs a ListView of Kc items, each row showing a title, a date cut from the item's update time
 * in milliseconds, two counts and a picture loaded through Glide. A row is inflated once and
 * reused through a ViewHolder kept as the row view's tag, so getView sets every field again on
 * each call, text colours included. Items whose read status equals the literal checked in getView
 * are drawn in gray and all others in black.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.R;
import com.brivotro.train.entity.Kc;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

/**
 * 我的收藏的列表
 */
public class KcListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Backing list, held by reference; if callers change it, they must call notifyDataSetChanged
	 * for the rows to redraw.
	 */
	private List<Kc> date = null;

	public KcListAdapter(Context context, List<Kc> date) {
		this.context = context;
		this.date = date;
		try {
			// If construction throws, the exception is only printed and imageLoader stays null;
			// getView loads pictures through Glide and does not read this field.
			imageLoader = new RDImageLoader(context);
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

		// The id is the row position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available: inflate one, look up its child
		// views once and cache them in a ViewHolder set as the tag; otherwise reuse the cached
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_collection, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.releasetime = (TextView) convertView.findViewById(R.id.updatetime);
			holder.tv_greenum = (TextView) convertView.findViewById(R.id.satisfiedNum);
			holder.tv_clicknum = (TextView) convertView.findViewById(R.id.visitNum);
			holder.pic = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty count string is shown as "0", and any other value is shown as it is; equals is
		// called on the value, so it must not be null.
		if (date.get(position).getGreenum().equals("")) {
			holder.tv_greenum.setText("0");
		} else {
			holder.tv_greenum.setText(date.get(position).getGreenum());
		}
		if (date.get(position).getClicknum().equals("")) {
			holder.tv_clicknum.setText("0");
		} else {
			holder.tv_clicknum.setText(date.get(position).getClicknum());
		}
		holder.title.setText(date.get(position).getTitle());
		// The update time string is parsed as milliseconds and formatted by RL_TimeUtil, and only
		// the first ten characters are shown; a non-numeric string makes Long.valueOf throw
		// NumberFormatException.
		String time = RL_TimeUtil.getDateTimeFromMillisecond(Long.valueOf(date.get(position).getUpdtime()));
		holder.releasetime.setText(time.substring(0, 10));
		String urlimg = date.get(position).getPic();
		RequestOptions options = new RequestOptions();
		// The same placeholder is shown while loading and when loading fails, and the picture is
		// center-cropped into the ImageView.
		options.centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
		Glide.with(context).load(urlimg).apply(options).into(holder.pic);

		/*
		 * 已读是灰色 未读是黑色
		 */
		String kcSchedule = date.get(position).getReadstatus();
		// Both branches set all four colours because a recycled row may still carry the colours of
		// the item it showed before.
		if ("已读".equals(kcSchedule)) {
			holder.tv_greenum.setTextColor(context.getResources().getColor(R.color.word_gray));
			holder.tv_clicknum.setTextColor(context.getResources().getColor(R.color.word_gray));
			holder.title.setTextColor(context.getResources().getColor(R.color.word_gray));
			holder.releasetime.setTextColor(context.getResources().getColor(R.color.word_gray));
		} else {
			holder.tv_greenum.setTextColor(context.getResources().getColor(R.color.word_black));
			holder.tv_clicknum.setTextColor(context.getResources().getColor(R.color.word_black));
			holder.title.setTextColor(context.getResources().getColor(R.color.word_black));
			holder.releasetime.setTextColor(context.getResources().getColor(R.color.word_black));
		}
		return convertView;
	}

	private RDImageLoader imageLoader;

	private static class ViewHolder {
		LinearLayout item;
		TextView title;

		TextView releasetime;
		TextView tv_greenum;
		TextView tv_clicknum;
		LinearLayout greenum;
		LinearLayout clicknum;
		ImageView pic;

	}

}
