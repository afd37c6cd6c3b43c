/*
 * Reads paging numbers from a response's "page" object and decides whether a zero-based index is
 * the final page.
 */
package com.brivotro.train.util;

import org.json.JSONObject;

/**
 * 分页信息：接口返回的 "page":{"pageon":当前页,"pagecount":总页数}。
 */
public class Page {
    private int pageon;//当前页（从 1 开始）
    private int pagecount;//总页数

    /**
     * 从返回数据的 page 对象读取分页信息；没有 page 对象时返回 false，字段保持不变
     */
    public boolean analysis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        JSONObject page = jsonObject.optJSONObject("page");
        if (page == null) {
            return false;
        }
        // Missing keys become 0, so a page object without "pagecount" makes every index count as
        // the last page.
        pageon = page.optInt("pageon", 0);
        pagecount = page.optInt("pagecount", 0);
        return true;
    }

    /**
     * 判断 index（从 0 开始的页序号，第一页为 0）对应的那一页是不是最后一页。
     * 按返回数据中的总页数判断：index + 1 >= pagecount 即最后一页；
     * 返回数据没有分页信息时无法再往后翻，也当作最后一页。
     */
    public boolean isLastPage(int index, JSONObject jsonObject) {
        if (!analysis(jsonObject)) {
            return true;
        }
        // Example: index 0 with pagecount 1 gives 1 >= 1, which is true. Index 1 with pagecount 3
        // gives 2 >= 3, which is false. pageon is stored but not used in this test.
        return index + 1 >= pagecount;
    }

    public int getPageon() {
        return pageon;
    }

    public void setPageon(int pageon) {
        this.pageon = pageon;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
}
