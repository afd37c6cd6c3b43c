/*
 * Stand-in for SimpleRatingBar 1.5 (com.willy.ratingbar.BaseRatingBar), not served by any
 * registry: a row of stars showing a rating in whole stars. Touching or dragging over the row sets
 * the rating to the star under the finger (left of the first star gives 0); every change is
 * reported to the OnRatingChangeListener. The number of stars is android:numStars (default 5).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int DEFAULT_NUM_STARS = 5;

    private final ImageView[] stars;
    private float rating;
    private int starWidth;
    private int starHeight;
    private int starPadding;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int numStars = DEFAULT_NUM_STARS;
        if (attrs != null) {
            // This reads android:numStars, while SimpleRatingBar takes the star count from its own
            // srb_numStars attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numStars});
            numStars = Math.max(1, a.getInt(0, DEFAULT_NUM_STARS));
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        stars = new ImageView[numStars];
        for (int i = 0; i < numStars; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            stars[i] = star;
            addView(star);
        }
        layoutStars();
        showRating();
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    /** Width of each star in pixels. */
    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
        layoutStars();
    }

    /** Height of each star in pixels. */
    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
        layoutStars();
    }

    /** Space in pixels around each star. */
    public void setStarPadding(int starPadding) {
        this.starPadding = starPadding;
        layoutStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRating(ratingAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()), true);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setRating(float newRating, boolean fromUser) {
        newRating = Math.max(0, Math.min(stars.length, newRating));
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        showRating();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating, fromUser);
        }
    }

    /** The rating for a touch at x: the number of stars that start left of it. */
    private float ratingAt(float x) {
        int count = 0;
        for (ImageView star : stars) {
            if (x > star.getLeft()) {
                count++;
            }
        }
        return count;
    }

    /** A star is shown full once the rating reaches at least half of it. */
    private int filledStars() {
        // This shows whole stars only, while SimpleRatingBar draws a partly filled star for a
        // fractional rating such as 2.5.
        return Math.round(rating);
    }

    private void showRating() {
        int filled = filledStars();
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < filled ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    private void layoutStars() {
        for (ImageView star : stars) {
            LayoutParams params = new LayoutParams(starWidth > 0 ? starWidth : LayoutParams.WRAP_CONTENT,
                    starHeight > 0 ? starHeight : LayoutParams.WRAP_CONTENT);
            star.setLayoutParams(params);
            star.setPadding(starPadding, starPadding, starPadding, starPadding);
        }
    }
}
