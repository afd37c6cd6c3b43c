/*
 * Feeds a RecyclerView with Moment items, each shown as a picture, with a play marker when the
 * item has a file. An optional header view set through setHeaderView takes adapter position 0 and
 * shifts every data item down by one, and getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder all test mHeaderView so that they agree on that shift. Item clicks go through
 * the adapter as listener, which reads the bound adapter position back from the view tag.
 */
package com.brivotro.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivotro.train.R;
import com.brivotro.train.entity.Moment;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class LaunchTrainingAdapter extends RecyclerView.Adapter<LaunchTrainingAdapter.ViewHolder> implements
		View.OnClickListener {
	private List<Moment> data = new ArrayList<Moment>();
	private Context context;
	private RDImageLoader imageLoader = null;
	private OnTrainClickListener tOnItemClickListener = null;
	/**
	 * Screen width in pixels, filled in by initView during construction.
	 */
	private int screenWidth;
	public static final int TYPE_HEADER = 0;
	/**
	 * The only two view type values getItemViewType returns.
	 */
	public static final int TYPE_NORMAL = 2;
	private View mHeaderView;

	/**
	 * 实现这个接口，Activity,Fragment上添加监听
	 */
	public interface OnTrainClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * 创建方法
	 */
	public LaunchTrainingAdapter(Context context, List<Moment> data) {
		this.context = context;
		this.data = data;
		try {
			imageLoader = new RDImageLoader(context);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
		initView();
	}

	public void setOnItemClickListener(OnTrainClickListener tOnItemClickListener) {
		this.tOnItemClickListener = tOnItemClickListener;
	}

	/**
	 * 获取屏幕宽度
	 */
	private void initView() {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;

	}

	// 让头部占满整行
	@Override
	public void onViewAttachedToWindow(ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

		// Only a holder at layout position 0 with staggered-grid layout params is made full span,
		// so the header fills every column; with no header set, the first data item is widened the
		// same way.
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
			p.setFullSpan(true);
		}
	}

	@Override
	public int getItemCount() {
		if (mHeaderView == null) {
			return data.size();
		}
		// The header adds one row: 5 moments with a header give a count of 6.
		return data.size() + 1;
	}

	// 在这里我们为外部提供一个返回headerView的方法
	public View getHeaderView() {
		return mHeaderView;
	}

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		// 设置headerView后条目数增加了一个，所以只刷新第一个条目
		notifyItemInserted(0);
	}

	@Override
	public int getItemViewType(int position) {
		if (mHeaderView == null) {
			return TYPE_NORMAL;
		}
		if (position == 0) {
			return TYPE_HEADER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {

		// The header row binds nothing; it shows whatever mHeaderView already holds.
		if (getItemViewType(position) == TYPE_NORMAL) {
			if (viewHolder instanceof ViewHolder) {
				// Uses position - 1 to step past the header when a header is set.
				int index = mHeaderView == null ? position : position - 1;
				imageLoader.DisplayImage(data.get(index).getPic(), viewHolder.img_item, false);
				// An empty file string hides the play marker and any other value shows it; both
				// branches set visibility because holders are recycled.
				if ("".equals(data.get(index).getFile())) {//判断是否是视频
					viewHolder.img_videoplay.setVisibility(View.GONE);
				} else {
					viewHolder.img_videoplay.setVisibility(View.VISIBLE);
				}

				// The tag holds the adapter position, not the data index: with a header the first
				// moment is tagged 1, so listeners must subtract one to index the data.
				viewHolder.itemView.setTag(position);
			}
		} else if (getItemViewType(position) == TYPE_HEADER) {
			return;

		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		ViewHolder holder = null;
		// The header holder wraps mHeaderView itself and gets no click listener here; only
		// inflated item views get one.
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			holder = new ViewHolder(mHeaderView);
		} else {
			View v = LayoutInflater.from(context).inflate(R.layout.item_launch_recyclerview, viewGroup, false);
			v.setOnClickListener(this);
			holder = new ViewHolder(v);
		}
		return holder;
	}

	@Override
	public void onClick(View view) {
		if (tOnItemClickListener != null) {
			tOnItemClickListener.onItemClick(view, Integer.parseInt(view.getTag() == null ? "0" : view.getTag().toString()));

		}
	}

	/**
	 * 1 .创建ViewHolder 2. 成员变量 3. 构造方法
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView img_item;
		private ImageView img_videoplay;

		public ViewHolder(View view) {
			super(view);
			// The header view has none of the item children, so the lookups are skipped and
			// img_item and img_videoplay stay null for it.
			if (view == mHeaderView) {
				return;
			}
			img_item = (ImageView) view.findViewById(R.id.img_item);
			img_videoplay = (ImageView) view.findViewById(R.id.img_videoplay);

		}
	}
}
