/*
 * Takes the typed text, guards against empty input and double taps, and has the presenter draw and
 * save the picture. createSuccess ends the screen with the path, while createFail keeps it open so
 * the user can try again.
 */
package com.brivotro.train.ui.weike.createpicture.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.ui.weike.createpicture.presenter.CreatePicture_Presenter;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.StackActivity;

import rd.uikit.RDBackImage;

/**
 * 制作图片（选择图片页以请求码 100 打开）：输入文字，点“完成”把文字做成一张图片保存到相册，
 * 以 RESULT_OK 返回（path 为图片路径）；选择图片页随后重新读相册并选中这张最新的图片。
 */
public class CreatePictureActivity extends Activity implements CreatePicture_View, View.OnClickListener {

    private CreatePicture_Presenter create_picture_Presenter = null;
    //标题
    public View title = null;
    public RDBackImage title_back = null;
    public TextView title_titlename = null;
    public TextView title_right_text = null;

    public EditText et_picture_text = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_create_picture);
        create_picture_Presenter = new CreatePicture_Presenter(this);
        // Registered with StackActivity here and removed in onDestroy; these two calls must stay
        // paired.
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView() {
        title = findViewById(R.id.title);
        title_back = (RDBackImage) title.findViewById(R.id.back);
        title_titlename = (TextView) title.findViewById(R.id.titlename);
        title_titlename.setText("制作图片");
        title_right_text = (TextView) title.findViewById(R.id.right_text);
        title_right_text.setText("完成");
        title_right_text.setOnClickListener(this);

        et_picture_text = (EditText) findViewById(R.id.et_picture_text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            // A second tap soon after the first is dropped, so one text makes only one picture.
            if (NoDoubleClickUtils.isFastClick()) {
                return;
            }
            // The text is trimmed before the check, so whitespace alone counts as empty.
            String text = et_picture_text.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入图片文字", Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs on the UI thread, and the success or failure callback below has already run
            // when this call returns.
            create_picture_Presenter.createPicture(this, text);
        }
    }

    @Override
    public void createSuccess(String path) {
        Intent data = new Intent();
        // The caller reads the file path from the "path" extra.
        data.putExtra("path", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void createFail() {
        // The screen stays open with the text still in place, so the user can tap again.
        Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
