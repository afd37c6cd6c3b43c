/*
 * Turns each onScroll report into one callback by comparing the first visible position and the top
 * child's pixel offset with the pair saved from the previous accepted report. A change of first
 * position decides at once, while movement inside the same row must pass a small pixel threshold.
 */
package com.brivotro.train.util;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动方向检测：内容向上滚（看后面的条目）时回调 onScrollUp，向下滚时回调 onScrollDown，
 * 最后一条出现在屏幕上时回调 OnLastItem（优先于前两者）。
 */
public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;
    /**
     * 同一条目内的滚动距离超过这个值（像素）才算一次滚动
     */
    private int mScrollThreshold = -1;

    abstract void onScrollUp();

    abstract void onScrollDown();

    abstract void OnLastItem();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || visibleItemCount == 0) {
            return;
        }
        if (mScrollThreshold < 0) {
            // Computed once, on the first report that has visible rows, as 4 dp; at density 3 that
            // is 12 px.
            mScrollThreshold = (int) (4 * view.getResources().getDisplayMetrics().density);
        }
        int newScrollY = getTopItemScrollY(view);
        // Requiring a new first position keeps the last-item callback from repeating while the
        // list rests at its end.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem != mPreviousFirstVisibleItem) {
            // 滚到了最后一条
            OnLastItem();
        } else if (firstVisibleItem == mPreviousFirstVisibleItem) {
            if (Math.abs(mLastScrollY - newScrollY) > mScrollThreshold) {
                if (mLastScrollY > newScrollY) {
                    onScrollUp();
                } else {
                    onScrollDown();
                }
            } else {
                // 位移太小，不更新基准位置
                return;
            }
        } else if (firstVisibleItem > mPreviousFirstVisibleItem) {
            onScrollUp();
        } else {
            onScrollDown();
        }
        // The baseline is saved only after a callback, so small moves add up until together they
        // pass the threshold.
        mLastScrollY = newScrollY;
        mPreviousFirstVisibleItem = firstVisibleItem;
    }

    // 第一个可见条目的顶部位置
    private int getTopItemScrollY(AbsListView view) {
        View topChild = view.getChildAt(0);
        return topChild == null ? 0 : topChild.getTop();
    }
}
