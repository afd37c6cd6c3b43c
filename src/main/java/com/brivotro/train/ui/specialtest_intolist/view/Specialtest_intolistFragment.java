/*
 * Shows a paged list of test entries under one of two tabs and a header image, loading data
 * through the presenter and receiving results through the view callbacks below. Tab clicks,
 * pull-to-refresh and load-more each set pagenum, then call initDate or initGroupDate depending on
 * specialType. The success callbacks replace the list when pagenum is 0 and append to it
 * otherwise. An item click records its index in static testposition, and onResume applies the
 * static isfinishtest and testcollect values to that entry and then resets all three.
 */
package com.brivotro.train.ui.specialtest_intolist.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.specialtestAdapter.view.SpecialtestAdapter;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.ui.group_test_paper_list.view.Group_test_paper_listActivity;
import com.brivotro.train.ui.specialtest_intolist.presenter.Specialtest_intolist_Presenter;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.util.AbsListViewUse;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.WaitingDialogUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class Specialtest_intolistFragment extends Fragment implements Specialtest_intolist_View, View.OnClickListener {

    /**
     * Gives access to the tab views, tab underlines, list, refresh layout and footer image of the
     * inflated layout; it is built in onCreateView before any of them are used.
     */
    private Specialtest_intolist_Object specialtest_intolist_Object = null;
    private Specialtest_intolist_Presenter specialtest_intolist_Presenter = null;
    private View view = null;
    private SpecialtestAdapter specialtestAdapter;
    /**
     * The same list instance backs the adapter, so callbacks change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private List<SpecialTestEntity> specialTestList = new ArrayList<SpecialTestEntity>();
    /**
     * Zero-based page index; the offset sent is pagenum * pagesize, so pagenum 2 requests offset
     * "20" with count "10".
     */
    private int pagenum = 0;//页数
    private int pagesize = 10;//条数
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    private WaitingDialogUtil waitingDialogUtil;
    private RDImageLoader imageLoader = null;
    /**
     * Chooses the request method, the header image category and where item clicks lead.
     */
    private int specialType = 0;//0专项测试  1题组测试
    /**
     * These statics are public so other code can set them; onResume applies them to the entry at
     * testposition and then resets them, and -1 means no entry was clicked.
     */
    public static boolean isfinishtest = false;//是否完成测试
    public static String testcollect = "未操作";//是否收藏
    public static int testposition = -1;//记录点击的item
    private View header;
    private ImageView special_test_image;
    protected float mCurrentY;
    protected float mFirstY;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle onSaveInstanceState) {
        view = inflater.inflate(R.layout.fragment_specialtest_intolist, container, false);
        specialtest_intolist_Object = new Specialtest_intolist_Object(view);
        specialtest_intolist_Presenter = new Specialtest_intolist_Presenter(this);
        waitingDialogUtil = new WaitingDialogUtil(getActivity());

        try {
            // If ImageLoaderInitException is thrown, the trace is printed and imageLoader stays
            // null.
            imageLoader = new RDImageLoader(getActivity());
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }

        specialtest_intolist_Object.questionGroup.setOnClickListener(this);
        specialtest_intolist_Object.specialTest.setOnClickListener(this);
        // The first tab shown matches the initial specialType of 0.
        specialtest_intolist_Object.questionGroupLine.setVisibility(View.GONE);
        specialtest_intolist_Object.specialTestLine.setVisibility(View.VISIBLE);
        //添加头布局
        header = View.inflate(getActivity(), R.layout.view_specialtest_head, null);
        special_test_image = (ImageView) header.findViewById(R.id.special_test_image);
        special_test_image.setClickable(false);
        specialtestAdapter = new SpecialtestAdapter(getActivity(), specialTestList);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        specialtest_intolist_Object.listView.addHeaderView(header);
        specialtest_intolist_Object.listView.setAdapter(specialtestAdapter);
        specialtest_intolist_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so with one header a tap on the first data row
                // arrives as 1 and becomes index 0.
                position = position - specialtest_intolist_Object.listView.getHeaderViewsCount();
                // clicks on the header (or anything outside the data) have no entry to open
                if (position < 0 || position >= specialTestList.size()) {
                    return;
                }
                // In tab 0 only the "进行中" state opens the details screen; the two other known
                // states show a toast, and any other state does nothing. testposition is still
                // recorded in every case.
                if (specialType == 0) {
                    if ("已关闭".equals(specialTestList.get(position).getTeststate())) {
                        Toast.makeText(getActivity(), "测试已经结束", Toast.LENGTH_SHORT).show();
                    } else if ("未开始".equals(specialTestList.get(position).getTeststate())) {
                        Toast.makeText(getActivity(), "测试还未开始", Toast.LENGTH_SHORT).show();
                    } else if ("进行中".equals(specialTestList.get(position).getTeststate())) {
                        Intent intent = new Intent(getActivity(), Test_detailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The entry is put in a Bundle under "specialTestList", and that Bundle
                        // goes into the intent under the same key.
                        bundle.putSerializable("specialTestList", (Serializable) specialTestList.get(position));
                        intent.putExtra("specialTestList", bundle);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), Group_test_paper_listActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("specialTestList", (Serializable) specialTestList.get(position));
                    intent.putExtra("specialTestList", bundle);
                    startActivity(intent);
                }
                testposition = position;
            }
        });
        specialtest_intolist_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));
        //下拉刷新
        specialtest_intolist_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts again from the first page, with offset "0" and a literal
                // count of "10".
                pagenum = 0;
                waitingDialogUtil.showWaitingDialog("加载中");
                if (specialType == 0) {
                    specialtest_intolist_Presenter.initDate(Global.getUser().getUserid(), "0", "" + (10), "", "", "");
                } else {
                    specialtest_intolist_Presenter.initGroupDate(Global.getUser().getUserid(), "0", "" + (10), "", "", "", "");
                }
                // The pull indicator closes after 2000 ms without waiting for the response;
                // setRefreshState dismisses the waiting dialog separately.
                refreshlayout.finishRefresh(2000);
            }
        });
        //上拉加载
        specialtest_intolist_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page index is raised before the request, so going from 0 to 1 requests
                // offset "10"; loadDataFail lowers it again on failure.
                pagenum++;
                waitingDialogUtil.showWaitingDialog("加载中");
                if (specialType == 0) {
                    specialtest_intolist_Presenter.initDate(Global.getUser().getUserid(), "" + (pagenum * pagesize), "" + (pagesize), "", "", "");
                } else {
                    specialtest_intolist_Presenter.initGroupDate(Global.getUser().getUserid(), "" + (pagenum * pagesize), "" + (pagesize), "", "", "", "");
                }
                refreshlayout.finishLoadmore(2000);
            }
        });
        waitingDialogUtil.showWaitingDialog("加载中");
        // specialType is an instance field, so if the view is recreated on the same fragment, the
        // tab that was last selected is loaded again.
        if (specialType == 0) {
            specialtest_intolist_Presenter.amtpBgPicList("专项测试");
            specialtest_intolist_Presenter.initDate(Global.getUser().getUserid(), "0", "" + (10), "", "", "");
        } else {
            specialtest_intolist_Presenter.amtpBgPicList("题组测试");
            specialtest_intolist_Presenter.initGroupDate(Global.getUser().getUserid(), "0", "" + (10), "", "", "", "");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes testposition points at a current entry whenever isfinishtest is true or
        // testcollect holds one of the two handled values; with -1 the get would throw.
        if (isfinishtest) {
            specialTestList.get(testposition).setAlltestednum(specialTestList.get(testposition).getAlltestednum() + 1);
        }
        // "已收藏" sets Xinflg to "1" and "取消收藏" sets it to "0"; any other value leaves the entry
        // unchanged.
        if (testcollect.equals("已收藏")) {
            specialTestList.get(testposition).setXinflg("1");
        } else if (testcollect.equals("取消收藏")) {
            specialTestList.get(testposition).setXinflg("0");
        }
        // Resetting here makes each pending update apply only once, even after several resumes.
        testcollect = "未操作";
        isfinishtest = false;
        testposition = -1;
        specialtestAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.questionGroup:
                // Switching tabs resets pagenum and clears the list, so the next result starts a
                // new first page.
                pagenum = 0;
                specialTestList.clear();
                specialType = 1;
                specialtestAdapter.setSpecialType(specialType);
                specialtest_intolist_Object.questionGroupLine.setVisibility(View.VISIBLE);
                specialtest_intolist_Object.specialTestLine.setVisibility(View.GONE);
                specialtest_intolist_Presenter.amtpBgPicList("题组测试");
                waitingDialogUtil.showWaitingDialog("加载中");
                specialtest_intolist_Presenter.initGroupDate(Global.getUser().getUserid(), "0", "" + (10), "", "", "", "");
                // Restores the loading footer image, since noData may have switched it to the
                // end-of-list image on the previous tab.
                specialtest_intolist_Object.foot.setImageResource(R.mipmap.loading);
                break;
            case R.id.specialTest:
                pagenum = 0;
                specialTestList.clear();
                specialType = 0;
                specialtestAdapter.setSpecialType(specialType);
                specialtest_intolist_Object.specialTestLine.setVisibility(View.VISIBLE);
                specialtest_intolist_Object.questionGroupLine.setVisibility(View.GONE);
                specialtest_intolist_Presenter.amtpBgPicList("专项测试");
                waitingDialogUtil.showWaitingDialog("加载中");
                specialtest_intolist_Presenter.initDate(Global.getUser().getUserid(), "0", "" + (10), "", "", "");
                specialtest_intolist_Object.foot.setImageResource(R.mipmap.loading);
                break;
        }
    }

    /**
     * 加载数据失败
     */
    @Override
    public void loadDataFail() {
        // Undoes the load-more increment so the next load-more asks for the same offset again; the
        // first page stays at 0.
        if (pagenum > 0) {
            pagenum--;
        }
        Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载数据成功
     *
     * @param specialTests
     */
    @Override
    public void loadDataSuccess(List<SpecialTestEntity> specialTests) {
        // A result for page 0 replaces the list, and any later page is appended after the entries
        // already shown.
        if (pagenum == 0) {
            specialTestList.clear();
        }
        specialTestList.addAll(specialTests);
        // Only the adapter notification is posted through the handler; the list itself was already
        // changed on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                specialtestAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 数据没有数据
     */
    @Override
    public void noData() {
        // An empty first page clears the list, while an empty later page keeps the entries already
        // loaded; either way the footer switches to the end-of-list image.
        if (pagenum == 0) {
            specialTestList.clear();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    specialtestAdapter.notifyDataSetChanged();
                }
            });
        }
        specialtest_intolist_Object.foot.setImageResource(R.mipmap.foot_text);
    }

    /**
     * 获取图片成功
     *
     * @param data
     */
    @Override
    public void userIntegralSuccess(JSONObject data) {
        try {
            // The response must contain "photopath"; if it is missing, the JSONException is
            // printed and the header image keeps its previous content.
            String photoPath = data.getString("photopath");
            imageLoader.DisplayImage(photoPath, special_test_image, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure leaves the header image as it was.
     */
    @Override
    public void userIntegralFail(String msg) {

    }

    @Override
    public void setRefreshState() {
        // Closes the waiting dialog that each request opens, and only does so if it is still
        // showing.
        if (waitingDialogUtil.isShowing()) {
            waitingDialogUtil.dismiss();
        }
    }

    @Override
    public void loadGroupDataSuccess(List<SpecialTestEntity> specialTests) {
        // Follows the same page-0 replace and append rules as loadDataSuccess, for results of the
        // group request.
        if (pagenum == 0) {
            specialTestList.clear();
        }
        specialTestList.addAll(specialTests);
        handler.post(new Runnable() {
            @Override
            public void run() {
                specialtestAdapter.notifyDataSetChanged();
            }
        });
    }
}
