/*
 * Runs the settings screen. onCreate sets the layout, wraps the window's decor view in Set_Object,
 * creates the presenter, titles the bar and sends clicks on seven rows to onClick. onClick
 * compares the clicked id with each row: most open another activity, clear-cache shows a toast,
 * and quit asks for confirmation before clearing the stored user and returning to login.
 */
package com.brivotro.train.ui.set.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.AboutActivity;
import com.brivotro.train.activity.FeedbackActivity;
import com.brivotro.train.activity.IntegralActivity;
import com.brivotro.train.activity.WebActivity;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.ui.login.view.LoginActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.set.presenter.Set_Presenter;
import com.brivotro.train.util.AppManager;
import com.brivotro.train.util.Global;

import rd.uikit.ios.dialog.RDAlertDialog;

public class SetActivity extends BaseActivity implements Set_View, View.OnClickListener {

    private Set_Object set_Object = null;
    private Set_Presenter set_Presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        // The decor view is the window's root, so Set_Object can find both the title bar and the
        // rows; setContentView must run first or the lookups return null.
        set_Object = new Set_Object(getWindow().getDecorView());
        set_Presenter = new Set_Presenter(this);
        set_Object._title_titlename.setText("设置");
        set_Object.relative_feedback.setOnClickListener(this);
        set_Object.relative_clearcache.setOnClickListener(this);
        set_Object.relative_integral.setOnClickListener(this);
        set_Object.provision.setOnClickListener(this);
        set_Object.privacy.setOnClickListener(this);
        set_Object.relative_about.setOnClickListener(this);
        set_Object.relative_quit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The checks are separate ifs, not else-ifs; the ids are distinct, so at most one branch
        // runs per click.
        if (id == R.id.relative_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }

        // This branch only shows a long toast.
        if (id == R.id.relative_clearcache) {
            Toast.makeText(this, "清除缓存成功", Toast.LENGTH_LONG).show();
        }

        if (id == R.id.relative_integral) {
            startActivity(new Intent(this, IntegralActivity.class));
        }

        if (id == R.id.provision) {
            Intent intent = new Intent(this,WebActivity.class);
            // The int extra type tells the two WebActivity launches apart: 0 here for provision, 1
            // below for privacy.
            intent.putExtra("type",0);
            startActivity(intent);
        }

        if (id == R.id.privacy) {
            Intent intent = new Intent(this,WebActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }

        if (id == R.id.relative_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        if (id == R.id.relative_quit) {
            RDAlertDialog dialog = new RDAlertDialog(this);
            // builder() runs before the title, message and buttons are set.
            dialog.builder();
            dialog.setTitle("提示");
            dialog.setMsg("是否确定退出？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored user, opens login, closes this screen, then asks
                    // AppManager to close MainActivity as well.
                    Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                    Global.clearUser(SetActivity.this);
                    startActivity(intent);
                    finish();
                    AppManager.finishActivity(MainActivity.class);
                }
            });
            // The cancel listener is empty, so choosing it changes no state here.
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            dialog.show();
        }
    }
}
