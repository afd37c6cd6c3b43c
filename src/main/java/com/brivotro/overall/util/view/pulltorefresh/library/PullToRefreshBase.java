package com.brivotro.overall.util.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one scrollable view (the refreshable view). Dragging down while the
 * view is at its top, or up while it is at its bottom, shows an indicator; releasing after a long
 * enough drag enters the refreshing state and calls the OnRefreshListener2
 * (onPullDownToRefresh / onPullUpToRefresh). The caller ends the state with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are allowed. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called when a pull from the start (down) or from the end (up) is released. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The drag distance (in dp) past which a release starts a refresh. */
	private static final int PULL_THRESHOLD_DP = 40;

	private final T refreshableView;
	private final TextView headerIndicator;
	private final TextView footerIndicator;
	private final int touchSlop;
	private final float threshold;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private boolean beingDragged;
	private boolean pullFromStart;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A move no longer than this slop counts as a tap, not a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Converts 40 dp to pixels for this screen; at density 2.0 that is 80 px.
		threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_THRESHOLD_DP,
				context.getResources().getDisplayMetrics());

		headerIndicator = newIndicator(context);
		footerIndicator = newIndicator(context);
		// This runs inside the superclass constructor, before a subclass's field initializers run,
		// so subclasses must set what they need here.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The three children go header, refreshable view, footer. PullToRefreshScrollView relies
		// on them being the first three. Height 0 with weight 1 lets the view fill whatever the
		// indicators leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView newIndicator(Context context) {
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		indicator.setPadding(0, padding, 0, padding);
		indicator.setVisibility(GONE);
		return indicator;
	}

	/** Makes the view this container wraps. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first row / top edge. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its last row / bottom edge. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		// A null mode is stored as DISABLED, so later mode checks never see null.
		this.mode = mode == null ? Mode.DISABLED : mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	/**
	 * Shows the refreshing state without calling the listener (the caller loads the data itself
	 * and ends the state with onRefreshComplete()).
	 */
	public final void setRefreshing(boolean doScroll) {
		refreshing = true;
		// The footer is used only for PULL_FROM_END. BOTH and DISABLED show the header.
		showIndicator(mode.permitsPullFromEnd() && !mode.permitsPullFromStart() ? footerIndicator : headerIndicator,
				"正在加载...");
	}

	/** Ends the refreshing state and hides the indicators. */
	public final void onRefreshComplete() {
		// Clearing beingDragged as well makes the next gesture start from ACTION_DOWN state.
		refreshing = false;
		beingDragged = false;
		headerIndicator.setVisibility(GONE);
		footerIndicator.setVisibility(GONE);
	}

	private void showIndicator(TextView indicator, String text) {
		indicator.setText(text);
		indicator.setVisibility(VISIBLE);
	}

	/** Starts a drag when the move goes the way an allowed pull goes from the edge it is at. */
	private boolean startDragIfPulling(float y) {
		// A positive dy means the finger moved down, which pulls from the start.
		float dy = y - downY;
		// Within the slop no decision is made. downY is kept, so a later move can still start the
		// drag.
		if (Math.abs(dy) <= touchSlop) {
			return false;
		}
		// A drag starts only when the direction, the mode and the edge all agree. Otherwise
		// beingDragged stays false and the child keeps scrolling.
		if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
			pullFromStart = true;
			beingDragged = true;
		} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
			pullFromStart = false;
			beingDragged = true;
		}
		return beingDragged;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch goes to the refreshable view. A new pull is possible only
		// after onRefreshComplete().
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!beingDragged) {
					startDragIfPulling(event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				break;
		}
		// Returning true takes the gesture away from the child. The rest of it arrives in
		// onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				beingDragged = false;
				// Consuming the down keeps move and up events coming here when no child took the
				// gesture.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged || startDragIfPulling(event.getY())) {
					// Distance is measured from downY, so the slop counts toward the threshold.
					// With an 80 px threshold, an 80 px drag reads "release".
					boolean past = Math.abs(event.getY() - downY) >= threshold;
					if (pullFromStart) {
						showIndicator(headerIndicator, past ? "松开刷新" : "下拉刷新");
					} else {
						showIndicator(footerIndicator, past ? "松开加载" : "上拉加载更多");
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					// A cancel, or a release short of the threshold, never starts a refresh.
					if (event.getAction() == MotionEvent.ACTION_UP
							&& Math.abs(event.getY() - downY) >= threshold) {
						startRefresh(pullFromStart);
					} else {
						// A short pull just hides the indicator again.
						onRefreshComplete();
					}
					return true;
				}
				break;
		}
		return false;
	}

	/** Enters the refreshing state for a released pull and calls the listener. */
	private void startRefresh(boolean fromStart) {
		// The flag is set before the listener runs, so a listener that calls onRefreshComplete()
		// at once really ends the state.
		refreshing = true;
		showIndicator(fromStart ? headerIndicator : footerIndicator, "正在加载...");
		// With no listener the view stays refreshing until onRefreshComplete() is called.
		if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
