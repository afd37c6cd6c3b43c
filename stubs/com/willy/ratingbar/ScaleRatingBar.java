/*
 * Stand-in for SimpleRatingBar 1.5 (com.willy.ratingbar.ScaleRatingBar), not served by any
 * registry: the star row of BaseRatingBar where a star the user fills grows briefly and
 * shrinks back.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleRatingBar extends BaseRatingBar {

    private static final float SCALE = 1.2f;
    private static final long DURATION_MS = 100;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void onStarFilled(final ImageView star, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        star.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                star.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS);
            }
        });
    }
}
