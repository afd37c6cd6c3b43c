/*
 * Shows the result list in a RecyclerView, one row per TestPaperDetail. Each row inflates the item
 * layout into a RecyclerResultHolder, which fills it for its position.
 */
package com.brivotro.train.chuangguan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.entity.TestPaperDetail;

import java.util.List;

/**闯关结果adapter*/
public class RecyclerResultAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private List<TestPaperDetail> resultList;
    private RecyclerView mRecyclerView;

    public RecyclerResultAdapter(RecyclerView recyclerView, Context context, List<TestPaperDetail> list){
        this.resultList = list;
        this.context = context;
        this.mRecyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout params from the item XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_chuangguan_result_item, parent, false);
        return new RecyclerResultHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only RecyclerResultHolder and no other
        // view type is declared.
        RecyclerResultHolder viewHolder = (RecyclerResultHolder) holder;
        viewHolder.onBind(position, resultList.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the stored list reference directly, so changes to that list appear only after the
        // adapter is notified.
        return this.resultList.size();
    }
}
