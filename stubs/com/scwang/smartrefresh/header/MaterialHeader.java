/*
 * Stand-in for SmartRefreshHeader 1.0.x (com.scwang.smartrefresh.header.MaterialHeader), not
 * served by any registry: a header bar with a spinning progress circle, shown by
 * SmartRefreshLayout above its content while a refresh runs.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialHeader extends FrameLayout {

    private static final int HEIGHT_DP = 60;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (HEIGHT_DP * getResources().getDisplayMetrics().density));
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
