/*
 * Shows the user's integral points from a single signed selectUserInfo.do request sent when the
 * screen opens. onCreate clears the text view. On a "SUCCEED" status, loadIntegral's callback
 * writes the "integral" field of the "aitpUser" object into the view; any other status shows a
 * toast instead.
 */
package com.brivotro.train.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.SelectUserInfoResponse;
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
 * 积分（设置页打开）：用户当前的积分，取自 selectUserInfo.do 的 aitpUser.integral。
 */
public class IntegralActivity extends BaseActivity {

    private TextView tv_integral = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("我的积分");

        tv_integral = (TextView) findViewById(R.id.tv_integral);
        // Cleared so that the label stays blank until the reply sets the value.
        tv_integral.setText("");

        loadIntegral();
    }

    private void loadIntegral() {
        // The TreeMap holds the same userid that params sends, and getSignCheckContentV1 signs it
        // together with the request path.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/selectUserInfo.do", "YOUR_SIGN_KEY"));
        Requester.GET(params, new SelectUserInfoResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                if ("SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    JSONObject user = response.getJSONObject("aitpUser");
                    // The text is written exactly as RDJSONUtil returns it, with no default
                    // substituted.
                    tv_integral.setText(RDJSONUtil.getJsonString(user, "integral"));
                } else {
                    Toast.makeText(IntegralActivity.this, "获取积分失败", Toast.LENGTH_SHORT).show();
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
}
