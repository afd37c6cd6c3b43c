/*
 * Lists the quiz levels and lets the user play the one they have reached. loadLevels sends a
 * signed request with the user id. It refills levelList from the response's passList and passes
 * the adapter a passid that currentPassid works out from userPass. The adapter posts back to
 * handler, which starts TestActivity for a result. On every return from that screen,
 * onActivityResult clears VARIABLE.TESTPAPERDETAILLIST; only on PASS_RESULT_CODE with data does it
 * show the reward and reload the levels. levelList is handed to the adapter once and is changed in
 * place afterwards.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.WarriorEnterAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.PassList;
import com.brivotro.train.entity.WarriorEnter;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShowPassListResponse;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.VARIABLE;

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
import rd.uikit.ios.dialog.RDAlertDialog;

/**
 * 勇士答题：闯关的关卡列表。
 * 关卡和用户的进度都来自 showPassList.do：passList 为关卡（WarriorEnter），userPass 为用户进度（PassList：
 * level 为当前关卡的 showindex，passcount 为已通过的关数）。只有当前关卡可点，点开后适配器调用
 * makeOutQuestions.do 取题，再由 handler 打开 TestActivity 答题；闯关成功（结果码 10001）后提示积分和称号并刷新列表。
 */
public class WarriorEnterActivity extends BaseActivity {

    /**
     * 打开答题页的请求码
     */
    public static final int TEST_REQUEST_CODE = 10000;
    /**
     * TestActivity 闯关成功时的结果码
     */
    public static final int PASS_RESULT_CODE = 10001;

    private ListView listView = null;
    private WarriorEnterAdapter adapter = null;
    /**
     * This same instance is passed to the adapter in onCreate; loadLevels clears and refills it
     * rather than assigning a new list, then calls adapter.dataSetChanged.
     */
    private List<WarriorEnter> levelList = new ArrayList<WarriorEnter>();

    /**
     * 适配器取题后的回调：what 为 1 时 obj 为所点的关卡，arg1 为 100 表示点的是当前关卡，arg2 为当前 passid；
     * what 为 500 表示没有取到题目。
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj must be the WarriorEnter the adapter posted, or the cast throws.
                WarriorEnter level = (WarriorEnter) msg.obj;
                Intent intent = new Intent(WarriorEnterActivity.this, TestActivity.class);
                // passid is sent as an int and the level id as text ("" + id). The arg1 flag
                // becomes the boolean is_now_pass, true only when arg1 is 100.
                intent.putExtra("passid", msg.arg2);
                intent.putExtra("levelId", "" + level.getId());
                intent.putExtra("integral", level.getIntegral());
                intent.putExtra("is_now_pass", msg.arg1 == 100);
                // The answer comes back in onActivityResult under TEST_REQUEST_CODE, which is
                // checked there before anything else.
                startActivityForResult(intent, TEST_REQUEST_CODE);
            } else if (msg.what == 500) {
                Toast.makeText(WarriorEnterActivity.this, "暂无题目", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warrior_enter);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("勇士答题");

        listView = (ListView) findViewById(R.id.listView);
        // The adapter gets the handler so its question fetch can post what 1 or 500 back to this
        // activity.
        adapter = new WarriorEnterAdapter(this, levelList, 1, handler);
        listView.setAdapter(adapter);

        // The list stays empty until the response arrives, because loadLevels only fills it in its
        // async callback.
        loadLevels();
    }

    /**
     * 取关卡列表和用户进度
     */
    private void loadLevels() {
        // The TreeMap holds the fields the sign is computed over, here only userid, in key order.
        // The request params carry the same userid plus the resulting sign.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/showPassList.do", "YOUR_SIGN_KEY"));
        Requester.GET(params, new ShowPassListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Any status text other than SUCCEED shows the failure toast and leaves the
                // current list and adapter untouched.
                if (!"SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    Toast.makeText(WarriorEnterActivity.this, "获取关卡失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Cleared before parsing. If a JSONException occurs part way through,
                    // levelList keeps the rows parsed so far and dataSetChanged is not reached.
                    levelList.clear();
                    JSONArray array = response.getJSONArray("passList");
                    for (int i = 0; i < array.length(); i++) {
                        WarriorEnter level = new WarriorEnter();
                        level.analyseJson(array.getJSONObject(i));
                        levelList.add(level);
                    }
                    // Without userPass the PassList stays as constructed. currentPassid then reads
                    // its getters through toInt, so a null or non-numeric level counts as 0.
                    PassList pass = new PassList();
                    if (response.has("userPass")) {
                        pass.analyseJson(response.getJSONObject("userPass"));
                    }
                    adapter.dataSetChanged(currentPassid(pass));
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

    /**
     * 适配器要的 passid：当前关卡的 showindex；全部通过时为 -1；没有进度时为 0（适配器按第一关处理）。
     */
    private int currentPassid(PassList pass) {
        // Example: with 5 levels, passcount 5 gives -1 (all passed), while passcount 3 with level
        // 4 gives 4. With an empty levelList the check is skipped and the level value is returned
        // as is.
        int level = toInt(pass.getLevel());
        int passcount = toInt(pass.getPasscount());
        if (!levelList.isEmpty() && passcount >= levelList.size()) {
            return -1;
        }
        return level;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text such as
     * 3a, and each of these becomes 0.
     */
    private int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class has already seen the result, so results for other request codes are
        // simply ignored here.
        if (requestCode != TEST_REQUEST_CODE) {
            return;
        }
        // The shared question list is cleared for every result code from the quiz screen, not only
        // on success.
        VARIABLE.TESTPAPERDETAILLIST.clear();
        if (resultCode == PASS_RESULT_CODE && data != null) {
            String jifen = data.getStringExtra("jifen");
            String chenghao = data.getStringExtra("chenghao");
            // If TestActivity left out jifen or chenghao, getStringExtra returns null and string
            // concatenation shows it as the text null.
            new RDAlertDialog(this).builder().setTitle("闯关成功")
                    .setMsg("获得积分：" + jifen + "\n称号：" + chenghao)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
            // Reloads the levels and progress so the list reflects the level just passed.
            loadLevels();
        }
    }
}
