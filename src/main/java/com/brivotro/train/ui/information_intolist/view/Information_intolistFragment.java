/*
 * Shows a paged, sortable information list with a header carrying a background image and three
 * sort toggles. onCreateView builds the list, header and presenter, then asks for the background
 * picture and the first page. Refresh, load-more and sort taps call initDate, and the presenter's
 * callbacks fill or extend notificationList, which the adapter shares. Item taps open a detail
 * screen and store the position in public static fields, and onResume applies and clears the like,
 * collect and view-count changes recorded there.
 */
package com.brivotro.train.ui.information_intolist.view;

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
import com.brivotro.train.adapter.InformationAdapter;
import com.brivotro.train.entity.InformationEntity;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.ui.information_intolist.presenter.Information_intolist_Presenter;
import com.brivotro.train.ui.information_list.view.Information_listFragment;
import com.brivotro.train.util.AbsListViewUse;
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
public class Information_intolistFragment extends Fragment implements Information_intolist_View, View.OnClickListener {
    private Information_intolist_Object information_intolist_Object = null;
    private Information_intolist_Presenter information_intolist_Presenter = null;
    private View view = null;
    /**
     * The same list instance is handed to the adapter, so changes here show after
     * notifyDataSetChanged without a new adapter.
     */
    private List<InformationEntity> notificationList = new ArrayList<>();
    private InformationAdapter notificationAdapter;
    private int pagesize = 10;
    /**
     * A page index, not an offset: each request sends pagenum * pagesize, so index 2 with size 10
     * sends "20". Zero also tells loadDataSuccess to replace the list rather than append.
     */
    private int pagenum = 0;
    /**
     * new Handler() binds to the Looper of the thread that creates the fragment, and
     * loadDataSuccess posts adapter updates there.
     */
    Handler handler = new Handler();
    /**
     * Current sort field and direction, reused by refresh and load-more so later pages keep the
     * order the header chose.
     */
    private String sortnow = "publishtime";
    private String ordernow = "desc";
    private RDImageLoader imageLoader = null;
    private ImageView information_image;
    private RDBackImage remind;
    /**
     * Toggle state of each header button. The value decides which direction the next tap requests,
     * and each branch of onClick rewrites all three.
     */
    private String timetype = "timedown";
    private String clicktype = "clickup";
    private String lovetype = "loveup";
    private TextView release_time;//发布时间
    private TextView clicks;//点击量
    private TextView satisfieds;//满意度

    private ImageView release_time_arrow;//发布时间箭头
    private ImageView clicks_arrow;//点击量箭头
    private ImageView satisfieds_arrow;//满意度箭头

    /**
     * public static, so they are shared by every instance of this fragment. onResume reads them
     * when informationposition is not -1 and then resets all three to these starting values.
     */
    public static String informationprisen = "未操作";
    public static String informationcollect = "未操作";
    public static int informationposition = -1;

    protected float mFirstY;
    protected float mCurrentY;

    private View header;
    private int headerViewsCount = 0;
    /**
     * The owning list fragment. onClick casts it to Information_listFragment to call back.
     */
    private Fragment context;
    /**
     * Leaves context null. The framework uses this constructor when it recreates a fragment.
     */
    public Information_intolistFragment() {
    }

