/*
 * Holds the current user's state in a live quiz: eraser and revive-card counts, the current
 * checkpoint id, the answer result and whether answering may continue. objectFromJSONObject builds
 * it from a JSON response. Setting isContinue also notifies the state listener on LiveManager's
 * shared instance, so parsing a response fires that callback. detail() formats the state, together
 * with the global user's id and name, as multi-line text.
 */
package com.brivotro.train.entity.live;

import com.brivotro.train.base.BaseModel;
import com.brivotro.train.ui.live_room.LiveManager;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RDJsonUtils;

import org.json.JSONObject;

public class LiveUserInfo extends BaseModel {

    // 已使用橡皮擦数量
    private int useRubberCount;

    // 当前关复活卡使用次数
    private int useLifeCardCount;
    // 复活卡数量
    private int lifeNumber;
    // 是否中断 1为不中断
    private int isContinue;
    // 当前关卡id
    private String passId;
    // 橡皮擦数量
    private int rubberNumber;

    /**
     * 答题结果 0 为答错 1 为答对 2 为未作答 3 为未提交
     */
    private int answerState;

    // 超级复活卡数量
    private int superLifeNumber;

    // 当前关通过用户数
    private int nowPassUserNum;

    public int getNowPassUserNum() {
        return nowPassUserNum;
    }

    public void setNowPassUserNum(int nowPassUserNum) {
        this.nowPassUserNum = nowPassUserNum;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public int getUseRubberCount() {
        return useRubberCount;
    }

    public void setUseRubberCount(int useRubberCount) {
        this.useRubberCount = useRubberCount;
    }

    public int getRubberNumber() {
        return rubberNumber;
    }

    public void setRubberNumber(int rubberNumber) {
        this.rubberNumber = rubberNumber;
    }

    public int getIsContinue() {
        return isContinue;
    }

    /**
     * The value is stored first and then forwarded to the listener on LiveManager's shared
     * instance. When no listener is registered, the value is only stored.
     */
    public void setIsContinue(int isContinue) {
        this.isContinue = isContinue;
        if (LiveManager.shared().getLiveStateChanged() != null) {
            LiveManager.shared().getLiveStateChanged().onStatusChanged(isContinue);
        }
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public int getUseLifeCardCount() {
        return useLifeCardCount;
    }

    public void setUseLifeCardCount(int useLifeCardCount) {
        this.useLifeCardCount = useLifeCardCount;
    }

    public int getLifeNumber() {
        return lifeNumber;
    }

    public void setLifeNumber(int lifeNumber) {
        this.lifeNumber = lifeNumber;
    }

    public int getSuperLifeNumber() {
        return superLifeNumber;
    }

    public void setSuperLifeNumber(int superLifeNumber) {
        this.superLifeNumber = superLifeNumber;
    }

    /**
     * analyseJson reads nothing, so objectFromJSONObject is the only path that fills this object
     * from JSON.
     */
    @Override
    public void analyseJson(JSONObject response) {

    }

    /**
     * nowPassUserNum is not read here and stays 0 unless set afterwards. Absent keys default to 0,
     * or to an empty string for passId.
     */
    public static LiveUserInfo objectFromJSONObject(JSONObject response) {

        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.setUseRubberCount(RDJsonUtils.getInt(response, "useRubberCount", 0));
        userInfo.setRubberNumber(RDJsonUtils.getInt(response, "rubberNumber", 0));
        // The JSON key isBreak feeds isContinue. Because setIsContinue notifies the LiveManager
        // listener, this parse call already triggers that callback.
        userInfo.setIsContinue(RDJsonUtils.getInt(response, "isBreak", 0));
        userInfo.setPassId(RDJsonUtils.getString(response, "passId", ""));
        userInfo.setUseLifeCardCount(RDJsonUtils.getInt(response, "useLifeCardCount", 0));
        userInfo.setLifeNumber(RDJsonUtils.getInt(response, "lifeNumber", 0));
        userInfo.setAnswerState(RDJsonUtils.getInt(response, "answerState", 0));
        userInfo.setSuperLifeNumber(RDJsonUtils.getInt(response, "superLifeNumber", 0));

        return userInfo;
    }


    /**
     * 描 述：显示详细信息<br/>
     */
    public String detail() {
        StringBuffer buffer = new StringBuffer("");
        buffer.append("\n全局用户"+"闯关状态");
        // Global.getUser() must return a user here, since its methods are called on the result
        // directly.
        buffer.append("用户ID:" + Global.getUser().getUserid() + "\n");
        buffer.append("用户名称:" + Global.getUser().getName() + "\n");

        // Both the continue line and the interruption line depend only on isContinue == 1. Any
        // other value, including the default 0, prints the negative text for both.
        if (getIsContinue() == 1) {
            buffer.append("是否可以继续答题:" +"可以"+ "\n");
        } else {
            buffer.append("是否可以继续答题:" +"不可以"+ "\n");
        }

        if (getIsContinue() == 1) {
            buffer.append("是否中断:" +"未中断"+ "\n");
        } else {
            buffer.append("是否中断:" +"中断"+ "\n");
        }

        // Each answerState from 0 to 3 prints its own result line. A value outside that range
        // prints no result line at all.
        if (answerState == 1) {
            buffer.append("答题结果:" + "答对" + "\n");
        }

        if (answerState == 0) {
            buffer.append("答题结果:" + "答错" + "\n");
        }

        if (answerState == 2) {
            buffer.append("答题结果:" + "未作答" + "\n");
        }

        if (answerState == 3) {
            buffer.append("答题结果:" + "未提交" + "\n");
        }

        buffer.append("当前关卡id:" + passId + "\n");
        buffer.append("拥有复活卡数量:" + lifeNumber + "\n");
        buffer.append("已使用复活卡数量:" + useLifeCardCount + "\n");
        buffer.append("拥有橡皮擦数量:" + rubberNumber + "\n");
        buffer.append("已使用橡皮擦数量:" + useRubberCount + "\n");
        buffer.append("已使用橡皮擦数量:" + useRubberCount + "\n");

        return buffer.toString();
    }
}
