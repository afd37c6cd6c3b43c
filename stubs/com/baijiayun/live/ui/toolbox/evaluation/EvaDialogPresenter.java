/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the evaluation dialog.
 */
package com.baijiayun.live.ui.toolbox.evaluation;

import com.baijiayun.live.ui.base.BasePresenter;

public class EvaDialogPresenter extends BasePresenter {
    private final EvaDialogFragment view;

    public EvaDialogPresenter(EvaDialogFragment view) {
        this.view = view;
    }
}
