/*
 * Feeds a RecyclerView of Moment pictures, optionally followed by one caller-supplied footer view
 * placed after the last data item. Item count, view type and view creation all depend on whether
 * mFooterView is set. With a footer, the last position is TYPE_FOOTER, and onCreateViewHolder
 * wraps the footer view itself instead of inflating a row. Binding loads each picture through
 * Glide, toggles a play icon and stores the position as the row's tag. onClick later parses that
 * tag and hands it to the registered OnItemClickListener. Under a StaggeredGridLayoutManager the
 * footer is stretched across all spans when it is attached.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.R;
import com.brivotro.train.entity.Moment;
import com.brivotro.train.util.CutTopRequestListener;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class WonMomentAdapter extends RecyclerView.Adapter<WonMomentAdapter.ViewHolder> implements View.OnClickListener{


    private RDImageLoader imageLoader = null;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so later changes to
     * that list show up in getItemCount.
     */
    private List<Moment> data = new ArrayList<Moment>();
    private Context context;
    private int screenWidth;

    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_FOOTER = 0;


    /**
     * The context must be an Activity, since initView casts it to read display metrics. If the
     * image loader fails to start, the error is printed and construction continues with
     * imageLoader left null.
     */
    public WonMomentAdapter(Context context, List<Moment> data) {
        this.context = context;
        this.data = data;
        try {
            imageLoader = new RDImageLoader(context);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
        initView();
    }
    //添加一个点击事件的接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);


    }
    //点击事件的对象
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Passing null turns clicks off, because onClick checks for a listener before calling it.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mOnItemClickListener=listener;
    }

    /**
     * Reads the default display's width in pixels into screenWidth.
     */
    private void initView(){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Only the footer row spans every column; data rows take a single span.
            p.setFullSpan(getItemViewType(holder.getLayoutPosition()) == TYPE_FOOTER ? true
                    : false);
        }
    }

    @Override
    public int getItemCount() {
        // With a footer, one extra position follows the data: 5 moments give a count of 6, with
        // the footer at position 5.
        if (mFooterView == null)
            return data.size();
        else
            return data.size() + 1;
    }




    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Announces the footer's row as inserted, changed or removed, as the count changes with it.
     */
    public void setFooterView(View mFooterView) {
        // The old footer state decides which notification fits. With 3 moments, adding a footer
        // raises the count to 4 and inserts position 3, and replacing one keeps the count at 4 and
        // changes position 3.
        boolean hadFooter = this.mFooterView != null;
        this.mFooterView = mFooterView;
        if (hadFooter && mFooterView != null) {
            notifyItemChanged(getItemCount()-1);
        } else if (hadFooter) {
            // getItemCount is read after the field is cleared, so with 3 moments it returns 3,
            // which is exactly the position the footer had.
            notifyItemRemoved(getItemCount());
        } else if (mFooterView != null) {
            notifyItemInserted(getItemCount()-1);
        }
    }

    private View mFooterView;

    //定义了数据类型
    @Override
    public int getItemViewType(int position) {

        //当没有底部栏的时候，返回2，说明这个是正常元素
        if(mFooterView == null)
            return TYPE_NORMAL;
        //当这个元素是最底部的时候定义为底部
        if(position == getItemCount()-1)
            return TYPE_FOOTER;

        // Reached when a footer is set and position is not the last one; only the last position is
        // the footer.
        return TYPE_NORMAL;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        int type = getItemViewType(i);
        if(type == TYPE_NORMAL)
        {
            if(holder instanceof ViewHolder) {

                // submit() loads without a target view; img_item is passed to the
                // CutTopRequestListener together with the picture URL.
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.test_def).error(R.mipmap.test_def);
                //用glide加载图片，并添加监听器
                Glide.with(context).load(data.get(i).getPic()).apply(requestOptions).listener(new CutTopRequestListener(context, holder.img_item, data.get(i).getPic())).submit();
                // This adapter position is what onClick reads back as the item index.
                holder.itemView.setTag(i);
                // The play icon is hidden only when the file value equals the empty string; any
                // other value, null included, shows it.
                if ("".equals(data.get(i).getFile())) {
                    holder.img_videoplay.setVisibility(View.GONE);
                } else {
                    holder.img_videoplay.setVisibility(View.VISIBLE);
                }
            }
        }
        else if(type == TYPE_FOOTER)
        {
            if(holder instanceof ViewHolder) {
            }

            // Footer rows have no image views to bind.
            return;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        //进行判断显示类型，来创建返回不同的View
        if(mFooterView != null && i == TYPE_FOOTER ){
            // Both checks are needed, because view type 0 means the footer only while a footer
            // view is set.
            return new ViewHolder(mFooterView);
        }

        // Data rows are inflated here and registered with this adapter as their click listener;
        // the footer view never is.
        View view = LayoutInflater.from(context).inflate(R.layout.item_launch_recyclerview, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    //实现View.OnClickListener接口重写的方法
    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, turned to text and parsed back; a view
        // without a tag reports position 0.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            //tag表征了当前条目在数据源中的具体位置

            //这里的tag是在上面的onBindViewHolder中设置的
            mOnItemClickListener.onItemClick(v,Integer.parseInt(v.getTag() == null ?"0":v.getTag().toString()));
        }
    }

    class  ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView img_item;
        private ImageView img_videoplay;

        public ViewHolder(View view) {
            super(view);
            // The footer view has none of the row ids, so its image fields stay null, and
            // onBindViewHolder returns before touching them.
            if (view == mFooterView){
                return;
            }

            img_item = (ImageView)view.findViewById(R.id.img_item);
            img_videoplay = (ImageView) view.findViewById(R.id.img_videoplay);
        }

    }

}
