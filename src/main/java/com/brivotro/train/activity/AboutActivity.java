/*
 * Shows the app's name and version number, both read from the package manager for this app's own
 * package, under the title 关于.
 */
package com.brivotro.train.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;

import rd.uikit.RDBackImage;

/**
 * 关于（设置页打开）：应用名称和版本号，均取自本应用的安装信息。
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        View title = findViewById(R.id.title);
        RDBackImage back = (RDBackImage) title.findViewById(R.id.back);
        TextView titlename = (TextView) title.findViewById(R.id.titlename);
        titlename.setText("关于");

        TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_app_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        String version = "";
        // Looking up this app's own package normally succeeds. If it does fail, the stack trace is
        // logged and version stays empty.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A package without a versionName also leaves version empty, so the label then reads
            // just "版本 ".
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText("版本 " + version);
    }
}
