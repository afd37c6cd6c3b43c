/*
 * Shows a paged list of AudiStar items for the subject given by the titleName extra. Both a
 * pull-to-refresh and a load-more send a signed GET request through Requester: refresh replaces
 * the list with offset 0, and load-more appends the next 10 rows. Tapping a row opens
 * CommonWebActivity and records the row in the static starposition. On return, onResume bumps that
 * row's click count, and its like count as well when starprise is true. Both statics are then
 * reset.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.AudiStarAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.AudiStar;
import com.brivotro.train.requester.GetOtherClassListResponse;
import com.brivotro.train.requester.Requester;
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

import pl.droidsonroids.gif.GifImageView;

import rd.networkkit.RDRequestParams;

public class CommonListActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout = null;
    public ListView listView = null;
    public GifImageView foot = null;
    private ImageView header;
    private AudiStarAdapter asAdapter = null;
    /**
     * Backing list shared with asAdapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<AudiStar> date = new ArrayList<AudiStar>();
    /**
     * Row offset rather than page index: it steps 0, 10, 20, matching the page size of 10.
     */
    int pagenum = 0;
    private String titleName = "";
    private String storedatatype = "";
    /**
     * Index of the row last opened, or -1 when none; static, so it is shared by every instance of
     * this screen.
     */
    public static int starposition = -1;
    public static Boolean starprise = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audi_star);
        Bundle bundle = getIntent().getExtras();
        titleName = bundle.getString("titleName");
        storedatatype = bundle.getString("storedatatype");

        header = (ImageView) findViewById(R.id.header);
        // The header image is shown only for this one title.
        if (titleName.equals("热点资讯")) {
            header.setVisibility(View.VISIBLE);
        }
        initView();
        creatView();
    }

    private void initView() {
        View title = findViewById(R.id.title);
        TextView title_txt = (TextView) title.findViewById(R.id.titlename);
        title_txt.setText(titleName);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        listView = (ListView) this.findViewById(R.id.listView);
        foot = (GifImageView) this.findViewById(R.id.foot);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadList();
                // The refresh indicator closes after 2000 ms whether or not the request has
                // finished.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                addDate();
                refreshlayout.finishLoadmore(2000);
            }
        });
        asAdapter = new AudiStarAdapter(this, date);
        listView.setAdapter(asAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int final_i, long l) {
                Intent intent = new Intent();
                intent.setClass(CommonListActivity.this, CommonWebActivity.class);
                // Forwards the row's fields to the detail screen, with the row title sent as both
                // title and note; the storedatatype extra becomes its type.
                intent.putExtra("id", "" + date.get(final_i).getId());
                intent.putExtra("titleName", titleName);
                intent.putExtra("type", storedatatype);
                intent.putExtra("title", date.get(final_i).getTitle());
                intent.putExtra("greenum", date.get(final_i).getGreenum());
                intent.putExtra("photo", date.get(final_i).getPic());
                intent.putExtra("note", date.get(final_i).getTitle());
                startActivity(intent);
                // Read in onResume when the user comes back, to update this row's counts.
                starposition = final_i;
            }
        });

    }

    private void creatView() {
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size check avoids indexing an empty list. Counts are strings, so for example
        // clicknum "7" becomes "8". Resetting both statics afterwards stops a later resume from
        // counting the same visit again.
        if (starposition != -1 && date.size() > 0) {
            date.get(starposition).setClicknum("" + (Integer.valueOf(date.get(starposition).getClicknum()) + 1));
            if (starprise) {
                date.get(starposition).setGreenum("" + (Integer.valueOf(date.get(starposition).getGreenum()) + 1));
            }
        }
        starposition = -1;
        starprise = false;
        asAdapter.notifyDataSetChanged();
    }

    private void loadList() {
        // Resets the offset so that the next load-more asks for offset 10.
        pagenum = 0;
        // The TreeMap gives the signed parameters a sorted key order. reqMap and reqParams carry
        // the same keys and values so that the signature covers exactly what is sent; a change to
        // one must be made to the other.
        Map<String, Object> reqMap = new TreeMap<>();
        reqMap.put("userid", Global.getUser().getUserid());
        reqMap.put("pagenum", "" + pagenum);
        reqMap.put("pagesize", "10");
        reqMap.put("releasetime", "按时间");
        reqMap.put("bigsubject", titleName);
        reqMap.put("subclass", "");
        // The request always asks for "zx" items; the storedatatype extra is only forwarded to the
        // detail screen.
        reqMap.put("storedatatype", "zx");
        String sign = GetKey.getSignCheckContentV1(reqMap, "/interfaces/getOtherClassList.do", "YOUR_SIGN_KEY");
        RDRequestParams reqParams = new RDRequestParams();
        reqParams.put("sign", sign);
        reqParams.put("userid", Global.getUser().getUserid());
        reqParams.put("pagenum", "" + pagenum);
        reqParams.put("pagesize", "10");
        reqParams.put("releasetime", "按时间");
        reqParams.put("bigsubject", titleName);
        reqParams.put("subclass", "");
        reqParams.put("storedatatype", "zx");
        Requester.GET(reqParams, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // A response is used only when its message is "ok"; anything else leaves the
                    // list unchanged.
                    if (response.has("message") && "ok".equals(response.getString("message"))) {
                        JSONArray subJsonArr = response.getJSONArray("OtherClassList");
                        // Clearing and notifying before parsing means a refresh that returns an
                        // empty array leaves an empty list rather than the old rows.
                        date.clear();
                        asAdapter.notifyDataSetChanged();
                        if (subJsonArr.length() != 0) {
                            for (int i = 0; i < subJsonArr.length(); i++) {
                                AudiStar as = new AudiStar();
                                if (subJsonArr.getJSONObject(i) != null) {
                                    as.analyseJson(subJsonArr.getJSONObject(i));
                                    date.add(as);
                                } else {
                                    // A null entry is not added; instead the footer switches to
                                    // the foot_text image.
                                    foot.setImageResource(R.mipmap.foot_text);
                                }
                            }
                            asAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void addDate() {
        // The offset advances before the request is sent; requested keeps the value this call
        // asked for so that it can be rolled back.
        pagenum += 10;
        final int requested = pagenum;
        Map<String, Object> reqMap = new TreeMap<>();
        reqMap.put("userid", Global.getUser().getUserid());
        reqMap.put("pagenum", "" + pagenum);
        reqMap.put("pagesize", "10");
        reqMap.put("releasetime", "按时间");
        reqMap.put("bigsubject", titleName);
        reqMap.put("subclass", "");
        reqMap.put("storedatatype", "zx");
        String sign = GetKey.getSignCheckContentV1(reqMap, "/interfaces/getOtherClassList.do", "YOUR_SIGN_KEY");
        RDRequestParams reqParams = new RDRequestParams();
        reqParams.put("sign", sign);
        reqParams.put("userid", Global.getUser().getUserid());
        reqParams.put("pagenum", "" + pagenum);
        reqParams.put("pagesize", "10");
        reqParams.put("releasetime", "按时间");
        reqParams.put("bigsubject", titleName);
        reqParams.put("subclass", "");
        reqParams.put("storedatatype", "zx");

        Requester.GET(reqParams, new GetOtherClassListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    if (response.has("message") && "ok".equals(response.getString("message"))) {
                        JSONArray subJsonArr = response.getJSONArray("OtherClassList");
                        if (subJsonArr.length() != 0) {
                            // Rows are appended after the existing ones. An empty array adds
                            // nothing and keeps the advanced offset.
                            for (int i = 0; i < subJsonArr.length(); i++) {
                                AudiStar as = new AudiStar();
                                if (subJsonArr.getJSONObject(i) != null) {
                                    as.analyseJson(subJsonArr.getJSONObject(i));
                                    date.add(as);
                                } else {
                                    foot.setImageResource(R.mipmap.foot_text);
                                }
                            }
                            asAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rolls back only if nothing else has moved the offset since, for example 20
                    // goes back to 10 so that the next load-more retries 20. If a refresh has
                    // reset it to 0 in the meantime, no rollback happens.
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failed request rolls the offset back under the same rule as a parse error.
                if (pagenum == requested) {
                    pagenum = requested - 10;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
