/*
 * Shows a paged list of special tests for the logged-in user inside a SmartRefreshLayout. The
 * first load and pull-down refresh call loadTests(0), which replaces the list. Load-more calls
 * loadTests(pagenum), which appends. After each successful reply, pagenum is set to the list size,
 * so the next offset continues after the rows already shown. Tapping a row opens test details only
 * for a running test; closed and not-yet-started tests only show a toast.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.specialtestAdapter.view.SpecialtestAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SpecoalTestListAPPResponse;
import com.brivotro.train.ui.test_details.view.Test_detailsActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 首页专项测试（首页 img_specialTest 图片和推送类型 3 打开）：当前用户可参加的专项测试列表
 * （specialTestListApp.do 的专题检测接口，列表键 testPaperList，pagenum 为行偏移，每页 10 条）。
 * 点“进行中”的测试打开测试详情，未开始或已关闭的只提示。
 */
public class DPCPActivity extends BaseActivity {

    private static final int PAGESIZE = 10;

    private SmartRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private SpecialtestAdapter adapter = null;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<SpecialTestEntity> testList = new ArrayList<SpecialTestEntity>();
    /**
     * 下一次请求的行偏移
     */
    private int pagenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpcp);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("专项测试");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new SpecialtestAdapter(this, testList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This ListView has no header rows, so position indexes testList directly. The
                // bounds check drops taps that do not map to a loaded test.
                if (position < 0 || position >= testList.size()) {
                    return;
                }
                SpecialTestEntity test = testList.get(position);
                // Only these three teststate values are handled. Any other state does nothing on
                // tap.
                if ("已关闭".equals(test.getTeststate())) {
                    Toast.makeText(DPCPActivity.this, "测试已经结束", Toast.LENGTH_SHORT).show();
                } else if ("未开始".equals(test.getTeststate())) {
                    Toast.makeText(DPCPActivity.this, "测试还未开始", Toast.LENGTH_SHORT).show();
                } else if ("进行中".equals(test.getTeststate())) {
                    Intent intent = new Intent(DPCPActivity.this, Test_detailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The test is put into a Bundle under "specialTestList", and the Bundle goes
                    // into the intent under the same key. The receiver has to unwrap both levels.
                    bundle.putSerializable("specialTestList", (Serializable) test);
                    intent.putExtra("specialTestList", bundle);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadTests(0);
                // The refresh indicator closes after 2000 ms, whether or not the reply has
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The current row count is the offset. With an empty list pagenum is 0, so
                // load-more then replaces the list instead of appending.
                loadTests(pagenum);
                refreshlayout.finishLoadmore(2000);
            }
        });

        loadTests(0);
    }

    /**
     * 取一页测试；offset 为 0 时替换列表，否则追加。地区和岗位取自登录用户，与专项测试列表相同。
     */
    private void loadTests(final int offset) {
        // A TreeMap keeps the keys sorted. The same entries become both the parameters and the
        // sign input, so every sent field is also signed.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", "" + offset);
        map.put("pagesize", "" + PAGESIZE);
        map.put("type", Global.getUser().getType());
        map.put("bareaname", Global.getUser().getBareaname());
        map.put("sareaname", Global.getUser().getSareaname());
        map.put("post", Global.getUser().getPost());
        RDRequestParams params = new RDRequestParams();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Null user fields are sent as empty strings, while the map handed to the signer still
            // holds the null.
            params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/specialTestListApp.do", "YOUR_APP_KEY"));
        Requester.GET(params, new SpecoalTestListAPPResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A reply without status SUCCEED leaves the list and pagenum untouched, so a
                // failed refresh keeps the old rows.
                if (!"SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    Toast.makeText(DPCPActivity.this, "获取测试失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is cleared only once a successful first-page reply is in hand, so the
                // old rows stay visible while waiting.
                if (offset == 0) {
                    testList.clear();
                }
                try {
                    // A missing testPaperList adds nothing. A parse error partway through keeps
                    // the entries already added.
                    if (response.has("testPaperList")) {
                        JSONArray array = response.getJSONArray("testPaperList");
                        for (int i = 0; i < array.length(); i++) {
                            SpecialTestEntity entity = new SpecialTestEntity();
                            entity.analyseJson(array.getJSONObject(i));
                            testList.add(entity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: a first page of 10 rows sets pagenum to 10. A load-more returning 4
                // rows then makes it 14, the offset for the next request.
                pagenum = testList.size();
                adapter.notifyDataSetChanged();
            }

            // Network failures are ignored: no message is shown, and the list and pagenum stay as
            // they were.
            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
