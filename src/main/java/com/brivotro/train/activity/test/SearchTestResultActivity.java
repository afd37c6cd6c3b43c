/*
 * Shows the test papers that match a paper name passed in the launching intent, and opens the
 * paper the user picks. The papers are loaded page by page from the server into a pull-to-refresh
 * list. onCreate reads the name, connects the adapter to tlItems, sets the click listener, then
 * calls geTestList, whose response appends parsed TestListItem rows and refreshes the adapter. A
 * tap calls getTest, which refills the shared VARIABLE.TESTPAPERDETAILLIST with the paper's
 * details and only then starts TestActivity with the item's id and the returned paper id. Both
 * requests send the current user's id from Global.USER.
 */
package com.brivotro.train.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.TestListAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.VARIABLE;
import com.brivotro.train.vo.TestListItem;
import com.brivotro.train.entity.TestPaperDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTestResultActivity extends BaseActivity {
    /**
     * Adapter over tlItems; the list is shared by reference, so new rows appear by appending to
     * tlItems and calling notifyDataSetChanged.
     */
    private TestListAdapter asAdapter = null;
    private List<TestListItem> tlItems = new ArrayList<>();

    @Bind(R.id.starList)
    PullToRefreshListView testList;

    /**
     * Zero-based page index; geTestList turns it into a record offset using pagesize.
     */
    private int pageNum = 0;
    private int pagesize = 10;
    /**
     * Search term taken from the intent extra; it stays empty until onCreate sets it.
     */
    private String papername = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audi_star);
        // The launching intent must carry extras, and the paper name is read before any request so
        // geTestList can send it.
        papername = getIntent().getExtras().getString("papername");
        TextView title_name = (TextView) findViewById(R.id.title).findViewById(R.id.name);
        title_name.setText("在线测试");
        asAdapter = new TestListAdapter(SearchTestResultActivity.this, tlItems);
        testList.setAdapter(asAdapter);
        testList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, final View view,
                                                                    final int position, long id) {
                                                // list positions are offset by one for the pull-to-refresh header
                                                getTest(tlItems.get(position - 1).getId(), position - 1);
                                            }
                                        }
        );
        // The first page is requested once the adapter and listener are in place, so the results
        // have a view to land in.
        geTestList();
    }

    private void geTestList() {
        /** 本方法用来提交地址请求数据 */
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.USER.getUserid());
        params.put("papername", papername);
        // The pagenum parameter carries an offset, not a page number: with pagesize 10, pageNum 0
        // sends "0" and pageNum 2 sends "20".
        params.put("pagenum", pagesize * pageNum + "");
        params.put("pagesize", pagesize + "");
        RDHttpClient.POST(SearchTestResultActivity.this, MUrl.url("getTestPaperList.do"), params,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        Log.e("HttpClient", "onFailure");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            boolean mark = response.getBoolean("status");
                            // A false status or a missing key leaves the list unchanged; a
                            // JSONException is only printed.
                            if (mark) {
                                JSONArray testPaperList = response.getJSONArray("testPaperList");
                                // An empty array only adds a toast; the loop below then runs zero
                                // times.
                                if (testPaperList.length() == 0) {
                                    toast("暂无内容");
                                }
                                TestListItem tli = null;
                                for (int i = 0; i < testPaperList.length(); i++) {
                                    tli = new TestListItem();
                                    tli.exJson(testPaperList.getJSONObject(i));
                                    // Rows are appended and never cleared, so each later call adds
                                    // a page after the earlier ones.
                                    tlItems.add(tli);
                                }
                                asAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("HttpClient", "onFinish");
                    }

                });

    }

    /**
     * position is already an index into tlItems, because the caller has removed the header offset.
     */
    private void getTest(int id, final int position) {
        /** 本方法用来提交地址请求数据 */
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.USER.getUserid());
        params.put("testpaperid", id + "");
        RDHttpClient.POST(SearchTestResultActivity.this, MUrl.url("getTestPaperDetail.do"),
                params, new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        Log.e("HttpClient", "onFailure");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            boolean mark = response.getBoolean("status");
                            if (mark) {
                                // Clearing first keeps the details of a previously opened paper
                                // out of the shared static list.
                                VARIABLE.TESTPAPERDETAILLIST.clear();
                                JSONArray testPaperDetailList = response.getJSONArray("testPaperDetailList");
                                TestPaperDetail tpd = null;
                                for (int i = 0; i < testPaperDetailList.length(); i++) {
                                    tpd = new TestPaperDetail();
                                    tpd.exJson(testPaperDetailList.getJSONObject(i));
                                    VARIABLE.TESTPAPERDETAILLIST.add(tpd);
                                }
                                // paperid comes from the response's testPaper object, while id is
                                // taken from the tapped list item, so the two reach TestActivity
                                // separately.
                                JSONObject testPaper = response.getJSONObject("testPaper");
                                String paperid = testPaper.getString("id");

                                Intent intent = new Intent(SearchTestResultActivity.this, TestActivity.class);
                                intent.putExtra("id", tlItems.get(position).getId());
                                intent.putExtra("paperid", paperid);
                                // TestActivity starts only after the shared list is filled; a
                                // failed request or a false status opens nothing.
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("HttpClient", "onFinish");
                    }

                });

    }
}
