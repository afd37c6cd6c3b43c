/*
 * Shows a paged list of the tests in one group, under a header image loaded from the server, and
 * opens a test's detail screen when that test is running. onCreate reads the group from the
 * launching intent and wires the list, pull-to-refresh and load-more. It then asks the presenter
 * for the picture and the first page. The presenter answers through the view methods, which reset
 * or extend specialTestList, the list the adapter draws from. pagenum is the state shared between
 * the refresh listeners and these callbacks.
 */
package com.brivotro.train.ui.group_test_paper_list.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.specialtestAdapter.view.SpecialtestAdapter;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.ui.group_test_paper_list.presenter.Group_test_paper_list_Presenter;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

/**
 * Group_test_paper_listActivity
 * 云课堂题组测试活动
 */
public class Group_test_paper_listActivity extends Activity implements View.OnClickListener,Group_test_paper_list_View {
    private Group_test_paper_list_Object group_test_paper_list_Object = null;
    private Group_test_paper_list_Presenter group_test_paper_list_Presenter = null;
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_test_paper_list);

        // The views are looked up in the decor view, so this must come after setContentView.
        group_test_paper_list_Object = new Group_test_paper_list_Object(getWindow().getDecorView());
        group_test_paper_list_Presenter = new Group_test_paper_list_Presenter(this);

        // The launching intent must carry a bundle under "specialTestList" holding a
        // SpecialTestEntity, whose group name is sent with every list request.
        Bundle bundle = getIntent().getBundleExtra("specialTestList");
        specialTestEntity = (SpecialTestEntity) bundle.getSerializable("specialTestList");

        try {
            imageLoader = new RDImageLoader(Group_test_paper_listActivity.this);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
        //=====title===================================

        //初始化标题
        group_test_paper_list_Object._title_titlename.setText("题组测试");

        //=====ListView==========================
        header = View.inflate(Group_test_paper_listActivity.this, R.layout.view_specialtest_head, null);
        group_test_image = header.findViewById(R.id.special_test_image);
        group_test_image.setClickable(false);
        // The adapter is given specialTestList itself, so the callbacks below change what it shows
        // by changing that list and then notifying it.
        specialtestAdapter = new SpecialtestAdapter(this, specialTestList);
        group_test_paper_list_Object.listView.addHeaderView(header);
        group_test_paper_list_Object.listView.setAdapter(specialtestAdapter);
        specialtestAdapter.setSpecialType(specialType);
        group_test_paper_list_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header: with the one header added above, position 0 is
                // the header (index -1, ignored) and position 1 is specialTestList index 0.
                int headerViewsCount = group_test_paper_list_Object.listView.getHeaderViewsCount();
                int newpostion = position - headerViewsCount;
                // 点击的是头部视图
                if (newpostion < 0) {
                    return;
                }
                // Only a test in the in-progress state opens Test_detailsActivity, with the entity
                // passed under the same key this screen reads. Closed and not-started tests show a
                // toast, and any other state does nothing.
                if ("已关闭".equals(specialTestList.get(newpostion).getTeststate())) {
                    Toast.makeText(Group_test_paper_listActivity.this, "测试已经结束", Toast.LENGTH_SHORT).show();
                } else if ("未开始".equals(specialTestList.get(newpostion).getTeststate())) {
                    Toast.makeText(Group_test_paper_listActivity.this, "测试还未开始", Toast.LENGTH_SHORT).show();
                } else if ("进行中".equals(specialTestList.get(newpostion).getTeststate())) {
                    Intent intent = new Intent(Group_test_paper_listActivity.this, Test_detailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("specialTestList", specialTestList.get(newpostion));
                    intent.putExtra("specialTestList", bundle);
                    startActivity(intent);
                }
            }
        });

        //======设置下拉刷新==========================
        group_test_paper_list_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pagenum makes loadDataSuccess and noData clear the list when the new
                // first page arrives. The indicator closes after 2000 ms whether or not a reply
                // has come.
                pagenum = 0;
                group_test_paper_list_Presenter.initDate(Global.getUser().getUserid(), 0 + "", pagesize + "", "", "", "",specialTestEntity.getGroupName());
                refreshlayout.finishRefresh(2000);
            }
        });
        //======设置上拉加载==========================
        group_test_paper_list_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pagenum is raised before the request, and the value sent as pagenum is pagenum
                // times pagesize, so the first load-more sends "10" and the second "20".
                pagenum++;
                group_test_paper_list_Presenter.initDate(Global.getUser().getUserid(), (pagenum * pagesize) + "", pagesize + "", "", "", "",specialTestEntity.getGroupName());
                refreshlayout.finishLoadmore(2000);
            }
        });
        //======背景图片==========================
        group_test_paper_list_Presenter.amtpBgPicList("题组测试");

        //======数据回显==========================
        group_test_paper_list_Presenter.initDate(Global.getUser().getUserid(), "0", 10 + "", "", "", "",specialTestEntity.getGroupName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list when the screen comes back into view.
        specialtestAdapter.notifyDataSetChanged();
    }

    //======title===================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                // The back view pops the fragment back stack rather than finishing the activity.
                getFragmentManager().popBackStack();

                break;
        }

    }

    //=====ListView==========================
    private ImageView group_test_image;
    private SpecialtestAdapter specialtestAdapter;
    private List<SpecialTestEntity> specialTestList = new ArrayList<>();
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Created while the activity is constructed, so posted runnables run on the thread that built
     * it.
     */
    private Handler handler = new Handler();
    private int specialType = 0;
    private RDImageLoader imageLoader = null;
    private SpecialTestEntity specialTestEntity;

    @Override
    public void loadDataSuccess(List<SpecialTestEntity> dataList) {
        // With pagenum 0 the reply replaces the list; on later pages it is appended, so load-more
        // builds up the entries.
        if (pagenum == 0) {
            specialTestList.clear();
        }
        specialTestList.addAll(dataList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                specialtestAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void noData() {
        // An empty reply clears the list only for the first page, and in every case the footer
        // image is set to foot_text.
        if (pagenum == 0) {
            specialTestList.clear();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    specialtestAdapter.notifyDataSetChanged();
                }
            });
        }

        group_test_paper_list_Object.foot.setImageResource(R.mipmap.foot_text);
    }

    @Override
    public void loadDataFail() {
        // Undoes the load-more increment so the next load-more asks for the same page again:
        // pagenum 2 drops to 1, and the next load-more raises it back to 2. Page 0 stays at 0.
        if (pagenum > 0) {
            pagenum--;
        }
        Toast.makeText(Group_test_paper_listActivity.this, "失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * =======2.20.1APP背景图片接口==========================
     *
     * @param jsonObject response.getJSONObject("amtpBgPic")
     */
    @Override
    public void userIntegralSuccess(JSONObject jsonObject) {
        // Shows the picture at the reply's photopath in the header image; a missing photopath is
        // caught and only printed.
        try {
            String photopath = jsonObject.getString("photopath");
            imageLoader.DisplayImage(photopath, group_test_image, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userIntegralFail(String msg) {
    }
}
