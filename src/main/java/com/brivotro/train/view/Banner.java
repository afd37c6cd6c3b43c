/*
 * An image carousel built in code: a ViewPager fills the frame and a bottom bar holds a title and
 * a row of dots. With two or more images the adapter reports a thousand times as many pages, and
 * the pager starts in the middle, so swiping runs on in both directions. Each virtual position is
 * mapped to an image index by modulo. A main-thread handler reposts one task that advances a page
 * every delayTime. Touches, attach and detach pause or restart that task, and every page selection
 * redraws the dots and title for the mapped index.
 */
package com.brivotro.train.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setImageList 设置图片地址后开始按 setDelayTime 的间隔自动循环翻页，
 * 底部显示当前图片的标题（setBannerTitle）和小圆点。手指按住时暂停自动翻页。
 * 点击回调中的位置从 1 开始；setPosition 的参数是图片列表的下标（从 0 开始）。
 */
public class Banner extends FrameLayout {
    /**
     * 多张图片时虚拟页数是图片数的这么多倍，用来向两边无限循环
     */
    private static final int LOOP_TIMES = 1000;
    /**
     * Interval in milliseconds, also used when setDelayTime gets zero or a negative value.
     */
    private static final int DEFAULT_DELAY = 3000;

    private ViewPager viewPager;
    private TextView titleView;
    private LinearLayout indicatorLayout;
    private LinearLayout bottomLayout;

    private final List<String> imageList = new ArrayList<String>();
    private final List<String> titleList = new ArrayList<String>();
    private int delayTime = DEFAULT_DELAY;
    /**
     * Set by startAutoPlay and never cleared here. stopAutoPlay only drops the pending task, so a
     * touch-up or a reattach resumes playback.
     */
    private boolean isAutoPlay = false;
    private OnBannerClickListener onBannerClickListener;

    /**
     * Bound to the main looper so the task changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Checked on every run; when it fails, the task does not repost itself and the chain
            // of flips ends.
            if (imageList.size() > 1 && isAutoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    /**
     * 轮播图点击监听，position 从 1 开始
     */
    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 底部：标题 + 小圆点
        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setPadding(dp(10), dp(4), dp(10), dp(4));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take whatever space the dots leave, and it is
        // cut with an ellipsis.
        bottomLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        bottomLayout.addView(indicatorLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBottom(realIndex(position));
            }
        });
    }

    /**
     * 设置图片地址并从第一张开始播放
     */
    public void setImageList(List<String> images) {
        // Contents go into this view's own list, so later changes to the caller's list do not
        // reach the adapter; null gives an empty carousel.
        imageList.clear();
        if (images != null) {
            imageList.addAll(images);
        }
        // A fresh adapter is set so the pager reads the new page count before the jump below.
        viewPager.setAdapter(new BannerAdapter());
        createIndicators();
        // Without animation, jumps to the middle of the virtual range, which maps to image 0.
        viewPager.setCurrentItem(startItem(), false);
        // Draws the dots and title for image 0 directly rather than waiting on the page listener.
        updateBottom(0);
        startAutoPlay();
    }

    /**
     * 设置每张图片的标题（与图片一一对应），没有标题时不显示
     */
    public void setBannerTitle(List<String> titles) {
        titleList.clear();
        if (titles != null) {
            titleList.addAll(titles);
        }
        // Shows the title that belongs to the image now on screen.
        updateBottom(imageList.isEmpty() ? 0 : realIndex(viewPager.getCurrentItem()));
    }

    /**
     * 自动翻页的间隔，单位毫秒
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime > 0 ? delayTime : DEFAULT_DELAY;
        // Restarting drops the pending flip so the next one waits the new interval.
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    /**
     * 跳到第 index 张图片（从 0 开始），并从这时起重新计算自动翻页的间隔
     */
    public void setPosition(int index) {
        int size = imageList.size();
        if (index < 0 || index >= size) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // Stays within the current loop block. For example, with 4 images, current 2002, real
        // index 2 and requested index 3, the target is 2000 + 3 = 2003, so the scroll is never
        // more than size - 1 pages.
        int target = current - realIndex(current) + index;
        viewPager.setCurrentItem(target, true);
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        // Removing first keeps a single chain of the task; without it, each call would add another
        // chain and flips would speed up.
        handler.removeCallbacks(task);
        isAutoPlay = true;
        // With 0 or 1 image the flag is still set, but nothing is posted.
        if (imageList.size() > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pressing pauses flipping, and lifting or cancelling restarts it with a full delay. The
        // event always reaches super, so dragging and clicks still work.
        if (isAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task so the view is not flipped while it is off the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int startItem() {
        int size = imageList.size();
        // For example, 4 images give 4 * 500 = 2000, halfway through 4000 pages, and 2000 % 4 = 0
        // is the first image. One or no image starts at 0.
        return size > 1 ? size * (LOOP_TIMES / 2) : 0;
    }

    private int realIndex(int item) {
        int size = imageList.size();
        // The size check avoids division by zero when the list is empty.
        return size == 0 ? 0 : item % size;
    }

    private void createIndicators() {
        indicatorLayout.removeAllViews();
        // No dots for zero or one image; updateBottom then hides the bar unless there is a title.
        if (imageList.size() <= 1) {
            return;
        }
        for (int i = 0; i < imageList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            indicatorLayout.addView(dot, params);
        }
    }

    private void updateBottom(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A new oval is built for each dot on each update. An index with no matching dot
            // leaves every dot dimmed.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == index ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicatorLayout.getChildAt(i).setBackground(drawable);
        }
        // Images without a matching entry in the title list get an empty title.
        String title = index < titleList.size() ? titleList.get(index) : null;
        titleView.setText(title == null ? "" : title);
        boolean hasTitle = !TextUtils.isEmpty(title);
        bottomLayout.setBackgroundColor(hasTitle ? Color.parseColor("#66000000") : Color.TRANSPARENT);
        // The bar is hidden only when there is neither a title nor any dot.
        bottomLayout.setVisibility(hasTitle || indicatorLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 15 + 0.5, which
        // truncates to 15.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int size = imageList.size();
            // For example, 3 images give 3000 pages; a single image gives one page, with no
            // looping.
            return size > 1 ? size * LOOP_TIMES : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = realIndex(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(imageList.get(index)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        // The reported position is the image index plus one.
                        onBannerClickListener.onBannerClick(v, index + 1);
                    }
                }
            });
            // Each page view is added here and removed in destroyItem, so the pager holds only the
            // views it keeps alive.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
