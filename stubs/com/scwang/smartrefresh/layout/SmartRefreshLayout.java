/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), not served by any registry:
 * a FrameLayout around one content view. Pulling the content down past 60dp and releasing starts a
 * refresh, pulling it up past 60dp starts a load-more; each calls its listener, and the layout
 * stays in that state (header or footer shown) until finishRefresh / finishLoadmore ends it.
 * A direction only pulls once its listener is set, and only when the content under the finger
 * cannot scroll further that way.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** How far (in dp) the content must be pulled before letting go starts a refresh or load-more. */
    private static final int TRIGGER_DISTANCE_DP = 60;

    /** The content follows the finger at half its speed, so the pull feels heavy. */
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private View header;
    private View footer;

    private int state = STATE_IDLE;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private float offset;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_REFRESHING) {
                state = STATE_IDLE;
                setIndicatorVisible(header, false);
                moveContent(0);
            }
        }
    };

    private final Runnable endLoadmore = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_LOADING) {
                state = STATE_IDLE;
                setIndicatorVisible(footer, false);
                moveContent(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * Puts the view shown above the content while refreshing, replacing any earlier one.
     */
    public SmartRefreshLayout setRefreshHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setIndicatorVisible(view, state == STATE_REFRESHING);
        return this;
    }

    /**
     * Puts the view shown below the content while loading more, replacing any earlier one.
     */
    public SmartRefreshLayout setRefreshFooter(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setIndicatorVisible(view, state == STATE_LOADING);
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        finishRefresh(0);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(endRefresh, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(endLoadmore, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != STATE_IDLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != STATE_IDLE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep it so a pull on empty content still works.
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    float distance = (ev.getY() - downY) * DRAG_RATE;
                    moveContent(pullingDown ? Math.max(0, distance) : Math.min(0, distance));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A drag starts once the finger has moved past the touch slop towards an end the content
     * cannot scroll to any more, and only when a listener for that direction is set.
     */
    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && refreshListener != null && !canScroll(this, -1, ev.getX(), ev.getY())) {
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && loadmoreListener != null && !canScroll(this, 1, ev.getX(), ev.getY())) {
            dragging = true;
            pullingDown = false;
        }
        if (dragging) {
            downY = ev.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void release(boolean fingerUp) {
        if (fingerUp && offset >= triggerDistance) {
            state = STATE_REFRESHING;
            handler.removeCallbacks(endRefresh);
            setIndicatorVisible(header, true);
            moveContent(header != null ? header.getHeight() : 0);
            refreshListener.onRefresh(this);
        } else if (fingerUp && -offset >= triggerDistance) {
            state = STATE_LOADING;
            handler.removeCallbacks(endLoadmore);
            setIndicatorVisible(footer, true);
            moveContent(footer != null ? -footer.getHeight() : 0);
            loadmoreListener.onLoadmore(this);
        } else {
            moveContent(0);
        }
    }

    /**
     * Shifts the content by the given distance (down when positive) and keeps the header right
     * above it and the footer right below it.
     */
    private void moveContent(float distance) {
        offset = distance;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.setTranslationY(distance - child.getHeight());
            } else if (child == footer) {
                child.setTranslationY(distance + child.getHeight());
            } else {
                child.setTranslationY(distance);
            }
        }
    }

    private void setIndicatorVisible(View indicator, boolean visible) {
        if (indicator != null) {
            indicator.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * True when the view, or a view under the point (x, y) in its coordinates, can still scroll
     * in the given direction (negative: towards the top).
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        if (view != this && view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child == header || child == footer || child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
