/*
 * Layout manager that turns a RecyclerView into one-item-at-a-time paging and reports paging
 * events to an OnViewPagerListener. Attaching to a window hooks up the PagerSnapHelper and a
 * child-attach listener, and detaching undoes both. The scroll overrides record each scroll delta
 * in mDrift, so a page that leaves the screen can be reported with its direction. When scrolling
 * goes idle, the position of the snapped view is reported as the selected page.
 */
package com.brivotro.train.douyin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 整页翻动的 LinearLayoutManager（抖音式）：用 PagerSnapHelper 让每次滑动停在一页上，
 * 并通过 OnViewPagerListener 报告首页加载完成、页面离开屏幕和停下时选中的页面。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * 最近一次滑动的位移，用来判断方向：大于等于 0 为向下一页
     */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The identity check stops a repeat attach to the same RecyclerView from registering the
        // child listener twice.
        if (mRecyclerView != view) {
            mPagerSnapHelper.attachToRecyclerView(view);
            mRecyclerView = view;
            mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Only undoes the hookup for the view this manager tracks; attaching the snap helper to
        // null releases it from that view.
        if (mRecyclerView == view) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
            mPagerSnapHelper.attachToRecyclerView(null);
            mRecyclerView = null;
        }
    }

    /**
     * 滑动停止时报告停在哪一页，以及是否是最后一页
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A null snap view means no child is laid out, so nothing is reported.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null || mOnViewPagerListener == null) {
                return;
            }
            int position = getPosition(snapView);
            // Selection is reported only when exactly one child is attached; if a neighbour page
            // is still partly on screen, nothing is sent. Example: with 5 items, settling on
            // position 4 with one child calls onPageSelected(4, true), since getItemCount() - 1 is
            // 4.
            if (getChildCount() == 1) {
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In a non-reversed layout a positive dy moves toward later items, which is why the detach
        // callback reads a non-negative drift as forward.
        this.mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * The listener can be replaced, or cleared with null, at any time; each callback reads the
     * current value.
     */
    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // 第一页出现（此时只有一个子 View）即初始化完成
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        // This is not limited to the first load: any attach that leaves exactly
                        // one child calls it again.
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener == null) {
                        return;
                    }
                    // The position comes from the view that is leaving and the direction from the
                    // last scroll delta. Before any scroll, mDrift is 0, which is reported as
                    // forward.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                }
            };
}
