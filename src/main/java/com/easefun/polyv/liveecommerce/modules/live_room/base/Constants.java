/*
 * Integer codes for a user's answer state, 0 to 3, and for the answer mode, 1 to 3.
 * LiveTeamAnswerDialog compares answer state with a literal 1, which is LiveAnswerState_Dadui
 * here.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

public class Constants {
    public static final int LiveAnswerState_Dacuo = 0;
    public static final int LiveAnswerState_Dadui = 1;
    public static final int LiveAnswerState_Weida = 2;
    public static final int LiveAnswerState_Weitijiao = 3;

    public static final int LiveAnswerMode_Zhongduan = 1;
    public static final int LiveAnswerMode_FeiZhongduan = 2;
    public static final int LiveAnswerMode_ZhongduanContinue = 3;


}
