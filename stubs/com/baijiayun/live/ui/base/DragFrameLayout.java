/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * A frame the user can drag around the room (it holds the countdown timer); the stand-in is a
 * plain FrameLayout that does not move.
 */
package com.baijiayun.live.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragFrameLayout extends FrameLayout {

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Re-fits the dragged position after a rotation; a frame that never moves needs nothing. */
    public void configurationChanged() {
    }
}
