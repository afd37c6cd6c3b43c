/*
 * A VideoView that takes its measured size straight from the parent's specs instead of the video's
 * aspect ratio, so it fills the space it is given.
 */
package com.brivotro.train.douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/*
 * 自定义视频播放器
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context) {
        super(context);
    }

    /**
     * getDefaultSize with 0 uses the spec's size under AT_MOST or EXACTLY and 0 under UNSPECIFIED;
     * calling setMeasuredDimension here satisfies onMeasure without calling super.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取到宽高参数之后重新设置，使之全屏
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
