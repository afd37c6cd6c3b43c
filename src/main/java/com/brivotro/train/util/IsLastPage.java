/*
 * One last-page flag for a paged list.
 */
package com.brivotro.train.util;

/**
 * 记录列表是否已经加载到最后一页；加载更多之前先判断，刷新时重置。
 */
public class IsLastPage {
    private boolean lastPage = false;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * 根据本次返回的条数判断：少于每页条数说明已经没有下一页
     */
    public boolean check(int returnedCount, int pageSize) {
        // Example: 7 results with pageSize 20 give true. Exactly 20 give false, so one more page
        // is requested even if it comes back empty.
        lastPage = returnedCount < pageSize;
        return lastPage;
    }
}
