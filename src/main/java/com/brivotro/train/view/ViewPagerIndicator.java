/*
 * Colours a row of dots to follow the pages of a ViewPager. The constructor builds the dots and
 * highlights the pager's current item, but it does not register itself; the caller must add it to
 * the pager as a page-change listener. Each page selection maps the position onto the dot count by
 * modulo.
 */
package com.brivotro.train.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager 的小圆点指示器：构造时在 dotLayout 中放入 count 个圆点，
 * 作为 ViewPager 的 OnPageChangeListener 使用，翻页时高亮当前页对应的圆点。
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private int count;

    private int selectedColor = Color.parseColor("#E60012");
    private int normalColor = Color.parseColor("#CCCCCC");

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int count) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.count = count;
        createDots();
        // Shows the right dot at once, before any page change.
        select(viewPager.getCurrentItem());
    }

    private void createDots() {
        dotLayout.removeAllViews();
        // 只有一页时不显示圆点
        if (count <= 1) {
            return;
        }
        int size = dp(7);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            dotLayout.addView(dot, params);
        }
    }

    private void select(int position) {
        // A count of zero would make the modulo below divide by zero.
        if (count <= 0) {
            return;
        }
        // Lets a looping pager with many virtual pages map back onto the dots; for example, with
        // count 3, position 7 selects dot 1.
        int index = position % count;
        // The loop runs over the dots that exist, so when count is 1 there are no dots to colour.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == index ? selectedColor : normalColor);
            dotLayout.getChildAt(i).setBackground(drawable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest one; 7 dp at density 2 gives 14.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
