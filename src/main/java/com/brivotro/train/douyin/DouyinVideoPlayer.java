/*
 * Subclass of StandardGSYVideoPlayer with its own layout, where hideAllWidget and onClickUiToggle
 * are left empty so the controls are never hidden or toggled. The start button image is cleared in
 * every state.
 */
package com.brivotro.train.douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brivotro.train.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 自定义的播放器
 */
public class DouyinVideoPlayer extends StandardGSYVideoPlayer {


    public DouyinVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DouyinVideoPlayer(Context context) {
        super(context);
    }

    public DouyinVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The player inflates view_douyin_player instead of the library's default layout.
        return R.layout.view_douyin_player;
    }

    /**
     * 不隐藏任何控件
     */
    @Override
    protected void hideAllWidget() {
    }

    @Override
    protected void onClickUiToggle() {
    }


    @Override
    public void onClick(View v) {
        // Both branches pass the click to the parent, so the thumb behaves like every other view.
        int i = v.getId();
        if (i == R.id.thumb) {
            super.onClick(v);
        }
        else {
            super.onClick(v);
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);

    }

    /**
     * 更新开始按钮
     */
    @Override
    protected void updateStartImage() {
        // An ImageView start button gets resource 0, meaning no image, whether the player is
        // playing, in error or in any other state; any other button type keeps the parent's
        // behaviour.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(0);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(0);
            } else {
                imageView.setImageResource(0);
            }
        } else {
            super.updateStartImage();
        }
    }

}
