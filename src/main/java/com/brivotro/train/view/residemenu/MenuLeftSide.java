/*
 * Side-menu panel inflated from view_menu_left. It fills its vertical container with nine menu
 * items in five groups, separated by 20 dp spacer views. The panel is its own click listener:
 * onClick compares the clicked view with each stored item and starts the matching activity,
 * passing title and data-type extras where a list screen needs them. Tapping the notice item also
 * clears the stored notice count and the launcher badge, then posts a NoticEvent before opening
 * the notification screen.
 */
package com.brivotro.train.view.residemenu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rd.foundationkit.RDDensityUtil;
import rd.foundationkit.RDSPFObjectUtil;
import com.brivotro.train.ExpectActivity;
import com.brivotro.train.R;
import com.brivotro.train.activity.CommonListActivity;
import com.brivotro.train.activity.HotListActivity;
import com.brivotro.train.activity.celebrity.CelebrityActivity;
import com.brivotro.train.activity.celebrity.StudyTrackActivity;
import com.brivotro.train.ui.my_collection.view.My_collectionActivity;
import com.brivotro.train.activity.notification.NotificationNoticeActivity;
import com.brivotro.train.ui.set.view.SetActivity;
import com.brivotro.train.event.NoticEvent;
import com.brivotro.train.util.VARIABLE;

