/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Quiz dialog (start, end, solution, result signals); an empty dialog that keeps the last signal.
 */
package com.baijiayun.live.ui.toolbox.quiz;

import android.support.v4.app.DialogFragment;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

import com.baijiayun.livecore.models.LPJsonModel;

public class QuizDialogFragment extends DialogFragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    private LPJsonModel quiz;

    public void onStartArrived(LPJsonModel model) {
        this.quiz = model;
    }

    public void onEndArrived(LPJsonModel model) {
        this.quiz = model;
    }

    public void onSolutionArrived(LPJsonModel model) {
        this.quiz = model;
    }

    public void onQuizResArrived(LPJsonModel model) {
        this.quiz = model;
    }
}
