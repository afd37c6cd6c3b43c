package com.brivotro.train.view.residemenu;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Side menu of the old home screen. attachToActivity moves the activity's content into this
 * layout, over a menu column; openMenu shrinks the content (setScaleValue) and slides it to the
 * right so the menu shows on the left, closeMenu puts it back. A horizontal swipe opens or closes
 * the menu unless CAN_SCROLL is false or that direction is disabled; while the menu is open, a
 * tap on the shrunk content closes it.
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	/** Cleared by the activity while a touch must go to its own horizontal scroller. */
	public static boolean CAN_SCROLL = true;

	/** Told when the menu opens or closes. */
	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	/** How far the content slides right, as a share of this layout's width. */
	private static final float SLIDE = 0.6f;

	private final LinearLayout leftMenu;
	private final FrameLayout contentHolder;
	private final int touchSlop;
	private float scaleValue = 0.5f;
	private boolean opened;
	private boolean shadowVisible = true;
	private int disabledDirection = -1;
	private OnMenuListener menuListener;

	private float downX, downY;
	private boolean swiping;

	public ResideMenu(Context context) {
		super(context);
		// Twice this distance must be travelled sideways before a swipe opens or closes the menu.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		ScrollView menuScroll = new ScrollView(context);
		leftMenu = new LinearLayout(context);
		leftMenu.setOrientation(LinearLayout.VERTICAL);
		menuScroll.addView(leftMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(menuScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentHolder = new FrameLayout(context);
		addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The menu stays hidden until the first openMenu.
		leftMenu.setVisibility(INVISIBLE);
	}

	/** Moves the activity's content view into this menu and puts the menu in its place. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		// The content is detached first because a view can have only one parent, and addView would
		// otherwise throw.
		decor.removeViewAt(0);
		contentHolder.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Index 0 puts this layout where the content used to be.
		decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Adds the menu list and, above it, the user header. */
	public void addLeftMenu(View menuList, View userView) {
		// The header is added first, so it sits above the list in the vertical layout.
		leftMenu.addView(userView);
		leftMenu.addView(menuList);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/** Whether the content casts a shadow on the menu while the menu is open. */
	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
	}

	/** The size of the content while the menu is open, e.g. 0.5f = half size. */
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	/** Disables the swipe that opens the menu of the given side (DIRECTION_LEFT / _RIGHT). */
	public void setDirectionDisable(int direction) {
		disabledDirection = direction;
	}

	public boolean isOpened() {
		return opened;
	}

	/** Opens the menu; only the left menu exists, so the direction is not used to choose. */
	public void openMenu(int direction) {
		opened = true;
		leftMenu.setVisibility(VISIBLE);
		// With the pivot at the left edge and mid-height, the content shrinks toward the left. It
		// then slides right by 60% of the width, e.g. 648 px on a 1080 px layout.
		contentHolder.setPivotX(0);
		contentHolder.setPivotY(getHeight() / 2f);
		if (shadowVisible) {
			contentHolder.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics()));
		}
		contentHolder.animate().scaleX(scaleValue).scaleY(scaleValue).translationX(getWidth() * SLIDE)
				.setDuration(250).start();
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		opened = false;
		contentHolder.animate().scaleX(1f).scaleY(1f).translationX(0).setDuration(250)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						// openMenu may run during the 250 ms close animation. Without this check
						// the menu would be hidden while it is open.
						if (!opened) {
							leftMenu.setVisibility(INVISIBLE);
							contentHolder.setElevation(0);
						}
					}
				}).start();
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	/** Whether x lies on the content as it is shown now (shrunk and moved while open). */
	private boolean onContent(float x) {
		// While open, only x is tested: on a 1000 px layout, x of 600 or more counts as content.
		return !opened || x >= getWidth() * SLIDE;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// The swipe must be more horizontal than vertical.
				if (!swiping && CAN_SCROLL && Math.abs(dx) > touchSlop * 2
						&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					// Only the open direction is checked against setDirectionDisable; a leftward
					// swipe always closes the menu.
					if (!opened && dx > 0 && disabledDirection != DIRECTION_LEFT) {
						swiping = true;
						openMenu(DIRECTION_LEFT);
					} else if (opened && dx < 0) {
						swiping = true;
						closeMenu();
					}
					if (swiping) {
						// The views below see the gesture end here.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// The tap is judged by where the finger went down, not where it lifted.
				if (!swiping && opened && onContent(downX)) {
					// A tap on the shrunk content closes the menu and does not reach the content.
					closeMenu();
					return true;
				}
				break;
		}
		// Once a swipe has started, the rest of the gesture stays here.
		if (swiping) {
			return true;
		}
		// Touches on the menu area still reach the menu through super.
		if (opened && onContent(downX)) {
			// While open, the shrunk content takes no touches.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