import de.greenrobot.event.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MenuLeftSide extends RelativeLayout implements View.OnClickListener{

    /**
     * Container to which addMenuItem and addViewItem append, in call order.
     */
    private LinearLayout layoutLeftMenu = null;

    /**
     * Context from the constructor, used to read preferences, set the badge and start activities.
     */
    private Context context = null;

    /**
     * Items are kept in fields so onClick can tell which one was tapped.
     */
    private ResideMenuItem notice = null;
    private ResideMenuItem hot = null;
    private ResideMenuItem advance = null;
    private ResideMenuItem star = null;
    private ResideMenuItem delivery = null;
    private ResideMenuItem celebrity = null;
    private ResideMenuItem trajectory = null;
    private ResideMenuItem favorite = null;
    private ResideMenuItem set = null;

    public MenuLeftSide(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public MenuLeftSide(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public MenuLeftSide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * The order of the add calls below sets the on-screen order: notice, hot; star, delivery;
     * celebrity, advance; trajectory, favorite; set.
     */
    private void initViews(Context context){
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_menu_left, this);
        layoutLeftMenu = (LinearLayout) findViewById(R.id.layout_left_menu);

        //通知公告
        notice = new ResideMenuItem(context, R.drawable.notice_sign,"通知公告");
        notice.setOnClickListener(this);
        //热点资讯
        hot = new ResideMenuItem(context,R.drawable.hot_sign,"热点资讯");
        hot.setOnClickListener(this);
        //设置
        set = new ResideMenuItem(context,R.drawable.set_sign,"设置");
        set.setOnClickListener(this);
        //奥迪之星
        star = new ResideMenuItem(context,R.drawable.star_sign,"奥迪之星");
        star.setOnClickListener(this);
        //勇士闯关
        advance = new ResideMenuItem(context,R.drawable.advance_sign,"勇士闯关");
        advance.setOnClickListener(this);
        //投放培训
        delivery = new ResideMenuItem(context,R.drawable.delivery_sign,"投放培训");
        delivery.setOnClickListener(this);
        //名人堂
        celebrity = new ResideMenuItem(context,R.drawable.celebrity_sign,"名人堂");
        celebrity.setOnClickListener(this);
        //学习轨迹
        trajectory = new ResideMenuItem(context,R.drawable.trajectory_sign,"学习轨迹");
        trajectory.setOnClickListener(this);
        //我的收藏
        favorite = new ResideMenuItem(context,R.drawable.favorite_sign,"我的收藏");
        favorite.setOnClickListener(this);

        addMenuItem(notice);
        addMenuItem(hot);

        // Spacer 1 px wide and 20 dp tall, converted to pixels for the current screen density.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(1, RDDensityUtil.dip2px(context,20)));
        addViewItem(tv);

        addMenuItem(star);
        addMenuItem(delivery);

         // A new TextView is needed for each spacer because a view can be added to only one
         // parent.
         tv = new TextView(context);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(1, RDDensityUtil.dip2px(context,20)));
        addViewItem(tv);

        addMenuItem(celebrity);
        addMenuItem(advance);

        tv = new TextView(context);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(1, RDDensityUtil.dip2px(context,20)));
        addViewItem(tv);

        addMenuItem(trajectory);
        addMenuItem(favorite);

        tv = new TextView(context);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(1, RDDensityUtil.dip2px(context,20)));
        addViewItem(tv);

        addMenuItem(set);
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so each test is an identity check. The checks are
        // separate ifs, but a tap matches at most one item.
        if(v.equals(notice)) {
            //取消通知公告新通知提醒
            SharedPreferences sharedPreferences = RDSPFObjectUtil.getSharedPreferences(
                    VARIABLE.NOTICNUM, context);
            // Overwrites the "num" entry with an empty string instead of removing the key.
            RDSPFObjectUtil.putObject(
                    RDSPFObjectUtil.getEditor(sharedPreferences), "", "num");
            // A count of 0 removes the launcher icon badge.
            ShortcutBadger.applyCount(context,0);
            // Tells EventBus subscribers that the notice count was cleared so they can refresh.
            EventBus.getDefault().post(new NoticEvent());

            Intent intent = new Intent();
            intent.setClass(context, NotificationNoticeActivity.class);
            context.startActivity(intent);
        }
        if(v.equals(hot)){
            Intent intent = new Intent();
            intent.setClass(context, HotListActivity.class);
            // The hot item passes a screen title and storedatatype "zx" to the list screen.
            intent.putExtra("titleName","热点资讯");
            intent.putExtra("storedatatype","zx");
            context.startActivity(intent);
        }
        if(v.equals(star)){
            Intent intent = new Intent();
            // Star and delivery share CommonListActivity and the same data type; only the title
            // differs.
            intent.setClass(context, CommonListActivity.class);
            intent.putExtra("titleName","奥迪之星");
            intent.putExtra("storedatatype","zx");
            context.startActivity(intent);
        }
        if(v.equals(favorite)){
            // The constructor form sets the target class just as setClass does in the other
            // branches.
            Intent intent = new Intent(context, My_collectionActivity.class);
            context.startActivity(intent);
        }
        if(v.equals(delivery)){
            Intent intent = new Intent();
            intent.setClass(context, CommonListActivity.class);
            intent.putExtra("titleName","投放培训");
            intent.putExtra("storedatatype","zx");
            context.startActivity(intent);
        }
        if(v.equals(celebrity)){
            Intent intent = new Intent();
            intent.setClass(context, CelebrityActivity.class);
            context.startActivity(intent);
        }
        if(v.equals(trajectory)){
            Intent intent = new Intent();
            intent.setClass(context, StudyTrackActivity.class);
            context.startActivity(intent);
        }
        if(v.equals(set)){
            Intent intent = new Intent();
            intent.setClass(context, SetActivity.class);
            context.startActivity(intent);
        }
        if(v.equals(advance)){
            Intent intent = new Intent();
            // The advance item opens ExpectActivity without extras.
            intent.setClass(context, ExpectActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * add single menu ITEM
     * @param menuItem
     */
    public void addMenuItem(ResideMenuItem menuItem){
        // Appends the item after everything already added.
        this.layoutLeftMenu.addView(menuItem);
    }

    public void addViewItem(View view){
        this.layoutLeftMenu.addView(view);
    }

    public void updateNoticNum(){
        // Delegates the notice-count refresh to the notice item.
        notice.updateNoticNum();
    }
}
