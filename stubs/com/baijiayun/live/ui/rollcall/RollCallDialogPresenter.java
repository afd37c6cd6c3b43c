/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the roll call: keeps the roll call it answers and whether its time ran out.
 */
package com.baijiayun.live.ui.rollcall;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;

public class RollCallDialogPresenter extends BasePresenter {
    private final RollCallDialogFragment view;

    public RollCallDialogPresenter(RollCallDialogFragment view) {
        this.view = view;
    }

    private int type;
    private OnPhoneRollCallListener.RollCall rollCall;
    private boolean timedOut;

    public void setRollCallInfo(int type, OnPhoneRollCallListener.RollCall rollCall) {
        this.type = type;
        this.rollCall = rollCall;
    }

    public void timeOut() {
        timedOut = true;
    }
}
