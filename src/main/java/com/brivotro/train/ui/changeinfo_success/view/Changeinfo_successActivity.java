/*
 * Success screen after a personal-info change. It sets the title, wires the confirm button and
 * registers itself with AppManager.addActivity. Confirm then calls AppManager.finishAllActivity.
 */
package com.brivotro.train.ui.changeinfo_success.view;

import android.os.Bundle;
import android.view.View;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.ui.changeinfo_success.presenter.Changeinfo_success_Presenter;
import com.brivotro.train.util.AppManager;

public class Changeinfo_successActivity
        extends BaseActivity
        implements Changeinfo_success_View, View.OnClickListener {

    private Changeinfo_success_Object changeinfo_success_Object = null;
    private Changeinfo_success_Presenter changeinfo_success_Presenter = null;

    /**
     * 创建视图
     *  @param savedInstanceState
     *  
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeinfo_success);//步骤1：加载布局
        // The decor view is the window's root, so lookups reach every view set by setContentView.
        // For that reason it must come after setContentView.
        changeinfo_success_Object = new Changeinfo_success_Object( //步骤2：查找组件
                getWindow().getDecorView());
        changeinfo_success_Presenter =
                new Changeinfo_success_Presenter(this); //步骤3：实例化Presenter
        changeinfo_success_Object._title_titlename.setText("个人信息");
        changeinfo_success_Object.confirm.setOnClickListener(this);
        AppManager.addActivity(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Confirm is the only click handled, and it is the only view given this listener
                // here.
                AppManager.finishAllActivity();
                break;
        }
    }
}
