/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Class evaluation dialog shown at class end; an empty dialog that keeps the class-end signal.
 */
package com.baijiayun.live.ui.toolbox.evaluation;

import android.support.v4.app.DialogFragment;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

import com.baijiayun.livecore.models.LPJsonModel;

public class EvaDialogFragment extends DialogFragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    private LPJsonModel classEnd;

    public void onClassEnd(LPJsonModel model) {
        this.classEnd = model;
    }
}
