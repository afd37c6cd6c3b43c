/*
 * Stand-in for SimpleRatingBar 1.5 (com.willy.ratingbar.ScaleRatingBar), not served by any
 * registry: the star row of BaseRatingBar, as the layout names it.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No scale animation here, unlike the library's ScaleRatingBar.
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
