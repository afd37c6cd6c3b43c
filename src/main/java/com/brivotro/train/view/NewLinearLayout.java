/*
 * Linear layout that, on each layout pass, records its own laid-out width and moves itself
 * horizontally by the screen's full pixel width. Its left edge then sits at the right edge of the
 * display, so it starts out of view.
 */
package com.brivotro.train.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class NewLinearLayout extends LinearLayout {
    public NewLinearLayout(Context context) {
        super(context);
    }

    public NewLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Width from the most recent layout, right minus left. It stays 0 until the first pass.
     */
    private float mywight=0;

    public float getmywight() {
        return mywight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mywight=r-l;
        this.setX(dm.widthPixels);
        super.onLayout(changed, l, t, r, b);
    }
}
