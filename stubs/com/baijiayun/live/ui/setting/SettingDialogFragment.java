/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Room settings dialog; an empty dialog here.
 */
package com.baijiayun.live.ui.setting;

import android.support.v4.app.DialogFragment;

import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;

public class SettingDialogFragment extends DialogFragment implements BaseView {
    private BasePresenter presenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static SettingDialogFragment newInstance() {
        return new SettingDialogFragment();
    }
}
