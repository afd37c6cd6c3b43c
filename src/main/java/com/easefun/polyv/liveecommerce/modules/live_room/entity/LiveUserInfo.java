/*
 * Holds the current user's state in the checkpoint run, such as answer state, current pass id, and
 * revival card and eraser counts. objectFromJSONObject builds it through RDJsonUtils with fallback
 * values. detail() renders a Chinese text summary that also pulls the user id and name from
 * Global.getUser(). setIsContinue pushes each new value to the state listener held by LiveManager.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.modules.live_room.LiveManager;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseModel;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;

import org.json.JSONObject;

public class LiveUserInfo extends BaseModel {
    private int answerState;
    private int isContinue;
    private int lifeNumber;
    private int nowPassUserNum;
    private String passId;
    private int rubberNumber;
    private int superLifeNumber;
    private int useLifeCardCount;
    private int useRubberCount;

    /**
     * Missing ints fall back to 0 and a missing passId to an empty string. nowPassUserNum is not
     * read and stays 0.
     */
    public static LiveUserInfo objectFromJSONObject(JSONObject jsonObject) {
        LiveUserInfo liveUserInfo = new LiveUserInfo();
        liveUserInfo.setUseRubberCount(RDJsonUtils.getInt(jsonObject, "useRubberCount", 0));
        liveUserInfo.setRubberNumber(RDJsonUtils.getInt(jsonObject, "rubberNumber", 0));
        // The value comes from the key isBreak, not isContinue. Because it goes through
        // setIsContinue, parsing alone already notifies the LiveManager state listener.
        liveUserInfo.setIsContinue(RDJsonUtils.getInt(jsonObject, "isBreak", 0));
        liveUserInfo.setPassId(RDJsonUtils.getString(jsonObject, "passId", ""));
        liveUserInfo.setUseLifeCardCount(RDJsonUtils.getInt(jsonObject, "useLifeCardCount", 0));
        liveUserInfo.setLifeNumber(RDJsonUtils.getInt(jsonObject, "lifeNumber", 0));
        liveUserInfo.setAnswerState(RDJsonUtils.getInt(jsonObject, "answerState", 0));
        liveUserInfo.setSuperLifeNumber(RDJsonUtils.getInt(jsonObject, "superLifeNumber", 0));
        return liveUserInfo;
    }

    /**
     * Builds a multi-line summary in a StringBuffer. superLifeNumber and nowPassUserNum are not
     * included in the output.
     */
    public String detail() {
        StringBuffer stringBuffer = new StringBuffer("\n全局用户闯关状态");
        stringBuffer.append("用户ID:" + Global.getUser().getId() + "\n");
        stringBuffer.append("用户名称:" + Global.getUser().getName() + "\n");
        // Both isContinue blocks test for 1: a value of 1 prints "can continue" and "not
        // interrupted", and any other value, such as 0, prints the opposite pair.
        if (getIsContinue() == 1) {
            stringBuffer.append("是否可以继续答题:可以\n");
        } else {
            stringBuffer.append("是否可以继续答题:不可以\n");
        }
        if (getIsContinue() == 1) {
            stringBuffer.append("是否中断:未中断\n");
        } else {
            stringBuffer.append("是否中断:中断\n");
        }
        // answerState 1, 0, 2 and 3 map to answered right, wrong, not answered and not submitted.
        // Any other value appends no result line at all.
        if (answerState == 1) {
            stringBuffer.append("答题结果:答对\n");
        }
        if (answerState == 0) {
            stringBuffer.append("答题结果:答错\n");
        }
        if (answerState == 2) {
            stringBuffer.append("答题结果:未作答\n");
        }
        if (answerState == 3) {
            stringBuffer.append("答题结果:未提交\n");
        }
        stringBuffer.append("当前关卡id:" + passId + "\n");
        stringBuffer.append("拥有复活卡数量:" + lifeNumber + "\n");
        stringBuffer.append("已使用复活卡数量:" + useLifeCardCount + "\n");
        stringBuffer.append("拥有橡皮擦数量:" + rubberNumber + "\n");
        stringBuffer.append("已使用橡皮擦数量:" + useRubberCount + "\n");
        stringBuffer.append("已使用橡皮擦数量:" + useRubberCount + "\n");
        return stringBuffer.toString();
    }

    public int getAnswerState() {
        return answerState;
    }

    public int getIsContinue() {
        return isContinue;
    }

    public int getLifeNumber() {
        return lifeNumber;
    }

    public int getNowPassUserNum() {
        return nowPassUserNum;
    }

    public String getPassId() {
        return passId;
    }

    public int getRubberNumber() {
        return rubberNumber;
    }

    public int getSuperLifeNumber() {
        return superLifeNumber;
    }

    public int getUseLifeCardCount() {
        return useLifeCardCount;
    }

    public int getUseRubberCount() {
        return useRubberCount;
    }

    /**
     * Parses nothing; instances come from objectFromJSONObject.
     */
    @Override
    public void analyseJson(JSONObject jsonObject) {
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    /**
     * Notifies on every call, even when the value is unchanged. When no listener is registered,
     * the value is only stored.
     */
    public void setIsContinue(int isContinue) {
        this.isContinue = isContinue;
        //通知监听者状态变化
        if (LiveManager.shared().getLiveStateChanged() != null) {
            LiveManager.shared().getLiveStateChanged().onStatusChanged(isContinue);
        }
    }

    public void setLifeNumber(int lifeNumber) {
        this.lifeNumber = lifeNumber;
    }

    public void setNowPassUserNum(int nowPassUserNum) {
        this.nowPassUserNum = nowPassUserNum;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setRubberNumber(int rubberNumber) {
        this.rubberNumber = rubberNumber;
    }

    public void setSuperLifeNumber(int superLifeNumber) {
        this.superLifeNumber = superLifeNumber;
    }

    public void setUseLifeCardCount(int useLifeCardCount) {
        this.useLifeCardCount = useLifeCardCount;
    }

    public void setUseRubberCount(int useRubberCount) {
        this.useRubberCount = useRubberCount;
    }
}
