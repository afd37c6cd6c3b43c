/*
 * Feeds a RecyclerView with DynamicNotify items, showing each one's picture through RDImageLoader
 * and its title in an item view. Clicks go through the adapter: onBindViewHolder writes the
 * position into the item view's tag, and onClick parses that tag and hands the view and position
 * to the OnNotifyItemClickListener registered through setOnItemClickListener, if there is one.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.DynamicNotify;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class LaunchNotifyAdapter extends RecyclerView.Adapter<LaunchNotifyAdapter.ModelViewHolder> implements
		View.OnClickListener {

	/**
	 * Always replaced in the constructor by the caller's list, which is kept by reference rather
	 * than copied.
	 */
	private List<DynamicNotify> imgs = new ArrayList<DynamicNotify>();
	private Context context;
	private OnNotifyItemClickListener mOnItemClickListener = null;
	private RDImageLoader imageLoader = null;

	public interface OnNotifyItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnNotifyItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public LaunchNotifyAdapter(Context context, List<DynamicNotify> imgs) {
		this.context = context;
		this.imgs = imgs;
		try {
			// A failed construction is only printed, leaving imageLoader null.
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return imgs.size();
	}

	@Override
	public void onBindViewHolder(ModelViewHolder holder, int position) {
		imageLoader.DisplayImage(imgs.get(position).getPic(), holder.img_background, false);
		holder.tv_content.setText(imgs.get(position).getTitle());
		// Rewritten on each bind since a recycled holder may have shown another position; onClick
		// reads it.
		holder.itemView.setTag(position);
	}

	@Override
	public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_launch_model, parent, false);
		ModelViewHolder view = new ModelViewHolder(itemView);
		// The adapter is the single listener for all item views and finds the position from the
		// view's tag.
		itemView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (mOnItemClickListener != null) {
			// A missing tag falls back to position 0; a tag of 4 is parsed back into position 4.
			mOnItemClickListener.onItemClick(view, Integer.parseInt(view.getTag() == null ? "0" : view.getTag().toString()));

		}
	}

	/**
	 * Finds the picture and title views once when an item view is created.
	 */
	class ModelViewHolder extends RecyclerView.ViewHolder {
		private ImageView img_background;
		private TextView tv_content;

		public ModelViewHolder(View itemView) {
			super(itemView);
			img_background = (ImageView) itemView.findViewById(R.id.img_background);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);

		}

	}

}
