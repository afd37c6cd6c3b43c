package com.brivotro.overall.util.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView. The ScrollView holds one vertical LinearLayout; views
 * declared inside this widget in a layout go into that LinearLayout.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	/**
	 * This is assigned from the superclass constructor through createRefreshableView. It has no
	 * initializer, so that value is kept.
	 */
	private LinearLayout content;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The first three children are this widget's own (indicator, ScrollView, indicator);
		// later ones come from the layout and go into the scrolled content.
		if (getChildCount() < 3) {
			super.addView(child, index, params);
		} else {
			// The index is not passed on; layout children keep their declared order in the
			// content.
			content.addView(child, params);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Scroll position 0 is the top of the content.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		// The end is reached when the scroll covers content height minus viewport height. For
		// example, 1500 − 1000 gives 500. Content shorter than the viewport makes this always
		// true.
		return scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
