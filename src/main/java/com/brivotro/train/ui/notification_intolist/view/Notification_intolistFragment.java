/*
 * Shows the notice list under a header that holds the category picture and two sort buttons, and
 * drives paging and sorting through the presenter. index counts pages: pull-to-refresh and every
 * sort change reset it to 0 so the response replaces the list, while load-more increments it so
 * the response is appended. sortnow and ordernow remember the active sort so later pages use it.
 * Opening a notice records its row in the static newposition, and onResume applies the view count
 * and collection change to that row when the user comes back.
 */
package com.brivotro.train.ui.notification_intolist.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.my_collectionAdapter.view.My_collectionAdapter;
import com.brivotro.train.entity.NotificationEntity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.ui.notification_intolist.presenter.Notification_intolist_Presenter;
import com.brivotro.train.ui.notification_list.view.Notification_listFragment;
import com.brivotro.train.util.AbsListViewUse;
import com.brivotro.train.util.RL_TimeUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDBackImage;

@SuppressLint("ValidFragment")
public class Notification_intolistFragment extends Fragment implements Notification_intolist_View, View.OnClickListener {

    private Notification_intolist_Object notification_intolist_Object = null;
    private Notification_intolist_Presenter notification_intolist_Presenter = null;
    private View view = null;
    /**
     * Passed to the adapter and changed in place rather than reassigned.
     */
    private List<Object> notificationList = new ArrayList<Object>();
    /**
     * Page number, not a row offset; requests send index * rowCount.
     */
    private int index = 0;
    private int rowCount = 10;
    private Handler handler = new Handler();
    private String sortnow = "publishtime";
    private String ordernow = "desc";
    private Fragment context;
    protected float mCurrentY;
    protected float mFirstY;
    private RDImageLoader imageLoader = null;
    private View header;
    private My_collectionAdapter notificationAdapter;
    /**
     * Toggle states for the two sort buttons: timedown means the next time tap sorts ascending,
     * and clickup means the next clicks tap sorts by number descending.
     */
    private String timetype = "timedown";
    private String clicktype = "clickup";
    /**
     * Static markers read and reset in onResume: newposition is the row last opened, -1 for none,
     * and notification_collect holds the collection outcome to apply to it.
     */
    public static String notification_collect = "未操作";
    public static int newposition = -1;

    private ImageView notification_image;
    private RDBackImage remind;
    private TextView name;
    private TextView updatetime;
    private TextView release_time;
    private TextView clicks;
    private ImageView release_time_arrow;
    private ImageView clicks_arrow;

    public Notification_intolistFragment() {
    }

