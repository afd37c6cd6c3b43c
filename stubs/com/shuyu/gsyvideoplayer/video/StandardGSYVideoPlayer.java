/*
 * Stand-in for GSYVideoPlayer v5/6 (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer), not
 * served by any registry (the library plays through ijkplayer's native code): the player view with
 * its cover, title, back button and start button, its play/pause/release states and the callbacks
 * a subclass can override. It decodes nothing: a player with a URL goes from preparing to playing
 * (reporting onPrepared) without showing a picture.
 *
 * Layout: getLayoutId() may name a layout to inflate into the player. Views in it with the ids
 * "thumb" (a ViewGroup that holds the cover), "title", "back", "start", "progress", "current" and
 * "total" are used; the thumb, title, back and start views are built in code when missing.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.Locale;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PAUSE = 5;

    protected View mStartButton;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True for a player made to be shown full screen. */
    private boolean ifCurrentIsFullscreen;

    private ViewGroup thumbContainer;
    private TextView titleView;
    private ImageView backButton;
    private ProgressBar progressBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private boolean widgetsShown = true;

    private String url;
    private String title;
    private boolean cacheWithPlay;
    private boolean thumbPlay;
    private boolean looping;
    private Map<String, String> mapHeadData;
    private String playTag = "";
    private int playPosition = -1;
    private GSYSampleCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        ifCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout inflated into the player; 0 builds the default controls in code.
     */
    public int getLayoutId() {
        // The library returns its bundled standard layout here; this stub returns 0, so without an
        // override the controls are built in code.
        return 0;
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        float density = getResources().getDisplayMetrics().density;

        View thumb = findByName("thumb");
        if (thumb instanceof ViewGroup) {
            thumbContainer = (ViewGroup) thumb;
        } else {
            thumbContainer = new FrameLayout(context);
            addView(thumbContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        View back = findByName("back");
        if (back instanceof ImageView) {
            backButton = (ImageView) back;
        } else {
            backButton = new ImageView(context);
            backButton.setImageResource(android.R.drawable.ic_media_previous);
            int size = (int) (48 * density);
            addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        }

        View titleText = findByName("title");
        if (titleText instanceof TextView) {
            titleView = (TextView) titleText;
        } else {
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START);
            params.leftMargin = (int) (48 * density);
            params.topMargin = (int) (12 * density);
            addView(titleView, params);
        }

        mStartButton = findByName("start");
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            int size = (int) (64 * density);
            addView(start, new LayoutParams(size, size, Gravity.CENTER));
            mStartButton = start;
        }

        View progress = findByName("progress");
        progressBar = progress instanceof ProgressBar ? (ProgressBar) progress : null;
        View current = findByName("current");
        currentTimeView = current instanceof TextView ? (TextView) current : null;
        View total = findByName("total");
        totalTimeView = total instanceof TextView ? (TextView) total : null;

        mStartButton.setOnClickListener(this);
        thumbContainer.setOnClickListener(this);
        setOnClickListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private View findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id != 0 ? findViewById(id) : null;
    }

    /**
     * Sets the video to play; a different URL first stops the one playing.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState != CURRENT_STATE_NORMAL && !TextUtils.equals(url, this.url)) {
            release();
        }
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        titleView.setText(title);
    }

    /** Shows the view as the cover until the video plays. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether tapping the cover starts the video. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Request headers sent with the video URL. */
    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * The player on screen. There is no separate full-screen player here, so it is this one.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Starts the video: it becomes the one playing, and without a URL the player shows the error
     * state instead.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        // The stub turns to playing on the next main-thread message without loading anything; the
        // library reports onPrepared only once the stream is prepared, and a failed load ends in
        // the error state.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PREPAREING) {
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    if (videoAllCallBack != null) {
                        videoAllCallBack.onPrepared(url, title, StandardGSYVideoPlayer.this);
                    }
                }
            }
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * @param seek whether to go back to the paused position; playback here has no position
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops the video and shows the cover again. */
    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == thumbContainer && thumbPlay
                && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            startPlayLogic();
        } else {
            onClickUiToggle();
        }
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    /**
     * A tap on the video shows the controls when they are hidden and hides them otherwise.
     */
    protected void onClickUiToggle() {
        if (widgetsShown) {
            hideAllWidget();
        } else {
            showAllWidget();
        }
    }

    /**
     * Hides the controls. Views hidden with GONE by the app stay gone either way.
     */
    protected void hideAllWidget() {
        // Controls hide only on a tap in this stub; the library also hides them by itself a few
        // seconds after they show.
        widgetsShown = false;
        View[] widgets = {mStartButton, titleView, backButton, progressBar, currentTimeView, totalTimeView};
        for (View widget : widgets) {
            if (widget != null && widget.getVisibility() == VISIBLE) {
                widget.setVisibility(INVISIBLE);
            }
        }
    }

    private void showAllWidget() {
        widgetsShown = true;
        View[] widgets = {mStartButton, titleView, backButton, progressBar, currentTimeView, totalTimeView};
        for (View widget : widgets) {
            if (widget != null && widget.getVisibility() == INVISIBLE) {
                widget.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Shows the progress (0-100), the buffered part (0-100) and the times in milliseconds.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setSecondaryProgress(secProgress);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(stringForTime(currentTime));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(stringForTime(totalTime));
        }
    }

    /**
     * Shows pause on the start button while playing, play otherwise.
     */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        boolean showCover = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING
                || state == CURRENT_STATE_ERROR;
        thumbContainer.setVisibility(showCover ? VISIBLE : INVISIBLE);
        if (state == CURRENT_STATE_NORMAL) {
            // Progress and times are only reset here and never advance, unlike the library, which
            // updates them on a timer while playing.
            setProgressAndTime(0, 0, 0, 0);
        }
        updateStartImage();
    }

    /** 65000 ms gives "01:05", 3723000 ms gives "1:02:03". */
    private static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
