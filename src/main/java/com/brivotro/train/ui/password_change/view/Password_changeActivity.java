/*
 * Activity that lets a user type a new password twice, checks it locally, and hands a valid one to
 * the presenter together with the user id from the launching intent. It implements the view
 * callbacks: success shows a toast and closes the screen, failure shows a toast and keeps it open.
 */
package com.brivotro.train.ui.password_change.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.ui.password_change.presenter.Password_change_Presenter;

public class Password_changeActivity extends Activity implements Password_change_View,View.OnClickListener {

    private Password_change_Object      password_change_Object=null;
    private Password_change_Presenter   password_change_Presenter=null;
    private String userid = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        password_change_Object=new Password_change_Object(getWindow().getDecorView());
        password_change_Presenter=new Password_change_Presenter(Password_changeActivity.this);
        password_change_Object._title_titlename.setText("修改密码");
        // Only the confirm button gets this activity as click listener, so onClick handles just
        // that id.
        password_change_Object.confirm.setOnClickListener(this);
        Intent intent = getIntent();
        // If the launching intent has no userid extra this stays null and is passed on to the
        // presenter as is.
        userid = intent.getStringExtra("userid");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm: {
                // Checks run in order and only the first failing one shows a toast: empty input,
                // then a length of 16 or more (15 characters pass, 16 are rejected), then a
                // mismatch with the repeat field.
                if("".equals(password_change_Object.new_password.getText().toString())) {
                    Toast.makeText(Password_changeActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if(password_change_Object.new_password.getText().toString().length() >= 16) {
                    Toast.makeText(Password_changeActivity.this, "您的密码过长，请设置少于16位的密码", Toast.LENGTH_SHORT).show();
                } else if(!password_change_Object.new_password.getText().toString().equals(password_change_Object.repeat_password.getText().toString())) {
                    Toast.makeText(Password_changeActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when every check passes; updateSuccess and updateFail are the
                    // view callbacks for the outcome.
                    password_change_Presenter.updatePassword(userid, password_change_Object.new_password.getText().toString());
                }
            }
                break;
        }
    }

    @Override
    public void updateSuccess() {
        Toast.makeText(Password_changeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
        // finish closes the screen only after success; on failure the user stays and can retry.
        finish();
    }

    @Override
    public void updateFail() {
        Toast.makeText(Password_changeActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
    }
}
