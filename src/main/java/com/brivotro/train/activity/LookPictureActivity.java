/*
 * Shows a list of pictures from the launching intent as swipeable full-screen pages, with a
 * counter kept in step with the current page. onCreate fills data once from the extras and clamps
 * the start index. It then installs PictureAdapter and a page listener that calls showNum, and
 * only after that moves to the start page. PictureAdapter builds every page from that same data
 * list and the shared imageLoader, and a tap on any page finishes the activity.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.Picture;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

/**
 * Picture viewer opened from the detail pages' picture taps: pages through the pictures in a
 * ViewPager, starting at the tapped one, with "n/total" above. Tapping a picture closes it.
 * <p>
 * Extras: "data" = List&lt;Picture&gt; (Serializable, in the extras bundle); "id" = index of the
 * first picture shown, as a String (0-based).
 */
public class LookPictureActivity extends BaseActivity {

    private ViewPager viewPager = null;
    private TextView num = null;
    /**
     * Filled only in onCreate and not changed afterwards, so the adapter's count stays fixed while
     * the pager is shown.
     */
    private List<Picture> data = new ArrayList<Picture>();
    /**
     * Stays null if the loader cannot be built; pages then keep only the default image.
     */
    private RDImageLoader imageLoader = null;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_picture);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        num = (TextView) findViewById(R.id.num);
        try {
            imageLoader = new RDImageLoader(this);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        Object list = intent.getSerializableExtra("data");
        // A missing extra is null and fails instanceof, so data stays empty. The elements are not
        // checked, which is why the cast is unchecked.
        if (list instanceof List) {
            data.addAll((List<Picture>) list);
        }
        int position = 0;
        try {
            // parseInt also throws NumberFormatException on a null String, so a missing "id"
            // leaves position at 0.
            position = Integer.parseInt(intent.getStringExtra("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Out-of-range indexes fall back to the first page. For example, "5" with 3 pictures
        // becomes 0, and any index becomes 0 when data is empty.
        if (position < 0 || position >= data.size()) {
            position = 0;
        }

        viewPager.setAdapter(new PictureAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // If the start page is 0, the pager does not change page, so onPageSelected does not fire;
        // the explicit showNum call below covers that case.
        viewPager.setCurrentItem(position);
        showNum(position);
    }

    private void showNum(int position) {
        if (data.isEmpty()) {
            num.setText("");
        } else {
            // Converts the 0-based index to 1-based; index 2 of 5 pictures shows "3/5".
            num.setText((position + 1) + "/" + data.size());
        }
    }

    /**
     * One ImageView per picture, made when its page is shown.
     */
    private class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made for each page with no recycling; destroyItem removes it again
            // when the pager drops the page.
            ImageView imageView = new ImageView(LookPictureActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The placeholder stays visible until the loader delivers the picture, or for good if
            // imageLoader is null.
            imageView.setImageResource(R.mipmap.test_def);
            if (imageLoader != null) {
                imageLoader.DisplayImage(data.get(position).getPic(), imageView, false);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself is the page key, so the identity comparison in isViewFromObject
            // matches it.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
