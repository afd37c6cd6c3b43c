/*
 * Activity that shows the online share layout, binds its widgets through a view holder, creates
 * the presenter and sets the title text.
 */
package com.brivotro.train.ui.online_share.view;

import android.os.Bundle;
import android.view.View;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.ui.online_share.presenter.Online_share_Presenter;

public class Online_shareActivity extends BaseActivity implements Online_share_View,View.OnClickListener {
    private Online_share_Object online_share_Object = null;
    private Online_share_Presenter online_share_Presenter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_share);

        // Widgets are looked up from the decor view, which only contains them after setContentView
        // has run.
        online_share_Object = new Online_share_Object(getWindow().getDecorView());
        online_share_Presenter = new Online_share_Presenter(Online_shareActivity.this);

        online_share_Object._title_titlename.setText("在线测试分享");
    }

    @Override
    public void onClick(View v) {
        // No case handles a click, and this activity is not registered as a listener on any widget
        // here.
        switch (v.getId()){

        }

    }
}