    /**
     * The back button casts this context to Notification_listFragment, so the fragment must be
     * built with this constructor for that button to work.
     */
    public Notification_intolistFragment(Fragment context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification_intolist, container, false);
        notification_intolist_Object = new Notification_intolist_Object(view);
        notification_intolist_Presenter = new Notification_intolist_Presenter(this);
        try {
            imageLoader = new RDImageLoader(getActivity());
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
        header = View.inflate(getActivity(), R.layout.view_notification_head, null);
        notification_image = (ImageView) header.findViewById(R.id.notification_image);
        remind = header.findViewById(R.id.remind);
        name = header.findViewById(R.id.name);
        updatetime = header.findViewById(R.id.updatetime);
        release_time = header.findViewById(R.id.release_time);
        clicks = header.findViewById(R.id.clicks);
        release_time_arrow = header.findViewById(R.id.release_time_arrow);
        clicks_arrow = header.findViewById(R.id.clicks_arrow);
        // The initial arrows match the first request, publishtime descending.
        release_time_arrow.setImageResource(R.mipmap.jiangxu);
        clicks_arrow.setImageResource(R.mipmap.nothing);
        remind.setOnClickListener(this);
        release_time.setOnClickListener(this);
        clicks.setOnClickListener(this);


        notificationAdapter = new My_collectionAdapter(getActivity(), notificationList);
        // The header is added before setAdapter, which older ListView versions require.
        notification_intolist_Object.listView.addHeaderView(header);
        notification_intolist_Object.listView.setAdapter(notificationAdapter);
        notification_intolist_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView positions count the header, so one header shifts the tapped row by one:
                // position 3 is notificationList index 2.
                position = position - notification_intolist_Object.listView.getHeaderViewsCount();
                // the header row itself has no entry in the list
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), Notification_contentActivity.class);
                intent.putExtra("id", "" + ((NotificationEntity) notificationList.get(position)).getId());
                intent.putExtra("title", ((NotificationEntity) notificationList.get(position)).getTitle());
                intent.putExtra("xinflg", ((NotificationEntity) notificationList.get(position)).getXinflg());
                getActivity().startActivityForResult(intent, 1);
                // Remembered so onResume can update this row after the detail screen returns.
                newposition = position;
            }
        });

        notification_intolist_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting index makes loadDataSuccess replace the list instead of appending.
                index = 0;
                notification_intolist_Presenter.loadData(index, rowCount, sortnow, ordernow);
                // The refresh indicator closes after 2000 ms whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        notification_intolist_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Increment before requesting: from the first page, index becomes 1 and the offset
                // sent is 10.
                index++;
                notification_intolist_Presenter.loadData(index * rowCount, rowCount, sortnow, ordernow);
                refreshLayout.finishLoadmore(2000);
            }
        });
        notification_intolist_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        notification_intolist_Presenter.amtpBgPicList("公告");
        notification_intolist_Presenter.loadData(index * rowCount, rowCount, "publishtime", "desc");
        return view;
    }

    @Override
    public void loadDataSuccess(List<NotificationEntity> dataList) {
        // The replace decision uses index at the moment the response arrives, captured before
        // posting so the posted code does not read it later.
        final boolean replace = index == 0;
        // The list change and notification are posted to the main thread handler because the
        // callback thread is not guaranteed to be the UI thread.
        handler.post(() -> {
            if (replace) {
                notificationList.clear();
            }
            notificationList.addAll(dataList);
            notificationAdapter.notifyDataSetChanged();
        });
    }

    private void refreshFragment(String sort, String order) {
        index = 0;
        notification_intolist_Presenter.loadData(index * rowCount, rowCount, sort, order);
        // sortnow and ordernow are updated so later load-more pages keep this sort.
        sortnow = sort;
        ordernow = order;
    }

    @Override
    public void loadDataFail() {
        Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noData() {
        // An empty page keeps the current rows and only swaps the footer image.
        notification_intolist_Object.foot.setImageResource(R.mipmap.foot_text);

    }

    @Override
    public void setRefreshState() {

    }

    @Override
    public void loadDataFinish() {
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Back pops this fragment and calls back() on the parent fragment passed to the
        // constructor.
        if (i == R.id.remind) {
            getFragmentManager().popBackStack();
            ((Notification_listFragment) context).back();

        } else if (i == R.id.release_time) {
            // The time button toggles publishtime between ascending and descending and resets
            // clicktype so the next clicks tap starts at descending.
            if (timetype.equals("timedown")) {
                refreshFragment("publishtime", "asc");
                timetype = "timeup";
                clicktype = "clickup";
                release_time_arrow.setImageResource(R.mipmap.shengxu);
                clicks_arrow.setImageResource(R.mipmap.nothing);

            } else if (timetype.equals("timeup")) {
                refreshFragment("publishtime", "desc");
                timetype = "timedown";
                clicktype = "clickup";
                release_time_arrow.setImageResource(R.mipmap.jiangxu);
                clicks_arrow.setImageResource(R.mipmap.nothing);

            }
        } else if (i == R.id.clicks) {
            // The clicks button toggles number between descending and ascending; both branches set
            // timetype to timeup, so after sorting by clicks a time tap returns to publishtime
            // descending, the default order.
            if (clicktype.equals("clickup")) {
                refreshFragment("number", "desc");
                clicktype = "clickdown";
                timetype = "timeup";
                release_time_arrow.setImageResource(R.mipmap.nothing);
                clicks_arrow.setImageResource(R.mipmap.jiangxu);
            } else if (clicktype.equals("clickdown")) {
                refreshFragment("number", "asc");
                clicktype = "clickup";
                timetype = "timeup";
                release_time_arrow.setImageResource(R.mipmap.nothing);
                clicks_arrow.setImageResource(R.mipmap.shengxu);
            }
        }
    }

    @Override
    public void userIntegralSuccess(JSONObject data) {
        try {
            // A missing photopath, addtime or name key stops at that step and leaves later header
            // fields unset; addtime is in milliseconds.
            imageLoader.DisplayImage(data.getString("photopath"), notification_image, false);
            updatetime.setText("发布时间: "+RL_TimeUtil.getDateFromMillisecond(data.getLong("addtime")));
            name.setText(data.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userIntegralFail(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // number is a numeric string incremented by one, for example "7" becomes "8"; xinflg
        // becomes 1 or 0 only for the two collection outcomes, and any other value leaves it as it
        // is.
        if (newposition != -1) {
            ((NotificationEntity) notificationList.get(newposition)).setNumber("" + (Integer.valueOf(((NotificationEntity) notificationList.get(newposition)).getNumber()) + 1));
            if (notification_collect.equals("已收藏")) {
                ((NotificationEntity) notificationList.get(newposition)).setXinflg("1");
            } else if (notification_collect.equals("取消收藏")) {
                ((NotificationEntity) notificationList.get(newposition)).setXinflg("0");

            }
            // Reset so a later resume does not count the same visit again.
            newposition = -1;
            notification_collect = "未操作";
        }
        notificationAdapter.notifyDataSetChanged();
    }
}
