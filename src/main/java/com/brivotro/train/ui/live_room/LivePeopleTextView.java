package com.brivotro.train.ui.live_room;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the live room that shows how many people are in the room.
 */
public class LivePeopleTextView extends AppCompatTextView {

    public LivePeopleTextView(Context context) {
        super(context);
    }

    public LivePeopleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePeopleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
