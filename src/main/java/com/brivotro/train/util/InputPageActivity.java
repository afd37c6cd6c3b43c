/*
 * Screen for editing one text value. The caller passes the current text in the "content" extra,
 * and tapping the title bar's right text returns the edited text under the same key.
 */
package com.brivotro.train.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;

import rd.uikit.RDBackImage;

/**
 * 文字输入页（创建微课的课程名称、简介、积分、课时、目标等文字项打开）。
 * 进入时把参数 content 放进输入框；点右上角“完成”以 RESULT_OK 返回，输入的文字放在 content 里；
 * 返回键不带结果关闭，调用方的文字不变。
 */
public class InputPageActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_content = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_page);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("请输入");
        TextView right_text = (TextView) title.findViewById(R.id.right_text);
        right_text.setText("完成");
        right_text.setOnClickListener(this);

        et_content = (EditText) findViewById(R.id.et_content);
        // A missing extra leaves the field empty. Otherwise the cursor is placed after the last
        // character, so typing appends.
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            et_content.setText(content);
            et_content.setSelection(content.length());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the right title text is registered with this listener, so this branch is the single
        // path that sets a result.
        if (v.getId() == R.id.right_text) {
            Intent data = new Intent();
            // The text is returned even when it is empty, so callers get "" rather than a missing
            // extra.
            data.putExtra("content", et_content.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
