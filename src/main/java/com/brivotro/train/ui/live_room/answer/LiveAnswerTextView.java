/*
 * A text view that also holds the LiveOptionEntity for the answer option it shows; the three
 * constructors only pass through to AppCompatTextView, and setOptionInfo stores the reference
 * without changing the displayed text.
 */
package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brivotro.train.entity.live.LiveOptionEntity;

public class LiveAnswerTextView extends AppCompatTextView {
    LiveOptionEntity mOptionEntity;

    public LiveAnswerTextView(Context context) {
        super(context);
    }

    public LiveAnswerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveAnswerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOptionInfo(LiveOptionEntity liveOptionEntity){
        this.mOptionEntity=liveOptionEntity;
    }
}
