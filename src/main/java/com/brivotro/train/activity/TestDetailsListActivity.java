/*
 * Shows the group test results for one paper as a paged list, filtered by four text fields and a
 * start and end time. Every trigger calls init with the current field text: keyboard search, the
 * query and reset buttons, tapping a time field, pull-to-refresh, load-more and startup. init
 * builds a signed GET request from the filters. Its response sets the average score and either
 * replaces the rows (first page) or appends them (later pages). The triggers share two pieces of
 * state: the page counter pagenum and dataList, which backs the adapter.
 */
package com.brivotro.train.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.show_group_text_resultAdapter.view.Show_group_text_resultAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.GroupTextResultEntity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowGroupTestResultListAppResponse;
import com.brivotro.train.util.GetKey;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rd.networkkit.RDRequestParams;
import rd.uikit.RDJSWebView;

/**
 * 界面：题组测试结果查询列表
 */
public class TestDetailsListActivity extends BaseActivity {
    private RDJSWebView web = null;
    private View title = null;
    private SmartRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private GifImageView foot = null;
    /**
     * Created once in onCreate over dataList; every response path calls notifyDataSetChanged on it
     * after changing the list.
     */
    private Show_group_text_resultAdapter specialtestAdapter;
    /**
     * Mutated in place and never reassigned, so the reference handed to the adapter in onCreate
     * stays the one that is updated.
     */
    private List<GroupTextResultEntity> dataList = new ArrayList<>();
    /**
     * Read once from the launching intent; falls back to 0 when the "paperid" extra is absent.
     */
    private int paperid   ;
    /**
     * Zero-based page counter; only load-more increments it, and every other trigger resets it to
     * 0 before querying.
     */
    private int pagenum     = 0;
    private  int pagesize  = 10;
    /**
     * Built during activity construction, so posted adapter notifications run on the looper of the
     * thread that created the activity.
     */
    private Handler handler = new Handler();
    private TextView titlename;
    private EditText bareanameEdit,sareanameEdit, postEdit, dealernameEdit ;
    private TextView starttime , endtime , avgscore, reset,query;
    private TimePickerView pvTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_details_list);
        paperid = getIntent().getIntExtra("paperid", 0);
        titlename = (TextView) findViewById(R.id.title).findViewById(R.id.titlename);
        titlename.setText("查询结果");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        foot = (GifImageView) findViewById(R.id.foot);

        // The adapter must exist before any init call, because response handling notifies it.
        specialtestAdapter = new Show_group_text_resultAdapter(this, dataList);
        listView.setAdapter(specialtestAdapter);


        bareanameEdit = (EditText) findViewById(R.id.bareanameEdit);
        // Each of the four filter fields runs a search only on the keyboard search action. The
        // search starts again from page zero, and any other action returns false so the
        // default handling still happens.
        bareanameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击搜索要实现的功能
                        hintKbTwo();
                        // A new search resets paging so the request goes out with "0", which makes
                        // the response replace the list rather than append to it.
                        pagenum = 0;
                        init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
                        return true;
                    default:
                        break;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return false;
            }
        });
        sareanameEdit = (EditText) findViewById(R.id.sareanameEdit);
        sareanameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击搜索要实现的功能
                        hintKbTwo();
                        pagenum = 0;
                        init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        postEdit = (EditText) findViewById(R.id.postEdit);
        postEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击搜索要实现的功能
                        hintKbTwo();
                        pagenum = 0;
                        init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        dealernameEdit = (EditText) findViewById(R.id.dealernameEdit);
        dealernameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击搜索要实现的功能
                        hintKbTwo();
                        pagenum = 0;
                        init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        avgscore = (TextView) findViewById(R.id.avgscore);

        starttime = (TextView) findViewById(R.id.starttime);
        // pvTime.show receives this TextView; the picker hands it back as v in onTimeSelect, which
        // writes the chosen time into it.
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间选择器
                pvTime.show(starttime);
                pagenum = 0;
                init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
            }
        });
        endtime = (TextView) findViewById(R.id.endtime);
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间选择器
                pvTime.show(endtime);
                pagenum = 0;
                init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
            }
        });



        // The picker opens on the current time by default; selectable dates are limited to the
        // range below.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2020, 0, 1) is 1 January 2020 and (2040, 11, 31)
        // below is 31 December 2040.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 11, 31);

        // Built after the click listeners are attached, but before any click can arrive, so pvTime
        // is never null when show is called.
        pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        ((TextView)v).setText(getTimes(date));
                    }
                })
                .setType(new boolean[]{true, true, true, true, true,false})// 年月日时分，不显示秒
                .setLabel(" 年", "月", "日", "时", "分", "")
                .isCenterLabel(true)//label是否居中
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();



        // Pull-to-refresh reloads the first page with the current filters, replacing the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagenum=0;
                init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
                // Closes the refresh indicator after a 2000 ms delay, started right after init
                // rather than from the response callback.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Increments before building the request, so the first load-more asks for the
                // second page.
                pagenum++;
                // Sends an item offset, not a page index: with pagesize 10, the third page
                // (pagenum 2) sends "20". A non-"0" value makes the response append rather than
                // clear.
                init(paperid, "" + pagenum*pagesize, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());

                refreshlayout.finishLoadmore(2000);
            }
        });


        reset = (TextView) findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every filter, including both time fields, and then queries page zero with
                // the empty values.
                bareanameEdit.setText("");
                sareanameEdit.setText("");
                dealernameEdit.setText("");
                postEdit.setText("");
                starttime.setText("");
                endtime.setText("");

                pagenum = 0;
                init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
            }
        });

        query = (TextView) findViewById(R.id.query);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query button runs the same first-page search as the keyboard search action.
                pagenum = 0;
                init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
            }
        });



        // Loads the first page on startup; it must come after all views are found because init
        // reads text from each field.
        init(paperid, "" + pagenum, "" +pagesize, bareanameEdit.getText().toString(), sareanameEdit.getText().toString(), postEdit.getText().toString(), dealernameEdit.getText().toString(), starttime.getText().toString(), endtime.getText().toString());
    }


    /**
     * Formats a picked date as year-month-day hour:minute, using the default locale and time zone,
     * for example "2021-03-05 14:07"; init sends this text unchanged as starttime or endtime.
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * pagenumup is sent as the "pagenum" parameter and also decides, in the response, whether the
     * list is cleared: only the exact string "0" clears it.
     */
    public void init( int paperid, String pagenumup, String pagesize,   String bareaname, String sareaname ,String post, String dealername, String starttime, String endtime ){
        // A TreeMap keeps keys in ascending order, so the map passed to the signer iterates in the
        // same order whatever the insertion order.
        Map<String, String> map = new TreeMap<>();
        map.put("paperid", paperid+"");
        map.put("pagenum", pagenumup);
        map.put("pagesize", pagesize);
        map.put("bareaname", bareaname);
        map.put("sareaname", sareaname);
        map.put("post", post);
        map.put("dealername", dealername);
        map.put("starttime", starttime);
        map.put("endtime", endtime);



        // The signature covers the same nine values sent below; changing one set without the other
        // makes the sent parameters differ from what was signed.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/showGroupTestResultListApp.do", "YOUR_SIGN_KEY");

        // The request carries the sign plus each signed value under the same key.
        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("paperid", paperid+"");
        params.put("pagenum", pagenumup);
        params.put("pagesize", pagesize);
        params.put("bareaname", bareaname);
        params.put("sareaname", sareaname);
        params.put("post", post);
        params.put("dealername", dealername);
        params.put("starttime", starttime);
        params.put("endtime", endtime);


        // Failure and finish callbacks are empty, so a failed request changes neither the list nor
        // the footer.
        Requester.GET(params,  new ShowGroupTestResultListAppResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                Log.d("======题组测试", jsonObject.toString());
                List<GroupTextResultEntity> list = new ArrayList<>();
                JSONArray jsonArray;

                try {
                    // getString returns the text "null" for a JSON null value, which is shown as
                    // "0.0". A missing key throws JSONException instead, and the catch then skips
                    // the rows too.
                    if (jsonObject.getString("avgscore") != null && !jsonObject.getString("avgscore").equals("null") ) {
                        avgscore.setText(jsonObject.getString("avgscore"));
                    } else {
                        avgscore.setText("0.0");
                    }

                    // getJSONArray throws JSONException when "resultList" is absent or not an
                    // array; the catch below handles that case.
                    jsonArray = jsonObject.getJSONArray("resultList");
                    if (jsonArray != null) {
                        if (jsonObject.getJSONArray("resultList").length() > 0) {
                            JSONArray mJsonArray = jsonObject.getJSONArray("resultList");

                            for (int j = 0; j < mJsonArray.length(); j++) {
                                GroupTextResultEntity t = new GroupTextResultEntity();
                                t.analyseJson(mJsonArray.getJSONObject(j));
                                list.add(t);
                            }

                            // Offset "0" means a fresh query, so old rows are dropped before the
                            // new page is added; later offsets keep them.
                            if(pagenumup.equals("0") ) {
                                dataList.clear();
                            }
                            dataList.addAll(list);
                            // The notification is posted through handler rather than called
                            // directly in the response callback.
                            handler.post(() -> specialtestAdapter.notifyDataSetChanged());

                        } else {
                            // An empty page clears the list only for a fresh query; an empty later
                            // page leaves the loaded rows in place.
                            if(pagenumup.equals("0")) {
                                dataList.clear();
                                handler.post(() -> specialtestAdapter.notifyDataSetChanged());
                            }
                            // On an empty page the footer image is swapped, but no path here
                            // resets it.
                            foot.setImageResource(R.mipmap.foot_text);

                        }
                    } else {
                        Toast.makeText(TestDetailsListActivity.this, "失败", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e1) {
                    // A parse error is only logged; any rows parsed before it are dropped, because
                    // list is added to dataList only after the loop finishes.
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Hides the soft keyboard for the focused view before a keyboard-triggered search.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks guard against no focused view or an inactive input method, where there is no
        // window token to hide from.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
