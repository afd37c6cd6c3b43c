/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the settings dialog.
 */
package com.baijiayun.live.ui.setting;

import com.baijiayun.live.ui.base.BasePresenter;

public class SettingPresenter extends BasePresenter {
    private final SettingDialogFragment view;

    public SettingPresenter(SettingDialogFragment view) {
        this.view = view;
    }
}
