/*
 * Displays one training activity, identified by the "activityId" extra, as a two-column staggered
 * grid of moments. The grid's header holds four background images and the dynamic, notice and car
 * sections. onCreate reads the extras, builds the header, attaches the moment adapter and the
 * refresh listeners, and then calls loadAll. loadAll sends seven independent signed POSTs; each
 * callback fills only its own list or label on a "SUCCEED" status, and failures are ignored. For
 * dynamics and notices, both the parsed DynamicNotify items (for display) and the raw JSON rows
 * (for opening details) are kept. Pull-to-refresh reloads everything; load-more appends moments
 * starting from the offset kept in momentPagenum.
 */
package com.brivotro.train.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.CarBrandListAdapter;
import com.brivotro.train.adapter.LaunchDynamicAdapter;
import com.brivotro.train.adapter.LaunchNotifyAdapter;
import com.brivotro.train.adapter.LaunchTrainingAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.CarBrand;
import com.brivotro.train.entity.CarBrandList;
import com.brivotro.train.entity.DynamicNotify;
import com.brivotro.train.entity.Moment;
import com.brivotro.train.requester.GetCarBrandListResponse;
import com.brivotro.train.requester.GetCarBrandNumbersResponse;
import com.brivotro.train.requester.GetCarBrandTrainingPageResponse;
import com.brivotro.train.requester.GetCltMomentListResponse;
import com.brivotro.train.requester.GetCltMomentNumbersResponse;
import com.brivotro.train.requester.GetCltNewPageListResponse;
import com.brivotro.train.requester.GetCltNoticePageListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.banner_web.view.Banner_webActivity;
import com.brivotro.train.ui.comment_web.view.Comment_webActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 一个投放培训活动（推送类型 4 和投放培训列表打开）。
 * 参数：activityId、四张背景图 one_img…four_img、carnumber、momentnumber、cltcourseid。
 * 页面自上而下四段，每段以一张背景图开头：
 * 1. 动态（getCltNewPageList.do，横向列表，点开为 Banner_webActivity 的“投放培训动态”）；
 * 2. 公告（getCltNoticePageList.do，横向列表，点开为“投放培训公告”）；
 * 3. 车型：车型数（getCarBrandNumbers.do）、品牌培训图（getCarBrandTrainingPage.do，带 cltcourseid）和车型列表
 *    （getCarBrandList.do），点图或车型打开车型介绍页 Comment_webActivity；
 * 4. 精彩瞬间：数量（getCltMomentNumbers.do）和图片 / 视频网格（getCltMomentList.do，上拉加载更多）。
 * 前三段和第四段的标题是网格的头部（LaunchTrainingAdapter 的 header）。
 */
public class LaunchTrainingActivity extends BaseActivity {

    /**
     * Page size sent by pageMap for dynamics, notices and moments alike; dynamics and notices only
     * ever request offset 0.
     */
    private static final int PAGESIZE = 10;
    /**
     * Passed to Banner_webActivity as "flag" so that it can tell a dynamic detail from a notice
     * detail.
     */
    public static final String FLAG_DYNAMIC = "投放培训动态";
    public static final String FLAG_NOTICE = "投放培训公告";

    /**
     * Both are set through valueOf, so a missing extra becomes "" rather than null.
     */
    private String activityId = "";
    private String cltcourseid = "";

    private SmartRefreshLayout refreshLayout = null;
    private RecyclerView recyclerView = null;
    /**
     * Stays null if RDImageLoader fails to initialise, and showImage then skips every image.
     */
    private RDImageLoader imageLoader = null;

    private TextView tv_carnumber = null;
    private TextView tv_momentnumber = null;
    private ImageView img_car_brand = null;
    private LinearLayout ll_car = null;

    private List<DynamicNotify> dynamicList = new ArrayList<DynamicNotify>();
    /**
     * Kept index for index in step with dynamicList, so a clicked position finds the JSON row that
     * openDetail reads.
     */
    private List<JSONObject> dynamicRows = new ArrayList<JSONObject>();
    private LaunchDynamicAdapter dynamicAdapter = null;

    private List<DynamicNotify> noticeList = new ArrayList<DynamicNotify>();
    private List<JSONObject> noticeRows = new ArrayList<JSONObject>();
    private LaunchNotifyAdapter noticeAdapter = null;

    /**
     * carAdapter is built on this list; showCars asks the adapter for row views after loadCars
     * refills it.
     */
    private List<CarBrandList> carList = new ArrayList<CarBrandList>();
    private CarBrandListAdapter carAdapter = null;

