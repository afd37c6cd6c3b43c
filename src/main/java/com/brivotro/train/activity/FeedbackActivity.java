/*
 * Collects feedback text and rejects input that is empty after trimming. It then posts the text
 * with the user id and a sign built from those same two fields. The submit button stays disabled
 * while the request runs and is enabled again when it ends. Success shows a toast and closes the
 * screen; any other reply shows the server message or a default failure text.
 */
package com.brivotro.train.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.requester.QuestionAskfeedbackResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 意见反馈（设置页打开）：输入文字，提交到 QuestionAskfeedback.do（userid、content），成功后关闭。
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content = null;
    private TextView tv_submit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("意见反馈");

        et_content = (EditText) findViewById(R.id.et_content);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setText("提交");
        // Only the submit view is registered with this listener, so onClick acts on it alone.
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // The text is trimmed, so input made only of spaces counts as empty and is never sent.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            submit(content);
        }
    }

    private void submit(String content) {
        // The sorted map is used only for the sign, while the parameters get the same two values
        // separately. Adding a field means changing both places.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("content", content);
        RDRequestParams params = new RDRequestParams();
        params.put("userid", Global.getUser().getUserid());
        params.put("content", content);
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/QuestionAskfeedback.do", "YOUR_SIGN_KEY"));
        // Disabled before sending so repeated taps cannot post the same feedback twice. onFinish
        // turns it back on.
        tv_submit.setEnabled(false);
        Requester.POST(params, new QuestionAskfeedbackResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if ("SUCCEED".equals(RDJSONUtil.getJsonString(response, "status"))) {
                    Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // An unsuccessful reply shows the server's message, or the default text when
                    // the message is empty.
                    String message = RDJSONUtil.getJsonString(response, "message");
                    Toast.makeText(FeedbackActivity.this, TextUtils.isEmpty(message) ? "提交失败" : message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the button works again for a retry.
                tv_submit.setEnabled(true);
            }
        });
    }
}
