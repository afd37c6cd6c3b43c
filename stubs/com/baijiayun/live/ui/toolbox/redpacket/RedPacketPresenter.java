/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of a red-packet round; nobody grabs in the stand-in, so getRedPacketing is false.
 */
package com.baijiayun.live.ui.toolbox.redpacket;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.livecore.models.LPRedPacketModel;

public class RedPacketPresenter extends BasePresenter {
    private final RedPacketFragment view;
    private final LPRedPacketModel model;

    public RedPacketPresenter(RedPacketFragment view, LPRedPacketModel model) {
        this.view = view;
        this.model = model;
    }

    public boolean getRedPacketing() {
        return false;
    }
}
