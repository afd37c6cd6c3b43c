/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Presenter of the chat picture view.
 */
package com.baijiayun.live.ui.chat.preview;

import com.baijiayun.live.ui.base.BasePresenter;

public class ChatPictureViewPresenter extends BasePresenter {
}
