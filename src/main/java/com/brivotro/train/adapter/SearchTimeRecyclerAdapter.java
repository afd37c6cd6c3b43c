package com.brivotro.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.SearchTimeEntity;
import com.brivotro.train.ui.search_result_list.view.Search_result_listActivity;

import java.util.List;

/**
 * Grid of courseware publish time choices in the search drawer. Tapping a choice selects it alone
 * and hands its name to the search result screen as the search time filter; tapping the selected
 * choice again clears it.
 */
public class SearchTimeRecyclerAdapter extends RecyclerView.Adapter<SearchTimeRecyclerAdapter.ConditionViewHolder> {

    private Context context;
    /**
     * The caller's list, kept by reference: the caller fills it and calls notifyDataSetChanged.
     */
    private List<SearchTimeEntity> dataList;

    public SearchTimeRecyclerAdapter(Context context, List<SearchTimeEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_condition, parent, false);
        return new ConditionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConditionViewHolder holder, int position) {
        final SearchTimeEntity entity = dataList.get(position);
        holder.name.setText(entity.getName());
        // Both states are set on every bind because a recycled row may come from the other state.
        if (entity.isClick()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.audi_red));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.word_black));
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.test_cut_line));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !entity.isClick();
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setClick(false);
                }
                entity.setClick(select);
                // The filter takes effect when the drawer's confirm button is pressed.
                if (context instanceof Search_result_listActivity) {
                    ((Search_result_listActivity) context).setNowSearchTime(select ? entity.getName() : "");
                }
                notifyDataSetChanged();
            }
        });
    }

    static class ConditionViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        ConditionViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
