/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the speak-request menu: keeps the state of the user's speak request (0 none) and
 * the answer to a teacher's invitation (1 accept, 0 refuse).
 */
package com.baijiayun.live.ui.menu.rightmenu;

public class RightMenuPresenter {
    private int speakApplyStatus = 0;
    private int inviteAnswer = -1;

    public void onSpeakInvite(int confirm) {
        inviteAnswer = confirm;
    }

    public int getSpeakApplyStatus() {
        return speakApplyStatus;
    }
}
