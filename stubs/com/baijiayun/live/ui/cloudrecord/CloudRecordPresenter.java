/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the cloud-recording indicator.
 */
package com.baijiayun.live.ui.cloudrecord;

import com.baijiayun.live.ui.base.BasePresenter;

public class CloudRecordPresenter extends BasePresenter {
}
