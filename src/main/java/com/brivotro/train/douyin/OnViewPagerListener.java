/*
 * Callbacks from the pager layout manager: first layout done, a page released, and a page
 * selected.
 */
package com.brivotro.train.douyin;

public interface OnViewPagerListener {
    // 初始化完成
    void onInitComplete();

    // 释放监听
    void onPageRelease(boolean isNext, int position);

    // 选中监听
    void onPageSelected(int position, boolean isBottom);

}
