/*
 * Lists live checkpoints, each row with a checkbox, an ordinal label built by getName, and result
 * and detail actions. setCurrentIndex marks the current checkpoint: earlier rows are greyed and
 * disabled, the current row is red and enabled, later rows are black, and the current index also
 * becomes the checked row. Tapping a checkbox moves the single checked position and redraws the
 * list, and all three click actions report to the OnPassSeleted listener when one is set.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.live.LiveCheckpointEntity;

import java.util.List;

public class LiveCheckpointAdapter extends BaseAdapter {

	private Context context = null;
	private List<LiveCheckpointEntity> list = null;

	public LiveCheckpointAdapter(Context context, List<LiveCheckpointEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 选中关卡的位置
	private int checked = -1;
	/**
	 * Both indexes start at -1, so before setCurrentIndex every row takes the position >
	 * mCurrentIndex branch and no row is checked.
	 */
	private int mCurrentIndex = -1;

	/**
	 * Sets both indexes to the same value, so the current checkpoint is also preselected, then
	 * redraws every row.
	 */
	public void setCurrentIndex(int index) {
		this.mCurrentIndex = index;
		checked = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_live_checkpoint, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LiveCheckpointEntity checkpointEntity = list.get(position);
		// Labels count from 1, so row 0 is named from index 1.
		holder.checkPointName.setText(getName(position + 1));
		// Enabled only for unpublished checkpoints; the index checks below run afterwards and can
		// override this.
		holder.isCheck.setEnabled(!checkpointEntity.isPublished());
		// With mCurrentIndex 2, rows 0 and 1 are disabled and grey, row 2 is enabled and red
		// whatever its published flag, and rows from 3 on keep the published rule and turn black.
		if (position < mCurrentIndex) {
			holder.isCheck.setChecked(false);
			holder.isCheck.setEnabled(false);
			holder.checkPointName.setTextColor(context.getResources().getColor(R.color.test_live_checkpoint_text_grey));
		}
		if (position == mCurrentIndex) {
			holder.isCheck.setEnabled(true);
			holder.isCheck.setChecked(false);
			holder.checkPointName.setTextColor(context.getResources().getColor(R.color.live_red));
		}
		if (position > mCurrentIndex) {
			holder.checkPointName.setTextColor(context.getResources().getColor(R.color.black));
		}
		// This overwrites the checked state set by the index branches, so only the row equal to
		// checked is ticked.
		if (checked == position) {
			holder.isCheck.setChecked(true);
		} else {
			holder.isCheck.setChecked(false);
		}
		// Listeners are set again on every bind because rows are reused, and each one captures the
		// position bound now.
		holder.isCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving checked and redrawing keeps at most one box ticked; the listener then
				// receives the new position and its entity.
				checked = position;
				notifyDataSetChanged();
				if (onPassSeleted != null) {
					LiveCheckpointEntity entity = list.get(checked);
					onPassSeleted.onSelected(checked, entity);
				}
			}
		});
		holder.viewResults.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPassSeleted != null) {
					LiveCheckpointEntity entity = list.get(position);
					onPassSeleted.onViewReslut(position, checkpointEntity);
				}
			}
		});
		holder.detailInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onPassSeleted != null) {
					LiveCheckpointEntity entity = list.get(position);
					onPassSeleted.onViewDetail(position, checkpointEntity);
				}
			}
		});
		return convertView;
	}

	/**
	 * Builds the label from the hundreds a, tens b and units c of index. 12 gives a=0, b=1, c=2,
	 * hence 第 + 十 + 二关; 20 gives b=2, c=0, and 关 comes from the final check; 105 gives a=1, b=0,
	 * c=5, so 零 is put between the hundreds and the units.
	 */
	private String getName(int index) {
		String[] arr = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

		int a = index / 100;
		int b = (index / 10) % 10;
		int c = index % 10;
		String result = "第";
		if (a > 0) {
			result += (arr[a] + "百");
			if (b == 0 && c != 0) {
				result += "零";
			}
			if (c == 0) {
				result += "关";
			}
		}
		if (b > 0) {
			if (b == 1) {
				result += "十";
			} else {
				result += (arr[b] + "十");
			}
		}
		if (c > 0) {
			result += (arr[c] + "关");
		}
		if (a == 0 && b > 0 && c == 0) {
			result += "关";
		}
		return result;
	}

	private static class ViewHolder {
		LinearLayout item;
		CheckBox isCheck;
		TextView checkPointName;
		TextView viewResults;
		TextView detailInfo;

		public ViewHolder(View view) {
			item = (LinearLayout) view.findViewById(R.id.item);
			isCheck = (CheckBox) view.findViewById(R.id.isCheck);
			checkPointName = (TextView) view.findViewById(R.id.checkPointName);
			viewResults = (TextView) view.findViewById(R.id.viewResults);
			detailInfo = (TextView) view.findViewById(R.id.detailInfo);
		}
	}

	/**
	 * Callbacks for the row actions, each receiving the row position and the checkpoint entity.
	 */
	public interface OnPassSeleted {
		void onSelected(int position, LiveCheckpointEntity entity);

		void onViewReslut(int position, LiveCheckpointEntity entity);

		void onViewDetail(int position, LiveCheckpointEntity entity);
	}

	private OnPassSeleted onPassSeleted;

	public OnPassSeleted getOnPassSeleted() {
		return onPassSeleted;
	}

	public void setOnPassSeleted(OnPassSeleted onPassSeleted) {
		this.onPassSeleted = onPassSeleted;
	}
}
