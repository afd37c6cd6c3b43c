/*
 * Auto-advancing image carousel built from a ViewPager over caller-supplied views, a row of dot
 * indicators and a caption. A background thread posts the next page index to a main-thread Handler
 * every changeInterval milliseconds; the thread is started by setViewPagerViews or
 * onAttachedToWindow. When a page is selected, position is reset so that auto-advance continues
 * after a swipe. Pressing or dragging pauses the loop and lifting resumes it. The loop thread and
 * the UI thread share position under the view's monitor. Detaching interrupts the thread and drops
 * any queued page messages.
 */
package com.brivotro.train.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import java.util.List;

/**
 * 
 * ViewPager轮循图
 * 
 */
public class LoopImageView extends FrameLayout implements Runnable {

	// 页面滚动使用
	private ViewPager viewPager;
	// 小圆点
	private LinearLayout viewDots;

	private TextView loopText;

	private ImageView imageView;
	/**
	 * Dot images indexed by page number. addDots resizes this to at least 10 entries.
	 */
	private ImageView[] imageViews;
	/**
	 * The dot currently drawn as highlighted, reset to white when another page is selected.
	 */
	private ImageView tempImageView;
	/**
	 * Index of the next page the loop will show. It is read and written only inside
	 * synchronized(this) blocks.
	 */
	private int position = 0;
	/**
	 * volatile because the touch listener writes it on the UI thread while the loop thread reads
	 * it.
	 */
	private volatile boolean isContinue = true;
	private Thread loopThread;
	/**
	 * Milliseconds between automatic page changes.
	 */
	private int changeInterval = 6000;
	private List<View> views;

	private OnViewClick ovc = null;
	private OnPageChange opc = null;

	public interface OnViewClick {
		public void onClick(View v, int position);
	}

	public interface OnPageChange {
		public void onChange(int position);
	}

	public void setOnViewClick(OnViewClick _ovc) {
		this.ovc = _ovc;
	}

	/**
	 * Stores the listener that onPageSelected notifies with the selected index.
	 */
	public void getPageChange(OnPageChange _opc) {
		this.opc = _opc;
	}

	public LoopImageView(Context context) {
		super(context);
		initView(context);

	}

	public LoopImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {

		imageViews = new ImageView[10];

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_loop_image, this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewDots = (LinearLayout) findViewById(R.id.viewDots);
		loopText = (TextView) findViewById(R.id.loopText);
	}

	public void setLoopText(String text) {
		loopText.setText(text);
	}

	/**
	 * 
	 * 绑定界面监听
	 * 
	 * 
	 * @param views
	 */
	public void setViewPagerViews(List<View> views) {
		this.views = views;
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 触发事件
			@Override
			public void onPageSelected(int index) {
				// Pointing position at the page after the shown one lets auto-scroll continue from a
				// manual swipe instead of jumping back.
				synchronized (LoopImageView.this) {
					// With 3 views, selecting index 2 gives (2+1)%3 = 0, so the next automatic
					// step wraps to the first page.
					position = (index + 1) % views.size();
				}
				switchToDot(index);

				if (opc != null) {
					opc.onChange(index);
				}
			}

			private void switchToDot(int index) {
				if (tempImageView != null) {
					tempImageView.setImageResource(R.drawable.rl_loopimage_white);
				}
				// index is always below imageViews.length because addDots sized the array to at
				// least the page count.
				imageViews[index].setImageResource(R.drawable.rl_loopimage_read);
				tempImageView = imageViews[index];
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int index, float offset, int offsetPixels) {

			}

		});

		viewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				switch(motionEvent.getAction())
				{

					case MotionEvent.ACTION_DOWN:

					{
						// Pressing stops auto-advance so the page doesn't move under the finger.
						isContinue = false;
						break;

					}

					case MotionEvent.ACTION_MOVE:
					{
						isContinue = false;
						break;
					}

					case MotionEvent.ACTION_UP:
					{
						isContinue = true;
						break;
					}

					// Any other action, such as a cancel, resumes auto-advance.
					default: isContinue=true;	break;

				 }

				// Returning false leaves the event to the ViewPager, so swiping still works.
				return false;

			}
		});

		// 加载标点圆点
		addDots(views.size());

		// 开启线程
		if (loopThread != null) {
			// Stops the loop started for an earlier list, so only one thread posts pages.
			loopThread.interrupt();
			loopThread = null;
		}
		// Started here only while the view is on screen; otherwise onAttachedToWindow starts it.
		if (isAttachedToWindow()) {
			loopThread = new Thread(this);
			loopThread.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// views != null means setViewPagerViews has already run; loopThread == null prevents a
		// second thread when one is already running.
		if (views != null && loopThread == null) {
			loopThread = new Thread(this);
			loopThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loopThread != null) {
			loopThread.interrupt();
			loopThread = null;
		}
		// Discards queued page messages so setCurrentItem isn't called after detach.
		pageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so
	 * setCurrentItem runs on the UI thread rather than the loop thread.
	 */
	Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the page index; true requests a smooth scroll.
			viewPager.setCurrentItem(msg.what, true);
			super.handleMessage(msg);
		}
	};

	/**
	 * 
	 * 
	 * 小圆点
	 */
	private void addDots(int size) {
		if (viewDots.getChildCount() > 0) {
			viewDots.removeAllViews();
		}
		imageViews = null;
		// Sized to at least 10 so that its length never falls below its initial size.
		imageViews = new ImageView[Math.max(size, 10)];

		for (int i = 0; i < size; i++) {
			imageView = new ImageView(getContext());
			if (i != 0) {
				// A 30 px left padding separates each dot from the one before it.
				imageView.setPadding(30, 0, 0, 0);
			}
			imageViews[i] = imageView;

			if (i == 0) {
				// The first dot starts highlighted to match page 0.
				imageViews[i].setImageResource(R.drawable.rl_loopimage_read);
				tempImageView = imageViews[i];
			} else {
				imageViews[i].setImageResource(R.drawable.rl_loopimage_white);
			}

			viewDots.addView(imageViews[i]);
		}
	}

	@Override
	public void run() {
		// This loop runs until its thread is interrupted. While paused, it spins without sleeping
		// until isContinue becomes true again.
		while (!Thread.currentThread().isInterrupted()) {
			if (isContinue) {
				synchronized (this) {
					// Sending and advancing under the same lock keeps onPageSelected from
					// resetting position between them. With 3 views, a send of 0 leaves position
					// at 1.
					pageHandler.sendEmptyMessage(position);
					position = (position + 1) % views.size();
				}
				try {
					Thread.sleep(changeInterval);
				} catch (InterruptedException e) {
					// An interrupt during sleep clears the interrupt flag, so returning here is
					// what ends the thread.
					return;
				}
			}
		}
	}

	/**
	 * 
	 * 
	 * viewpager适配器
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		// 界面列表
		private List<View> views = null;

		public ViewPagerAdapter(List<View> views) {
			// Keeps the same list object the carousel holds.
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			View view = views.get(position);
			((ViewPager) container).addView(view, 0);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (ovc != null) {
						ovc.onClick(v, position);
					}

				}
			});

			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
