package com.brivotro.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.SearchDateEntity;
import com.brivotro.train.ui.search_result_list.view.Search_result_listActivity;

import java.util.List;

/**
 * Grid of filter choices in the search drawer. Tapping a choice selects it alone and hands its name
 * to the search result screen through choose(); tapping the selected choice again clears it.
 */
public class SearchConditionAdapter<T extends SearchDateEntity> extends RecyclerView.Adapter<SearchConditionAdapter.ConditionViewHolder> {

    private Context context;
    /**
     * The caller's list, kept by reference: the caller fills it and calls notifyDataSetChanged.
     */
    private List<T> dataList;

    public SearchConditionAdapter(Context context, List<T> dataList) {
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
        final T entity = dataList.get(position);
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
                // The new state is read before every entry is cleared, so tapping the selected
                // choice turns it off instead of keeping it on.
                boolean select = !entity.isClick();
                // At most one entry is selected at a time.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setClick(false);
                }
                entity.setClick(select);
                // The filter takes effect when the drawer's confirm button is pressed.
                if (context instanceof Search_result_listActivity) {
                    choose((Search_result_listActivity) context, select ? entity.getName() : "");
                }
                // The whole grid is refreshed because the previously selected row changed as well.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Hands the chosen name ("" when cleared) to the search result screen: the search time filter.
     */
    protected void choose(Search_result_listActivity activity, String name) {
        // Subclasses override this to send the name to a different filter.
        activity.setNowSearchTime(name);
    }

    static class ConditionViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        ConditionViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
