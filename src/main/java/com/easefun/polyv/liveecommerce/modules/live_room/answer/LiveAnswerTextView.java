/*
 * A text view for one answer option that can hold the LiveOptionEntity it represents;
 * setOptionInfo stores it, and the three constructors only pass through to AppCompatTextView.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveOptionEntity;

public class LiveAnswerTextView extends AppCompatTextView {

    LiveOptionEntity mOptionEntity;

    public void setOptionInfo(LiveOptionEntity optionInfo){
        mOptionEntity = optionInfo;
    }
    public LiveAnswerTextView(Context context) {
        super(context);


    }

    public LiveAnswerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveAnswerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
