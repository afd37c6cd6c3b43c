/*
 * Shows a star rating dialog preset to the score given at construction and records every rating
 * change. On close it passes the current score to an optional OnMarkListener and then dismisses.
 */
package com.brivotro.train.douyin.tip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.brivotro.train.R;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

public class DouyinMarkDialog extends Dialog {

    private ScaleRatingBar ratingBar;
    private float mScore;
    private LinearLayout closeButton;

    public interface OnMarkListener {
        void onMark(float score);
    }

    private OnMarkListener onMarkListener;

    public DouyinMarkDialog(@NonNull Context context, float score) {
        super(context);
        mScore = score;
    }

    /**
     * Leaves mScore at 0, so the bar starts empty.
     */
    protected DouyinMarkDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_douyin_mark);
        ratingBar = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
        ratingBar.setRating(mScore);
        // Posted so it runs after layout, when getWidth() returns the measured size; before layout
        // the width is still 0. For a 1000 px bar: (1000 - 288) / 7 = 101 px per star, with
        // integer division dropping the remainder.
        ratingBar.post(new Runnable() {
            @Override
            public void run() {
                // fit seven stars into the bar's measured width, in pixels
                int starSize = (ratingBar.getWidth() - 288) / 7;
                ratingBar.setStarWidth(starSize);
                ratingBar.setStarHeight(starSize);
                ratingBar.setStarPadding(16);
            }
        });
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // Updated on every change, whether fromUser is true or false.
                mScore = rating;
            }
        });
        closeButton = (LinearLayout) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is the only place that reports a score; closing the dialog any
                // other way reports nothing.
                if(onMarkListener != null) {
                    onMarkListener.onMark(mScore);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
    }


    public OnMarkListener getOnMarkListener() {
        return onMarkListener;
    }

    public void setOnMarkListener(OnMarkListener onMarkListener) {
        this.onMarkListener = onMarkListener;
    }
}
