/*
 * Shows a list of pictures in a RecyclerView, one row per PictureList item: Glide loads each row's
 * image from the item's path, and a second icon shows whether that item is selected. Taps on the
 * image go to an optional listener with the row's adapter position. Selection state lives in the
 * PictureList items, and the adapter only reads it when binding.
 */
package com.brivotro.train.adapter.weike.itempicture.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivotro.train.R;
import com.brivotro.train.bean.PictureList;
import com.brivotro.train.ui.weike.selectpicture.view.OnItemClickLitener;

import java.util.List;

/**
 * 描述： 选择图片的适配器类<br>
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> implements Picture_View {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private List<PictureList> bitmaps;


    /**
     * A row gets its click handler only when it is bound, so rows bound before this is called get
     * none until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The list is stored as given rather than copied, so later edits to it appear only after a
     * notify call on the adapter.
     */
    public PictureAdapter(Context context, List<PictureList> bitmapList) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.bitmaps = bitmapList;
        notifyDataSetChanged();
    }

    @Override
    public PictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {
        View view = layoutInflater.inflate(R.layout.weike_adapter_item_picture, parent, false);
        return new PictureAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final PictureAdapter.ViewHolder holder, int position) {

        Glide.with(mContext)
                .load(bitmaps.get(position).getPath())
                .into(holder.picture);

        // Both branches set the icon because a recycled holder still shows the previous row's
        // state.
        if (bitmaps.get(position).isSelect()) {

            holder.select.setImageResource(R.mipmap.select);
        } else {
            holder.select.setImageResource(R.mipmap.no_select);

        }
        // With no listener set at bind time, the image gets no click handler at all.
        if (mOnItemClickLitener != null) {
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the tap happens rather than captured from binding,
                    // so it stays right after inserts or removals; it can be -1 (NO_POSITION)
                    // while a layout update is pending.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here.
        return bitmaps.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView picture = null;
        private ImageView select;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.picture);
            select = (ImageView) view.findViewById(R.id.select);

        }
    }
}