    private List<Moment> momentList = new ArrayList<Moment>();
    private LaunchTrainingAdapter momentAdapter = null;
    /**
     * 精彩瞬间下一次请求的行偏移
     */
    private int momentPagenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_training);

        Intent intent = getIntent();
        // A missing extra becomes "", so the signed maps never receive null for activityid.
        activityId = valueOf(intent.getStringExtra("activityId"));
        cltcourseid = valueOf(intent.getStringExtra("cltcourseid"));

        try {
            imageLoader = new RDImageLoader(this);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("投放培训");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two vertical columns of varying height hold the moments below the header.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        View header = LayoutInflater.from(this).inflate(R.layout.view_launch_training_head, recyclerView, false);
        // The header is bound before any request is sent, and its car and moment counts start from
        // the extras until the count replies replace them.
        initHeader(header, intent);

        momentAdapter = new LaunchTrainingAdapter(this, momentList);
        momentAdapter.setHeaderView(header);
        momentAdapter.setOnItemClickListener(new LaunchTrainingAdapter.OnTrainClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 位置含头部，所以数据下标为 position - 1
                int index = position - 1;
                // Position 0 is the header and gives index -1; that index, and any position beyond
                // the current list, are ignored.
                if (index >= 0 && index < momentList.size()) {
                    openMoment(momentList.get(index));
                }
            }
        });
        recyclerView.setAdapter(momentAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads every section, and loadMoments(0) replaces the moment list
                // rather than appending to it.
                loadAll();
                // The refresh animation ends after the fixed 2000 ms delay, whether or not the
                // replies have arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next offset is the number of moments already loaded, so after 10 items the
                // request sends pagenum "10".
                loadMoments(momentPagenum);
                refreshlayout.finishLoadmore(2000);
            }
        });

        loadAll();
    }

    private void initHeader(View header, Intent intent) {
        ImageView img_one = (ImageView) header.findViewById(R.id.img_one);
        ImageView img_two = (ImageView) header.findViewById(R.id.img_two);
        ImageView img_three = (ImageView) header.findViewById(R.id.img_three);
        ImageView img_four = (ImageView) header.findViewById(R.id.img_four);
        // A missing or empty image extra leaves that ImageView untouched.
        showImage(intent.getStringExtra("one_img"), img_one);
        showImage(intent.getStringExtra("two_img"), img_two);
        showImage(intent.getStringExtra("three_img"), img_three);
        showImage(intent.getStringExtra("four_img"), img_four);

        // 动态
        RecyclerView rv_dynamic = (RecyclerView) header.findViewById(R.id.rv_dynamic);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dynamicAdapter = new LaunchDynamicAdapter(this, dynamicList);
        dynamicAdapter.setOnItemClickListener(new LaunchDynamicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Bounds are checked against dynamicRows, the list that openDetail reads, which
                // stays the same size as dynamicList.
                if (position >= 0 && position < dynamicRows.size()) {
                    openDetail(FLAG_DYNAMIC, dynamicRows.get(position));
                }
            }
        });
        rv_dynamic.setAdapter(dynamicAdapter);

        // 公告
        RecyclerView rv_notice = (RecyclerView) header.findViewById(R.id.rv_notice);
        rv_notice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        noticeAdapter = new LaunchNotifyAdapter(this, noticeList);
        noticeAdapter.setOnItemClickListener(new LaunchNotifyAdapter.OnNotifyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < noticeRows.size()) {
                    openDetail(FLAG_NOTICE, noticeRows.get(position));
                }
            }
        });
        rv_notice.setAdapter(noticeAdapter);

        // 车型
        tv_carnumber = (TextView) header.findViewById(R.id.tv_carnumber);
        // The starting count comes from the extra; loadCarNumber overwrites it when its reply
        // succeeds.
        showCarNumber(intent.getStringExtra("carnumber"));
        img_car_brand = (ImageView) header.findViewById(R.id.img_car_brand);
        img_car_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCar();
            }
        });
        ll_car = (LinearLayout) header.findViewById(R.id.ll_car);
        // This adapter is not attached to any view; it only supplies row views to showCars.
        carAdapter = new CarBrandListAdapter(this, carList);

        // 精彩瞬间
        tv_momentnumber = (TextView) header.findViewById(R.id.tv_momentnumber);
        showMomentNumber(intent.getStringExtra("momentnumber"));
    }

    private void loadAll() {
        // The seven requests run with no ordering between their callbacks; each callback changes
        // only its own section's data and views.
        loadDynamics();
        loadNotices();
        loadCarNumber();
        loadCarBrand();
        loadCars();
        loadMomentNumber();
        loadMoments(0);
    }

    /**
     * 把参数放进请求（值为 null 时发空串），再按同样的参数签名
     */
    private RDRequestParams signed(Map<String, Object> map, String path) {
        RDRequestParams params = new RDRequestParams();
        // Every map entry is sent, with null sent as ""; the sign is computed over the map as
        // passed, not over these converted strings.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        // Added after the loop, so "sign" is never part of the map that is signed.
        params.put("sign", GetKey.getSignCheckContentV1(map, path, "YOUR_SIGN_KEY"));
        return params;
    }

    private Map<String, Object> pageMap(int pagenum) {
        // The TreeMap iterates its keys in sorted order: activityid, pagenum, pagesize, userid.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("activityid", activityId);
        map.put("userid", Global.getUser().getUserid());
        // Numbers are sent as strings, for example pagenum "0" and pagesize "10".
        map.put("pagenum", "" + pagenum);
        map.put("pagesize", "" + PAGESIZE);
        return map;
    }

    private boolean succeed(JSONObject response) {
        // A missing status counts as failure, the same as any text other than "SUCCEED".
        return "SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"));
    }

    /**
     * 动态的第一页
     */
    private void loadDynamics() {
        // Dynamics load only the first page of PAGESIZE items; this strip has no load-more.
        Requester.POST(signed(pageMap(0), "/interfaces/getCltNewPageList.do"), new GetCltNewPageListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (succeed(response)) {
                    readDynamicNotify(response, "newList", dynamicList, dynamicRows);
                    dynamicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 公告的第一页
     */
    private void loadNotices() {
        Requester.POST(signed(pageMap(0), "/interfaces/getCltNoticePageList.do"), new GetCltNoticePageListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (succeed(response)) {
                    readDynamicNotify(response, "noticeList", noticeList, noticeRows);
                    noticeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void readDynamicNotify(JSONObject response, String key, List<DynamicNotify> list, List<JSONObject> rows) {
        // Both lists are cleared together, so a reply without the key empties the section. An
        // exception partway through keeps the rows parsed before it, and the two lists stay in
        // step.
        list.clear();
        rows.clear();
        try {
            if (response.has(key)) {
                JSONArray array = response.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    DynamicNotify item = new DynamicNotify();
                    item.analyseJson(row);
                    list.add(item);
                    rows.add(row);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCarNumber() {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("activityid", activityId);
        // The car count request sends and signs only activityid, with no userid.
        Requester.POST(signed(map, "/interfaces/getCarBrandNumbers.do"), new GetCarBrandNumbersResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (succeed(response)) {
                    showCarNumber(RDJSONUtil.getJsonString(response, "carnumber"));
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 活动的品牌培训图（按活动对应的课程 cltcourseid 取）
     */
    private void loadCarBrand() {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("activityid", activityId);
        map.put("cltcourseid", cltcourseid);
        map.put("userid", Global.getUser().getUserid());
        Requester.POST(signed(map, "/interfaces/getCarBrandTrainingPage.do"), new GetCarBrandTrainingPageResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A failed status or a missing "carBrand" leaves whatever image is currently
                // shown.
                if (!succeed(response) || !response.has("carBrand")) {
                    return;
                }
                try {
                    CarBrand carBrand = new CarBrand();
                    carBrand.exJson(response.getJSONObject("carBrand"));
                    // Only the pic of the parsed CarBrand is used; an empty pic leaves the image
                    // as it was.
                    showImage(carBrand.getPic(), img_car_brand);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loadCars() {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("activityid", activityId);
        map.put("userid", Global.getUser().getUserid());
        Requester.POST(signed(map, "/interfaces/getCarBrandList.do"), new GetCarBrandListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (!succeed(response)) {
                    return;
                }
                // The list is cleared only after a "SUCCEED" status, so a failed refresh keeps the
                // previous rows.
                carList.clear();
                try {
                    if (response.has("carBrandList")) {
                        JSONArray array = response.getJSONArray("carBrandList");
                        for (int i = 0; i < array.length(); i++) {
                            CarBrandList car = new CarBrandList();
                            car.analyseJson(array.getJSONObject(i));
                            carList.add(car);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showCars();
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 车型行放在头部的 LinearLayout 里（头部在网格中，不能再套一个会滚动的列表）
     */
    private void showCars() {
        // Rows are rebuilt from nothing on each call; getView gets no recycled view, so every row
        // is newly created.
        ll_car.removeAllViews();
        for (int i = 0; i < carAdapter.getCount(); i++) {
            View row = carAdapter.getView(i, null, ll_car);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row opens the same car introduction page, and no row data is passed.
                    openCar();
                }
            });
            ll_car.addView(row);
        }
    }

    private void loadMomentNumber() {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("activityid", activityId);
        Requester.POST(signed(map, "/interfaces/getCltMomentNumbers.do"), new GetCltMomentNumbersResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (succeed(response)) {
                    showMomentNumber(RDJSONUtil.getJsonString(response, "momentnumber"));
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 取一页精彩瞬间；offset 为 0 时替换，否则追加
     */
    private void loadMoments(final int offset) {
        Requester.POST(signed(pageMap(offset), "/interfaces/getCltMomentList.do"), new GetCltMomentListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (!succeed(response)) {
                    return;
                }
                // Offset 0, used by the first load and by refresh, replaces the list; any other
                // offset appends, so load-more at offset 10 adds the next page after the first ten
                // items.
                if (offset == 0) {
                    momentList.clear();
                }
                try {
                    if (response.has("momentList")) {
                        JSONArray array = response.getJSONArray("momentList");
                        for (int i = 0; i < array.length(); i++) {
                            Moment moment = new Moment();
                            moment.analyseJson(array.getJSONObject(i));
                            momentList.add(moment);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The next offset becomes the total held so far, for example 10 and then 20 for
                // full pages. After a short or empty page it stays at the current size.
                momentPagenum = momentList.size();
                momentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showCarNumber(String number) {
        // Null or empty shows 0; for example "" gives "车型（0）".
        tv_carnumber.setText("车型（" + (TextUtils.isEmpty(number) ? "0" : number) + "）");
    }

    private void showMomentNumber(String number) {
        tv_momentnumber.setText("精彩瞬间（" + (TextUtils.isEmpty(number) ? "0" : number) + "）");
    }

    private void showImage(String url, ImageView imageView) {
        // Skipped when the loader failed to start or the URL is empty; the view then keeps its
        // current image.
        if (imageLoader != null && !TextUtils.isEmpty(url)) {
            imageLoader.DisplayImage(url, imageView, false);
        }
    }

    /**
     * 动态 / 公告详情：Banner_webActivity 按 flag 区分两类，页面为 getCltNoticeDetail.html?id=
     */
    private void openDetail(String flag, JSONObject row) {
        String id = RDJSONUtil.getJsonString(row, "id");
        String countState = RDJSONUtil.getJsonString(row, "countState");
        Intent intent = new Intent(this, Banner_webActivity.class);
        intent.putExtra("flag", flag);
        // The detail page is a relative path built from the row's id, for example id 7 gives
        // getCltNoticeDetail.html?id=7; dynamics and notices use the same page.
        intent.putExtra("photourl", "getCltNoticeDetail.html?id=" + id);
        intent.putExtra("id", id);
        intent.putExtra("count", RDJSONUtil.getJsonString(row, "count"));
        // An empty countState is sent as "0"; the other fields are passed exactly as RDJSONUtil
        // returns them.
        intent.putExtra("countState", TextUtils.isEmpty(countState) ? "0" : countState);
        intent.putExtra("xinflg", RDJSONUtil.getJsonString(row, "xinflg"));
        intent.putExtra("title", RDJSONUtil.getJsonString(row, "title"));
        intent.putExtra("photopath", RDJSONUtil.getJsonString(row, "pic"));
        intent.putExtra("activityid", activityId);
        startActivity(intent);
    }

    /**
     * 车型介绍页
     */
    private void openCar() {
        startActivity(new Intent(this, Comment_webActivity.class));
    }

    /**
     * 精彩瞬间：有视频地址的放视频，否则看图片
     */
    private void openMoment(Moment moment) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A video file takes priority over a picture; when the moment has neither, nothing opens.
        if (!TextUtils.isEmpty(moment.getFile())) {
            intent.setDataAndType(Uri.parse(moment.getFile()), "video/*");
        } else if (!TextUtils.isEmpty(moment.getPic())) {
            intent.setDataAndType(Uri.parse(moment.getPic()), "image/*");
        } else {
            return;
        }
        // There may be no installed app that can view the chosen type, so
        // ActivityNotFoundException is turned into a toast.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开", Toast.LENGTH_SHORT).show();
        }
    }

    private static String valueOf(String value) {
        // Maps null to "" so that the id fields never hold null.
        return value == null ? "" : value;
    }
}
