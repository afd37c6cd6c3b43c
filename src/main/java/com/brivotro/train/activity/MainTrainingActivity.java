/*
 * Loads training activities from the server in pages and shows them through MainTrainingAdapter,
 * which reads trainingList directly. The first load and pull-to-refresh ask for offset 0, which
 * replaces the list. Load-more asks from pagenum, which each successful response sets to the list
 * size, so the next page starts after the rows already held. Each request carries a signature
 * computed from a sorted map holding the same values that are sent. A tapped row's fields become
 * the extras for LaunchTrainingActivity.
 */
package com.brivotro.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.MainTraining;
import com.brivotro.train.requester.GetCltActivityPageListResponse;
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

import rd.foundationkit.RDJSONUtil;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 投放培训（首页“投放培训”入口打开）：培训活动列表（getCltActivityPageList.do，列表键 activityList，
 * pagenum 为行偏移，每页 10 条），每行是活动图片和标题；点一行打开该活动（LaunchTrainingActivity），
 * 传的参数与推送类型 4 相同。
 */
public class MainTrainingActivity extends BaseActivity {

    /**
     * Only sets the requested page size; the next offset comes from the actual row count, not from
     * this value.
     */
    private static final int PAGESIZE = 10;

    private SmartRefreshLayout refreshLayout = null;
    private ListView listView = null;
    private MainTrainingAdapter adapter = null;
    /**
     * Passed by reference to the adapter. Only the success callback of loadTrainings changes it,
     * and notifyDataSetChanged follows each change.
     */
    private List<MainTraining> trainingList = new ArrayList<MainTraining>();
    /**
     * 下一次请求的行偏移
     */
    private int pagenum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_training);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("投放培训");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MainTrainingAdapter(this, trainingList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps whose position has no matching row in the list.
                if (position < 0 || position >= trainingList.size()) {
                    return;
                }
                openTraining(trainingList.get(position));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at offset 0; the rows are replaced only when the
                // response succeeds.
                loadTrainings(0);
                // The header closes after 2000 ms whether or not the response has arrived by then.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pagenum moves only on a successful response, so after a failure the same offset
                // is requested again.
                loadTrainings(pagenum);
                refreshlayout.finishLoadmore(2000);
            }
        });

        loadTrainings(0);
    }

    /**
     * 取一页活动；offset 为 0 时替换列表，否则追加
     */
    private void loadTrainings(final int offset) {
        // A TreeMap keeps the keys in sorted order for the signature. The signature covers only
        // what is in this map, so any parameter added to params belongs here as well.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", "" + offset);
        map.put("pagesize", "" + PAGESIZE);
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", "" + offset);
        params.put("pagesize", "" + PAGESIZE);
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/getCltActivityPageList.do", "YOUR_SIGN_KEY"));
        Requester.POST(params, new GetCltActivityPageListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // On a status other than SUCCEED, a toast is shown and the list and pagenum are
                // left as they were.
                if (!"SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    Toast.makeText(MainTrainingActivity.this, "获取活动失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is cleared only after a successful status, so a failed refresh keeps
                // the old rows on screen.
                if (offset == 0) {
                    trainingList.clear();
                }
                try {
                    // Without activityList, a refresh at offset 0 ends with an empty list and
                    // pagenum 0.
                    if (response.has("activityList")) {
                        JSONArray array = response.getJSONArray("activityList");
                        for (int i = 0; i < array.length(); i++) {
                            MainTraining training = new MainTraining();
                            training.analyseJson(array.getJSONObject(i));
                            trainingList.add(training);
                        }
                    }
                } catch (JSONException e) {
                    // If parsing fails partway, the rows parsed before the error stay in the list
                    // and still count toward pagenum.
                    e.printStackTrace();
                }
                // For example, a first page of 10 rows sets pagenum to 10; a next page of 7 makes
                // it 17, so the next load-more asks for offset 17.
                pagenum = trainingList.size();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void openTraining(MainTraining training) {
        // carnumber and momentnumber are sent as Strings through concatenation; the other extras
        // keep the types their getters return.
        Intent intent = new Intent(this, LaunchTrainingActivity.class);
        intent.putExtra("activityId", training.getId());
        intent.putExtra("one_img", training.getBgonepic());
        intent.putExtra("two_img", training.getBgtwopic());
        intent.putExtra("three_img", training.getBgthreepic());
        intent.putExtra("four_img", training.getBgfourpic());
        intent.putExtra("carnumber", "" + training.getCarnumber());
        intent.putExtra("momentnumber", "" + training.getMomentnumber());
        intent.putExtra("cltcourseid", training.getCltcourseid());
        startActivity(intent);
    }

    /**
     * 活动列表的行：图片和标题
     */
    private static class MainTrainingAdapter extends BaseAdapter {
        private Context context;
        private List<MainTraining> data;
        private RDImageLoader imageLoader = null;

        MainTrainingAdapter(Context context, List<MainTraining> data) {
            this.context = context;
            // This is the same list object as trainingList, so changes made by the activity show
            // after notifyDataSetChanged.
            this.data = data;
            try {
                // If construction fails, imageLoader stays null and rows show only their titles.
                imageLoader = new RDImageLoader(context);
            } catch (ImageLoaderInitException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, which follows the list order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; its child views are
            // cached in a ViewHolder on the tag, so a recycled row skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_main_training, parent, false);
                holder = new ViewHolder();
                holder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MainTraining training = data.get(position);
            holder.tv_title.setText(training.getTitle());
            if (imageLoader != null) {
                // This runs on every bind, recycled rows included, so each row asks for its own
                // picture URL.
                imageLoader.DisplayImage(training.getPic(), holder.img_pic, false);
            }
            return convertView;
        }

        private static class ViewHolder {
            ImageView img_pic;
            TextView tv_title;
        }
    }
}
