/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A video item that can be switched between the speaker list and full screen.
 */
package com.baijiayun.live.ui.speakerlist.item;

import android.view.View;

public interface Switchable {
    View getView();
}
