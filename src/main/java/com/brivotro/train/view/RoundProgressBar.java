/*
 * Draws a progress ring: a full grey circle, a red arc for the share done, and the integer percent
 * centred inside. setMax and setProgress clamp their values, hold the object lock and request a
 * redraw with postInvalidate, so they can be called off the UI thread.
 */
package com.brivotro.train.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色圆环上从顶部顺时针画出 progress / max 的红色弧，中间显示百分比。
 */
public class RoundProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    private int roundColor = Color.parseColor("#E5E5E5");//圆环颜色
    private int roundProgressColor = Color.parseColor("#E60012");//进度颜色
    private int textColor = Color.parseColor("#E60012");//百分比文字颜色
    private float roundWidth;//圆环宽度
    private float textSize;//文字大小

    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Ring width and text size are 6 dp and 18 dp, converted to pixels.
        roundWidth = 6 * density;
        textSize = 18 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Half the stroke is subtracted so the ring stays inside the view; for example, a 100x100
        // view at density 2 gives 50 - 6 = 44.
        float radius = Math.min(centerX, centerY) - roundWidth / 2;
        if (radius <= 0) {
            return;
        }
        // 圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // 进度弧
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setColor(roundProgressColor);
        // -90 degrees is the top of the ring. The sweep moves in whole-percent steps, so 25%
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * getPercent() / 100f, false, paint);

        // 百分比
        paint.setStyle(Paint.Style.FILL);
        // The stroke width is reset before the text is drawn with a fill.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = getPercent() + "%";
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Since the ascent is negative, this offset puts the middle of the glyphs on centerY.
        canvas.drawText(text, centerX - textWidth / 2, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }

    // 当前百分比（取整）
    private int getPercent() {
        // The long multiply avoids overflow for large values, and a max of 0 gives 0%; for
        // example, 1 of 3 gives 33.
        return max <= 0 ? 0 : (int) (progress * 100L / max);
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置最大值，小于 0 时抛出 IllegalArgumentException；当前进度超过新的最大值时取最大值
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
        // Clamps the progress so it never exceeds the new max.
        if (progress > max) {
            progress = max;
        }
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，限制在 0 到 max 之间；可以在子线程调用
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }
}
