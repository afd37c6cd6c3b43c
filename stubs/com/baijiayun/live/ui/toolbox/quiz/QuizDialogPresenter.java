/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the quiz dialog.
 */
package com.baijiayun.live.ui.toolbox.quiz;

import com.baijiayun.live.ui.base.BasePresenter;

public class QuizDialogPresenter extends BasePresenter {
    private final QuizDialogFragment view;

    public QuizDialogPresenter(QuizDialogFragment view) {
        this.view = view;
    }
}
