/*
 * Shows a paged list of sales-process courses for one sub-topic, named by the titleName extra, and
 * opens a course's web page when a row is tapped. onCreate reads titleName and wires the views;
 * onResume then loads the first page, pull-down reloads it and pull-up appends the next one. Both
 * loads POST the same endpoint with pagenum as a row offset, pagesize 10 and smallsubject set to
 * titleName, parse coursePublishList into Kc items in date, and then notify the adapter that was
 * built over date. pagenum is the paging state both loads share, and each request's onFinish ends
 * the pull-to-refresh spinner.
 */
package com.brivotro.train.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.activity.KcSearchActivity;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.entity.Kc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售流程List
 */
public class SellListActivity extends BaseActivity {

    /**
     * Set to Mode.BOTH below, so the list offers both pulling down to reload and pulling up to
     * load more.
     */
    private PullToRefreshListView starList = null;
    private KcListAdapter asAdapter = null;
    /**
     * Rows shown in the list; the adapter is built over this list, and the network callbacks fill
     * it before notifying the adapter.
     */
    private List<Kc> date = new ArrayList<Kc>();
    /**
     * Row offset of the last page asked for, in steps of 10: 0 for the first page, 10 for the
     * second, 20 for the third.
     */
    int pagenum = 0;
    /**
     * Sub-topic sent as smallsubject with every request and passed on to the search screen; it is
     * also the title unless the type extra says otherwise.
     */
    private String titleName = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audi_star);

        Bundle bundle = getIntent().getExtras();
        // titleName has to be read before initView, because the title, the search click handler
        // and every request read it.
        titleName = bundle.getString("titleName");

        initView();
        creatView();
    }

    private void initView() {
        String type = getIntent().getStringExtra("type");
        // When launched with type 销售流程 the title shows that fixed text; any other type shows
        // titleName instead.
        if ("销售流程".equals(type)) {
            ((TextView) findViewById(R.id.title).findViewById(R.id.name)).setText("销售流程");
        } else {
            ((TextView) findViewById(R.id.title).findViewById(R.id.name)).setText(titleName);
        }
        findViewById(R.id.title).findViewById(R.id.search).setVisibility(View.VISIBLE);
        // Search opens KcSearchActivity scoped to the 销售流程 subject and the current sub-topic.
        findViewById(R.id.title).findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(SellListActivity.this, KcSearchActivity.class);
            intent.putExtra("bigsubject", "销售流程");
            intent.putExtra("smallsubject", titleName);
            startActivity(intent);
        }
        });

        starList = (PullToRefreshListView) findViewById(R.id.starList);
        starList.setMode(PullToRefreshBase.Mode.BOTH);
        starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
                // Without a connection no request is sent and onFinish never runs, so the spinner
                // is stopped here directly.
                if (RDHttpClient.hasInternet(SellListActivity.this)) {
                    loadList();
                } else {
                    starList.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
                if (RDHttpClient.hasInternet(SellListActivity.this)) {
                    addDate();
                } else {
                    starList.onRefreshComplete();
                }
            }
        });
        asAdapter = new KcListAdapter(SellListActivity.this, date);
        starList.setAdapter(asAdapter);
        starList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(SellListActivity.this, KcWebActivity.class);
                // Positions in this list run one ahead of date, so tapping position 1 opens
                // date[0], position 2 opens date[1].
                intent.putExtra("id", date.get(position - 1).getId() + "");
                intent.putExtra("titleName", "销售流程");
                intent.putExtra("lessontype", date.get(position - 1).getLessontype());
                intent.putExtra("score", date.get(position - 1).getGradescore());
                intent.putExtra("greenum",date.get(position-1).getGreenum());
                startActivity(intent);
            }
        });
    }

    private void creatView() {
    }

    @Override
    protected void onResume() {
        // Loading here on every resume means the first page is fetched on first display and
        // fetched again whenever the screen comes back to the front.
        loadList();
        super.onResume();
    }

    // 联网加载第一页课程列表
    private void loadList() {
        // Resets the offset, so the next pull-up asks for offset 10, the second page.
        pagenum = 0;
        RDRequestParams rp = new RDRequestParams();
        rp.put("pagenum", pagenum + "");
        rp.put("pagesize", "10");
        rp.put("smallsubject", titleName);
        RDHttpClient.POST(SellListActivity.this, MUrl.url("getCoursePublishXslcList.do"), rp, new RDJsonHttpResponseHandler() {
            public void onFailure(Throwable error,
                                  String content) {
                Log.e("HttpClient", "onFailure");
            }

            ;

            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", "onSuccess");
                try {
                    // Only a message of 成功 counts as success; any other reply returns before date
                    // is touched, so the rows already shown stay.
                    if (response.has("message") && "成功".equals(response.getString("message"))) {
                        JSONArray arry = response.getJSONArray("coursePublishList");
                        // date is cleared only after a successful reply, so a failed reload keeps
                        // the old rows, while an empty coursePublishList empties the list.
                        date.clear();
                        if (arry.length() != 0) {
                            for (int i = 0; i < arry.length(); i++) {
                                Kc item = new Kc();
                                // Each non-null entry is parsed into its own Kc and appended in
                                // server order.
                                if (arry.getJSONObject(i) != null) {
                                    item.analyseJson(arry.getJSONObject(i));
                                    date.add(item);
                                }
                            }
                        }
                    } else {
                        return;
                    }
                    // Redraws the list from the refilled date.
                    asAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            ;

            public void onFinish() {
                super.onFinish();
                Log.e("HttpClient", "onFinish");
                // Ends the spinner started by the pull gesture once the request completes.
                starList.onRefreshComplete();
            }
        });
    }

    // 加载下一页课程列表
    private void addDate() {
        // The offset is raised before the request and is rolled back when it fails or cannot be
        // parsed, so a failed page is asked for again on the next pull-up.
        pagenum += 10;
        // Captures this request's offset so the rollback checks can tell whether pagenum has moved
        // since. Example: pulling up at 10 makes requested 20; a failure sets pagenum back to 10,
        // but if loadList has meanwhile reset pagenum to 0, the check sees 0 != 20 and leaves the
        // reset alone.
        final int requested = pagenum;
        RDRequestParams rp = new RDRequestParams();
        rp.put("pagenum", pagenum + "");
        rp.put("pagesize", "10");
        rp.put("smallsubject", titleName);
        RDHttpClient.POST(SellListActivity.this, MUrl.url("getCoursePublishXslcList.do"), rp, new RDJsonHttpResponseHandler() {
            public void onFailure(Throwable error,
                                  String content) {
                Log.e("HttpClient", "onFailure");
                // Rolled back only if no reload or later pull-up has changed pagenum since this
                // request was sent.
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            ;

            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", "onSuccess");
                try {
                    if (response.has("message") && "成功".equals(response.getString("message"))) {
                        JSONArray arry = response.getJSONArray("coursePublishList");
                        // New rows are appended after those already in date, so earlier pages stay
                        // in place.
                        if (arry.length() != 0) {
                            for (int i = 0; i < arry.length(); i++) {
                                Kc item = new Kc();
                                if (arry.getJSONObject(i) != null) {
                                    item.analyseJson(arry.getJSONObject(i));
                                    date.add(item);
                                }
                            }
                        } else {
                            // An empty page ends the handler without notifying the adapter,
                            // leaving the list as it was.
                            return;
                        }
                    } else {
                        return;
                    }
                    asAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }

            }

            ;

            public void onFinish() {
                super.onFinish();
                Log.e("HttpClient", "onFinish");
                starList.onRefreshComplete();
            }
        });
    }
}
