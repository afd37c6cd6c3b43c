/*
 * Shows the user's current level and count of passed levels, fetched once when the screen opens.
 * onCreate binds the two text views and paints them with an empty PassList so both read "0"
 * straight away. loadPass then requests showPassList.do, signed over the same userid it sends. On
 * a "SUCCEED" status the "userPass" object is parsed, and showPass, the only writer of both views,
 * repaints them.
 */
package com.brivotro.train.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.PassList;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowPassListResponse;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 成长之路（底部标签栏“成长之路”打开）：用户的闯关进度。
 * 数据来自 showPassList.do 的 userPass（PassList）：level 为当前所在关卡，passcount 为已通过的关数。
 */
public class GrowWayActivity extends BaseActivity {

    /**
     * Bound in onCreate before showPass first runs; showPass writes to them without a null check.
     */
    private TextView tv_level = null;
    private TextView tv_passcount = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_way);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("成长之路");

        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_passcount = (TextView) findViewById(R.id.tv_passcount);
        // A fresh PassList has null level and passcount, so both labels read "0" until the reply
        // arrives.
        showPass(new PassList());

        loadPass();
    }

    private void loadPass() {
        // The TreeMap keeps its keys in sorted order and holds exactly the fields that params
        // sends, apart from the sign itself.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        // The sign is computed over map together with the request path, so a field added to params
        // but not to map would be sent unsigned.
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/showPassList.do", "YOUR_SIGN_KEY"));
        Requester.GET(params, new ShowPassListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Any status other than "SUCCEED", including a missing one, shows a toast and
                // leaves the labels as they are.
                if (!"SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    Toast.makeText(GrowWayActivity.this, "获取成长数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If "userPass" is absent, the new PassList keeps its null fields and showPass
                // falls back to "0"; a JSONException is only printed, and showPass still runs.
                PassList pass = new PassList();
                try {
                    if (response.has("userPass")) {
                        pass.analyseJson(response.getJSONObject("userPass"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showPass(pass);
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showPass(PassList pass) {
        // Null means no data: a reply without "userPass" renders "当前关卡：0" and "已通过关卡：0". An empty
        // string is shown as it is.
        String level = pass.getLevel() == null ? "0" : pass.getLevel();
        String passcount = pass.getPasscount() == null ? "0" : pass.getPasscount();
        tv_level.setText("当前关卡：" + level);
        tv_passcount.setText("已通过关卡：" + passcount);
    }
}
