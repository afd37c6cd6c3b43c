/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * The slides/whiteboard view; the stand-in shows no slides.
 */
package com.baijiayun.live.ui.ppt;

import android.content.Context;
import android.view.View;

public class MyPPTView extends View {
    public MyPPTView(Context context) {
        super(context);
    }
}