    @SuppressLint("ValidFragment")
    public Information_intolistFragment(Fragment context) {
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The holder is built right after inflation, because the listeners below reach the list
        // and refresh layout through it.
        view = inflater.inflate(R.layout.fragment_information_intolist, container, false);
        information_intolist_Object = new Information_intolist_Object(view);
        information_intolist_Presenter = new Information_intolist_Presenter(this);
        try {
            imageLoader = new RDImageLoader(getActivity());
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
        // Inflated with no parent so it can be added as a list header rather than attached to a
        // container.
        header = View.inflate(getActivity(), R.layout.view_information_head, null);
        information_image = (ImageView) header.findViewById(R.id.information_image);
        remind = (RDBackImage) header.findViewById(R.id.remind);
        release_time = (TextView) header.findViewById(R.id.release_time);
        clicks = (TextView) header.findViewById(R.id.clicks);
        satisfieds = (TextView) header.findViewById(R.id.satisfieds);


        release_time_arrow = (ImageView) header.findViewById(R.id.release_time_arrow);
        clicks_arrow = (ImageView) header.findViewById(R.id.clicks_arrow);
        satisfieds_arrow = (ImageView) header.findViewById(R.id.satisfieds_arrow);

        // The starting arrows match the default publishtime desc sort. In onClick, jiangxu goes
        // with desc and shengxu with asc.
        release_time_arrow.setImageResource(R.mipmap.jiangxu);
        clicks_arrow.setImageResource(R.mipmap.nothing);
        satisfieds_arrow.setImageResource(R.mipmap.nothing);

        remind.setOnClickListener(this);
        release_time.setOnClickListener(this);
        clicks.setOnClickListener(this);
        satisfieds.setOnClickListener(this);
        notificationAdapter = new InformationAdapter(getActivity(), notificationList);

        // The header is added before setAdapter, since older ListView versions reject
        // addHeaderView after an adapter is set.
        information_intolist_Object.listView.addHeaderView(header);
        headerViewsCount = information_intolist_Object.listView.getHeaderViewsCount();
        information_intolist_Object.listView.setAdapter(notificationAdapter);
        information_intolist_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the indicator after a delay rather than when the
                // reply comes. Resetting pagenum to 0 makes loadDataSuccess clear the list before
                // adding the new first page.
                refreshlayout.finishRefresh(2000);
                pagenum = 0;
                information_intolist_Presenter.initDate("0", "" + pagesize,sortnow,ordernow);
            }
        });
        information_intolist_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is raised before the request, so going from 0 to 1 sends offset "10"
                // with size "10", and the reply is appended.
                pagenum++;
                information_intolist_Presenter.initDate("" + pagenum * pagesize, "" + pagesize,sortnow,ordernow);
                refreshlayout.finishLoadmore(2000);
            }
        });
        information_intolist_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        information_intolist_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so with the one header a tap on the first
                // entry gives 1, which becomes 0 here.
                position = position - information_intolist_Object.listView.getHeaderViewsCount();
                // clicks on the header or beyond the loaded items have no entry to open
                if (position < 0 || position >= notificationList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), Courseware_detailActivity.class);
                intent.putExtra("id", notificationList.get(position).getId() + "");
                intent.putExtra("titleName", "热点资讯");
                intent.putExtra("trainresourcetype", "资讯");
                intent.putExtra("type", "6");
                intent.putExtra("title", notificationList.get(position).getTitle());
                intent.putExtra("thumbFlag", notificationList.get(position).getCountState() + "");
                intent.putExtra("xinflg", notificationList.get(position).getXinflg() + "");
                intent.putExtra("greenum", notificationList.get(position).getCount() + "");
                intent.putExtra("photopath", notificationList.get(position).getPhotopath()) ;
                startActivity(intent);
                // Recorded after startActivity so onResume can update this entry when the user
                // returns.
                informationposition = position;
            }
        });
        // The picture name and first page are requested once, when the view is built. The first
        // page goes out at offset 0 with the default sort.
        information_intolist_Presenter.amtpBgPicList("资讯");
        information_intolist_Presenter.initDate(""+pagenum*pagesize,""+pagesize,sortnow,ordernow);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return from a detail screen adds one to number, the field the clicks header sorts
        // on. The stored like state moves count up or down by one, and the collect state sets
        // xinflg to "1" or "0". Resetting the statics afterwards keeps the next resume from
        // applying the same change twice.
        if (informationposition != -1) {
            notificationList.get(informationposition).setNumber(notificationList.get(informationposition).getNumber() + 1);
            if (informationprisen.equals("已点赞")) {
                notificationList.get(informationposition).setCount(notificationList.get(informationposition).getCount() + 1);
            } else if (informationprisen.equals("已取消点赞")) {
                notificationList.get(informationposition).setCount(notificationList.get(informationposition).getCount() - 1);
            }
            if (informationcollect.equals("已收藏")) {
                notificationList.get(informationposition).setXinflg("1");
            } else if (informationcollect.equals("取消收藏")) {
                notificationList.get(informationposition).setXinflg("0");
            }
            informationcollect = "未操作";
            informationposition = -1;
            informationprisen = "未操作";
        }
        // Runs on every resume, including the first, so changes made above or elsewhere are
        // redrawn.
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * pagenum is reset before the request so the reply replaces the list. sortnow and ordernow are
     * stored so later refresh and load-more requests keep this order, while this request uses the
     * arguments directly.
     */
    public void refreshFragment(String sort,String order){
        pagenum = 0;
        information_intolist_Presenter.initDate(""+pagenum*pagesize,""+pagesize,sort,order);
        sortnow = sort;
        ordernow = order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Pops this fragment off the back stack, then tells the owning fragment through back.
            case R.id.remind:
                getFragmentManager().popBackStack();
                ((Information_listFragment)context).back();
                break;

            case R.id.release_time://发布时间
                // Flips between publishtime asc and desc, starting with asc from the default
                // timedown. It also resets the other two toggles, so their next tap asks for desc.
                if (timetype.equals("timedown")){
                    refreshFragment("publishtime","asc");
                    timetype="timeup";
                    clicktype = "clickup";
                    lovetype = "loveup";

                    release_time_arrow.setImageResource(R.mipmap.shengxu);
                    clicks_arrow.setImageResource(R.mipmap.nothing);
                    satisfieds_arrow.setImageResource(R.mipmap.nothing);
                }else if (timetype.equals("timeup")){
                    refreshFragment("publishtime","desc");
                    timetype="timedown";
                    clicktype = "clickup";
                    lovetype = "loveup";

                    release_time_arrow.setImageResource(R.mipmap.jiangxu);
                    clicks_arrow.setImageResource(R.mipmap.nothing);
                    satisfieds_arrow.setImageResource(R.mipmap.nothing);
                }
                    break;


            // clickup, the value after reset, asks for number desc and moves to clickdown, and the
            // next tap asks for asc. timetype becomes timeup, so the next publish-time tap asks
            // for desc.
            case R.id.clicks://热点
                if (clicktype.equals("clickdown")){
                    refreshFragment("number","asc");
                    timetype="timeup";
                    clicktype = "clickup";
                    lovetype = "loveup";

                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    clicks_arrow.setImageResource(R.mipmap.shengxu);
                    satisfieds_arrow.setImageResource(R.mipmap.nothing);
                }else if (clicktype.equals("clickup")) {
                    refreshFragment("number","desc");
                    timetype="timeup";
                    clicktype = "clickdown";
                    lovetype = "loveup";

                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    clicks_arrow.setImageResource(R.mipmap.jiangxu);
                    satisfieds_arrow.setImageResource(R.mipmap.nothing);
                }
                break;

            // Same pattern as the clicks toggle on the count field: loveup asks for desc, and
            // lovedown asks for asc and goes back to loveup.
            case R.id.satisfieds://满意度
                if (lovetype.equals("lovedown")){
                    refreshFragment("count","asc");
                    timetype="timeup";
                    clicktype = "clickup";
                    lovetype = "loveup";

                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    clicks_arrow.setImageResource(R.mipmap.nothing);
                    satisfieds_arrow.setImageResource(R.mipmap.shengxu);
                }else if (lovetype.equals("loveup")) {
                    refreshFragment("count","desc");
                    timetype="timeup";
                    clicktype = "clickup";
                    lovetype = "lovedown";

                    release_time_arrow.setImageResource(R.mipmap.nothing);
                    clicks_arrow.setImageResource(R.mipmap.nothing);
                    satisfieds_arrow.setImageResource(R.mipmap.jiangxu);
                }
                break;


        }

    }

    @Override
    public void loadDataFail() {
        Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadDataSuccess(final List<InformationEntity> list) {

        // pagenum is 0 after a refresh or a sort change, so the list is replaced. Otherwise the
        // new page is appended to the end.
        if (pagenum==0)
            notificationList.clear();
        notificationList.addAll(list);
        // The adapter is told on the handler's thread, whichever thread delivered the reply.
        handler.post(() -> notificationAdapter.notifyDataSetChanged());
    }

    @Override
    public void noData() {
        // Only the footer image changes. Entries already loaded stay, including on a refresh that
        // returns nothing.
        information_intolist_Object.foot.setImageResource(R.mipmap.foot_text);
    }


    @Override
    public void userIntegralSuccess(JSONObject jsonObject) {
        try {
            // Receives the amtpBgPic object from the presenter and loads its photopath into the
            // header image. A missing photopath is caught here and leaves the image unchanged.
            imageLoader.DisplayImage(jsonObject.getString("photopath"), information_image, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userIntegralFail(String string) {

    }
}
