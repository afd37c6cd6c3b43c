/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the countdown timer: keeps the timer and its view.
 */
package com.baijiayun.live.ui.toolbox.timer;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.livecore.models.LPBJTimerModel;

public class TimerPresenter extends BasePresenter {

    private LPBJTimerModel timerModel;
    private TimerFragment view;

    public void setTimerModel(LPBJTimerModel timerModel) {
        this.timerModel = timerModel;
    }

    public void setView(TimerFragment view) {
        this.view = view;
    }
}
