/*
 * Keeps a RecyclerView of video pages fed from a small three-model window, threeData, rather than
 * from the full list. A caller loads the window and a status code with reloadThreeData, and that
 * status decides which of the three slots each view holder shows. onBindViewHolder fills the
 * holder being bound, and reload rebinds the holders already on screen at the given previous and
 * next positions. The item count depends only on the full list's size, so the pager can scroll far
 * past the window while every page draws from the same three models. Each holder is given a
 * reference back to this adapter when it is bound.
 */
package com.brivotro.train.douyin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.douyin.holder.RecyclerItemNormalHolder;

import java.util.ArrayList;
import java.util.List;

public class RecyclerNormalAdapter extends RecyclerView.Adapter{
    /**
     * Only its size is read, in getItemCount; the models shown come from threeData.
     */
    private List<VideoModel> itemDataList = null;
    private Context context = null;
    /**
     * Used by reload to find holders already laid out at a given adapter position.
     */
    private RecyclerView mRecyclerView;
    private ViewPagerLayoutManager mLayoutManager;

    private List<VideoModel> threeData = new ArrayList<>();
    /**
     * Last positions reload acted on. They start at -1 so the first real position always differs,
     * and a call repeating the same position is skipped.
     */
    private int preIndex = -1;
    private int nextIndex = -1;
    /**
     * Chooses slots in threeData; -1, or any value other than 0 to 3, makes every binding branch
     * do nothing.
     */
    private int dataStatus = -1;
    public List<VideoModel> getThreeData() {
        return threeData;
    }
    public OnOprataionListener onOprataionListener;

    public OnOprataionListener getOnOprataionListener() {
        return onOprataionListener;
    }

    public void setOnOprataionListener(OnOprataionListener onOprataionListener) {
        this.onOprataionListener = onOprataionListener;
    }

    public void setmLayoutManager(ViewPagerLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    public RecyclerNormalAdapter(){}

    public RecyclerNormalAdapter(RecyclerView recyclerView, Context context, List<VideoModel> itemDataList, List<VideoModel> ss) {
        this.itemDataList = itemDataList;
        this.context = context;
        this.mRecyclerView = recyclerView;
    }


    /**
     * Swaps in the new window and status but rebinds nothing itself; holders pick up the data on
     * their next bind or through reload.
     */
    public void reloadThreeData(List<VideoModel> threeData,int preIndex,int status){
        this.threeData = threeData;
        this.dataStatus =  status;
        Log.d("RecyclerNormalAdapter","reloadThreeData");
    }
    /**
     * @param preIndex 将要变为上一个的index
     * @param nextIndex 将要变为下一个的index
     * @param currentIndex 传过来 ，为了拿到 当前index防止重复
     */
    public void reload(int preIndex,int nextIndex,int currentIndex){
        // 重置上一个viewholde的数据

        if(this.preIndex != preIndex && preIndex != currentIndex){
            // The previous holder is rebound with slot 0 for every status from 0 to 3. It is only
            // touched when the position changed since the last call and is not the current page.
            this.preIndex = preIndex;
            // Returns null when that position is not currently laid out; then nothing is rebound
            // and only the remembered index changes.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(this.preIndex);
            if (holder != null) {//上一个


                if (holder instanceof RecyclerItemNormalHolder) {
                    Log.d("itemView2:","");
                    // An empty window leaves the holder as it was.
                    if(threeData.size()>0){
                        RecyclerItemNormalHolder itemNormalHolder = (RecyclerItemNormalHolder) holder;
                        if(dataStatus==3){
                            VideoModel mData = threeData.get(0);
                            itemNormalHolder.onBind(this.nextIndex,mData);
                        }
                        if(dataStatus==0){
                            VideoModel mData = threeData.get(0);
                            itemNormalHolder.onBind(this.nextIndex,mData);
                        }
                        if(dataStatus==1){
                            VideoModel mData = threeData.get(0);
                            itemNormalHolder.onBind(this.nextIndex,mData);
                        }
                        if(dataStatus==2){
                            VideoModel mData = threeData.get(0);
                            itemNormalHolder.onBind(this.nextIndex,mData);
                        }
                    }
                }
            }
        }


        // 重置下一个ViewHolder的数据
        if(this.nextIndex != nextIndex && nextIndex != currentIndex){//下一个

                // The slot for the next holder depends on status: 0 uses slot 2, 1 uses slot 0,
                // and 2 and 3 use slot 1. With status 0 the window needs all three entries, or
                // get(2) throws IndexOutOfBoundsException.
                this.nextIndex = nextIndex;
                RecyclerView.ViewHolder holder2 = mRecyclerView.findViewHolderForAdapterPosition(this.nextIndex);
                if (holder2 != null) {

                    if (holder2 instanceof RecyclerItemNormalHolder) {
                        Log.d("itemView2:","");
                        if(threeData.size()>0){
                            RecyclerItemNormalHolder itemNormalHolder = (RecyclerItemNormalHolder) holder2;
                            if(dataStatus==0){
                                VideoModel mData = threeData.get(2);
                                itemNormalHolder.onBind(this.nextIndex,mData);
                            }
                            if(dataStatus==2){
                                VideoModel mData = threeData.get(1);
                                itemNormalHolder.onBind(this.nextIndex,mData);
                            }
                            if(dataStatus==1){
                                VideoModel mData = threeData.get(0);
                                itemNormalHolder.onBind(this.nextIndex,mData);
                            }
                            if(dataStatus==3){
                                VideoModel mData = threeData.get(1);
                                itemNormalHolder.onBind(this.nextIndex,mData);
                            }
                        }
                    }
                }

        }
    }



    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The holder receives the
        // adapter's stored context instead of the parent's.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_douyin, parent, false);
        return new RecyclerItemNormalHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates RecyclerItemNormalHolder.
        RecyclerItemNormalHolder recyclerItemNormalHolder = (RecyclerItemNormalHolder) holder;
        recyclerItemNormalHolder.setRecyclerBaseAdapter(this);
        if(threeData.size()>0){

            // Statuses 0 and 3 show the middle slot with the real position. Statuses 1 and 2 show
            // slot 0, keyed by the last next index from reload rather than by position. With
            // status 1 and window [a, b, c], every newly bound page shows a.
            if(dataStatus==0 || dataStatus==3){//刷新当前的
                VideoModel mData = threeData.get(1);
                recyclerItemNormalHolder.onBind(position,mData);
            }

            if(dataStatus==1 || dataStatus==2){//刷新当前的
                VideoModel mData = threeData.get(0);
                recyclerItemNormalHolder.onBind(this.nextIndex,mData);
            }
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        // No window loaded means no pages, even when the full list has items.
        if (itemDataList == null||threeData.size()==0)
            return 0;
        if(itemDataList != null){
            // For example, a list of 2 gives 2 pages, but a list of 5 gives Integer.MAX_VALUE.
            // Positions then no longer map to list indices, and the pager behaves as endless.
            count = (itemDataList.size() < 3) ? itemDataList.size() : Integer.MAX_VALUE;
        }
        return count;
    }

    /**
     * Callbacks for a page's controls. The holder can reach the registered listener through
     * getOnOprataionListener, since it holds this adapter.
     */
    public static interface OnOprataionListener{

        void backButtonTouched();
        void zanTouched(VideoModel model);
        void shareTouched(VideoModel model);
        void commonTouched(VideoModel model);
        void markTouched(VideoModel model);
    }

}
