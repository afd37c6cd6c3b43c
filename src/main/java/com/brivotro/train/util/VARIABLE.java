package com.brivotro.train.util;

import com.brivotro.train.entity.TestPaperDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量：答题页面之间共享的试题列表。
 * 进入答题前把整套试题放进 TESTPAPERDETAILLIST，交卷时把答错的题放进 ERRORTESTPAPERDETAILLIST。
 */
public class VARIABLE {
    /**
     * 当前试卷 / 当前关卡的全部试题
     */
    public static List<TestPaperDetail> TESTPAPERDETAILLIST = new ArrayList<TestPaperDetail>();
    /**
     * 答错的试题
     */
    public static List<TestPaperDetail> ERRORTESTPAPERDETAILLIST = new ArrayList<TestPaperDetail>();
    /**
     * 保存未读通知数的 SharedPreferences 文件名（数量存在其中的 "num" 键下）
     */
    public static final String NOTICNUM = "noticnum";
}
