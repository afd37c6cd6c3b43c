/*
 * Fills a list of numbered checkpoints, each row showing a Chinese ordinal name, a single-choice
 * checkbox and two action links. Two positions drive each row's look: mCurrentIndex, set through
 * setCurrentIndex, greys out earlier rows and highlights the current one, and checked marks the
 * one row whose box is ticked. Every click is reported through the OnPassSeleted listener with the
 * row position and its entity. A checkbox click moves checked and redraws the list, so at most one
 * box shows as ticked.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveCheckpointEntity;

import java.util.List;

public class LiveCheckpointAdapter extends BaseAdapter {
    private Context context;
    private List<LiveCheckpointEntity> list;
    /**
     * -1 means no row is selected.
     */
    private int checked;//单选按钮被选的位置


    /**
     * 随着获取的关卡数据变化，出题中，按钮的状态也随之变化
     */
    private int mCurrentIndex = -1;

    public LiveCheckpointAdapter(Context context, List<LiveCheckpointEntity> list) {
        checked = -1;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Builds the label from the 1-based number: 1 gives 第一关, 10 gives 第十关 through the last branch,
     * 23 gives 第二十三关, and 105 gives 第一百零五关. The table has 11 entries, so the hundreds digit must
     * stay at 10 or below.
     */
    private String getName(int i) {
        String[] a = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        int GE = i % 10;
        int SHI = i / 10 % 10;
        int BAI = i / 100;
        String result = "第";
        if (BAI > 0) {
            result += a[BAI] + "百";
            if (SHI == 0 && GE != 0) {
                result += "零";
            }
            if (GE == 0) {
                result += "关";
            }
        }
        if (SHI > 0) {
            if (SHI == 1) {
                result += "十";
            } else {
                result += a[SHI] + "十";
            }

        }
        if (GE > 0) {
            result = result + a[GE] + "关";
        }
        if (BAI == 0 && SHI > 0 && GE == 0) {
            result = result + "关";
        }
        return result;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating and caching the holder happens only for new rows; recycled rows reuse the
            // holder in their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_live_checkpoint, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveCheckpointEntity checkpointEntity = list.get(position);
        // Labels count from 1, so position 0 shows as 第一关.
        holder.checkPointName.setText(getName(position + 1));
        //已发布试题，设置“设置选中“按钮不能再被选
        holder.isCheck.setEnabled(!checkpointEntity.isPublished());
        //设置当前题目之前的问题无法选中
        if (position < mCurrentIndex) {
            holder.isCheck.setChecked(false);
            holder.isCheck.setEnabled(false);
            holder.checkPointName.setTextColor(context.getResources().getColor(R.color.test_live_checkpoint_text_grey));
        }
        //设置当前题目可选中
        if (position == mCurrentIndex) {
            holder.isCheck.setEnabled(true);
            holder.isCheck.setChecked(false);
            holder.checkPointName.setTextColor(context.getResources().getColor(R.color.live_red));
        }
        //未出的题目名称显示为黑色
        if (position > mCurrentIndex) {
            holder.checkPointName.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Runs after the index rules, so the selected row shows ticked even when an earlier step
        // unticked it.
        if (checked == position) {
            holder.isCheck.setChecked(true);
        } else {
            holder.isCheck.setChecked(false);
        }
        // Listeners are rebound on every bind so each one captures this row's position, not the
        // position a recycled view had before.
        holder.isCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checked = position;
                // The redraw unticks the row selected before, keeping the choice to a single row.
                notifyDataSetChanged();
                if (onPassSeleted != null) {
                    LiveCheckpointEntity entity = list.get(checked);
                    onPassSeleted.onSelected(checked, entity);
                }
            }
        });

        holder.viewResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPassSeleted != null) {
                    LiveCheckpointEntity entity = list.get(position);
                    // Reports the position and the entity that was bound to this row.
                    onPassSeleted.onViewReslut(position, checkpointEntity);
                }
            }
        });
        holder.detailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPassSeleted != null) {
                    LiveCheckpointEntity entity = list.get(position);
                    onPassSeleted.onViewDetail(position, checkpointEntity);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout item;
        CheckBox isCheck;
        TextView checkPointName;
        TextView viewResults;
        TextView detailInfo;

        public ViewHolder(View v) {
            item = (LinearLayout) v.findViewById(R.id.item);
            isCheck = (CheckBox) v.findViewById(R.id.isCheck);
            checkPointName = (TextView) v.findViewById(R.id.checkPointName);
            viewResults = (TextView) v.findViewById(R.id.viewResults);
            detailInfo = (TextView) v.findViewById(R.id.detailInfo);
        }
    }

    public interface OnPassSeleted {
        void onSelected(int position, LiveCheckpointEntity entity);

        void onViewReslut(int position, LiveCheckpointEntity entity);

        void onViewDetail(int position, LiveCheckpointEntity entity);
    }

    /**
     * While null, clicks still change the selection but notify no one.
     */
    private OnPassSeleted onPassSeleted;

    public OnPassSeleted getOnPassSeleted() {
        return onPassSeleted;
    }

    public void setOnPassSeleted(OnPassSeleted onPassSeleted) {
        this.onPassSeleted = onPassSeleted;
    }

    /**
     * The selection also moves to the new index, so the current checkpoint shows as ticked after
     * the redraw.
     */
    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
        this.checked = this.mCurrentIndex;
        notifyDataSetChanged();
    }
}
