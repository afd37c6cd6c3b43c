/*
 * Stand-in for the Baijiayun live SDK, which can't be had (vendor aar, not served by any registry).
 * Award banner shown over the room with the awarded user's nickname; the stand-in is a text view
 * showing the name, without animation.
 */
package com.baijiayun.live.ui.speakerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AwardView extends TextView {

    public AwardView(Context context) {
        super(context);
    }

    public AwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
    }

    public void setUserName(String nickName) {
        setText(nickName);
    }
}
