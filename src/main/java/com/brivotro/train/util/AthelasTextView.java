/*
 * A TextView whose three constructors all run init, so the typeface from Util.getTextType is
 * applied whether the view is built in code or inflated from a layout.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用 Athelas 字体（assets/fonts/Athelas.ttf）显示的 TextView；
 * 字体文件不存在时使用系统默认字体。
 */
public class AthelasTextView extends TextView {

    public AthelasTextView(Context context) {
        super(context);
        init(context);
    }

    public AthelasTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AthelasTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            // Only a RuntimeException is caught; the view then keeps the typeface it was created
            // with.
            setTypeface(Util.getTextType(context));
        } catch (RuntimeException e) {
            // 没有字体文件，保持默认字体
            e.printStackTrace();
        }
    }

    public void setText(String text) {
        super.setText(text);
    }
}
