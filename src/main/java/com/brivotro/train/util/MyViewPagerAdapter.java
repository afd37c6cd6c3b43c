/*
 * Feeds a fixed list of ready-made page views to a ViewPager, adding a page to the container when
 * the pager instantiates it and removing it when the pager destroys it. Page 0 acts as a menu:
 * each time it is instantiated, click listeners are set on six of its layouts. Three of them show
 * a list fragment in the hosting MainActivity, two start activities, and one opens a live-video
 * page through an ACTION_VIEW intent. Those fragment listeners cast the Context to MainActivity,
 * so the adapter needs that activity as its context.
 */
package com.brivotro.train.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivotro.train.R;
import com.brivotro.train.activity.WarriorEnterActivity;
import com.brivotro.train.ui.live_room.LiveHeroHomeActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.notification_list.view.Notification_listFragment;
import com.brivotro.train.ui.specialtest_list.view.Specialtest_listFragment;
import com.brivotro.train.ui.survey_list.view.Survey_listFragment;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private List<View> views = null;
    private Context mContext = null;
    private OnButtonClick onButtonClick;
    private Notification_listFragment notification_listFragment;

    /**
     * The list is kept, not copied, and positions index straight into it, so getCount,
     * instantiateItem and destroyItem stay consistent only while its size does not change.
     */
    public MyViewPagerAdapter(Context context, List<View> views) {
        mContext = context;
        this.views = views;
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // setOnClickListener replaces any earlier listener, so re-instantiating page 0 after it
        // was destroyed does not stack duplicate handlers.
        if (position==0){
            LinearLayout liveLayout = views.get(0).findViewById(R.id.notice_bulletin);
            liveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new fragment is created on every tap, and the same instance is passed to
                    // both setDefaultFragment and setChildFragment.
                    Notification_listFragment notification_listFragment = new Notification_listFragment();
                    ((MainActivity) mContext).setDefaultFragment(notification_listFragment);
                    ((MainActivity) mContext).setChildFragment(notification_listFragment);
                }
            });
            LinearLayout liveLayout1 = views.get(0).findViewById(R.id.special_test);
            liveLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Specialtest_listFragment specialtest_listFragment = new Specialtest_listFragment();
                    ((MainActivity) mContext).setDefaultFragment(specialtest_listFragment);
                    ((MainActivity) mContext).setChildFragment(specialtest_listFragment);
                }
            });
            LinearLayout liveLayout2 = views.get(0).findViewById(R.id.warrior_answer);
            liveLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, WarriorEnterActivity.class));
                }
            });
            LinearLayout liveLayout3 = views.get(0).findViewById(R.id.live_video);
            liveLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is appended as a query parameter: with server address S and user
                    // id 42, the URI is S/baijiayun.html?userid=42.
                    String uri =com.brivotro.train.requester.URL.getServer() + "/baijiayun.html?userid="+Global.getUser().getUserid();
                    Intent intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(uri));
                    mContext.startActivity(intent);
                }
            });
            LinearLayout liveLayout4 = views.get(0).findViewById(R.id.survey);
            liveLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Survey_listFragment survey_listFragment = new Survey_listFragment();
                    ((MainActivity) mContext).setDefaultFragment(survey_listFragment);
                    ((MainActivity) mContext).setChildFragment(survey_listFragment);
                }
            });
            LinearLayout liveLayout5 = views.get(0).findViewById(R.id.liveLayout);
            liveLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, LiveHeroHomeActivity.class));
                }
            });
        }
        // The view itself is returned as the page key; isViewFromObject compares by identity, so
        // returning anything else would leave the pager unable to match pages.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the listed view at this position, which is the same object instantiateItem
        // returned for it.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    public interface OnButtonClick{

        void onClick(View view);
    }
}
