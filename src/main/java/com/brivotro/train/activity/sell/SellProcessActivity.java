/*
 * Shows the nine steps of the sales process as tappable views and opens SellListActivity for the
 * step tapped. The btn_ fields are filled by the generated view binder from the layout; onCreate
 * registers the activity itself as the click listener of each view, and onClick maps the clicked
 * id to that step's name. Every launch carries the step name as titleName and type 销售流程, which
 * SellListActivity uses as its query's sub-topic and to choose its title.
 */
package com.brivotro.train.activity.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;

/**
 * 销售流程
 */
public class SellProcessActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 客户维系
     */
    @Bind(R.id.btn_1)
    RelativeLayout btn_1;
    /**
     * 欢迎接待
     */
    @Bind(R.id.btn_2)
    ImageView btn_2;
    /**
     * 客户开发
     */
    @Bind(R.id.btn_3)
    ImageView btn_3;
    /**
     * 确定个性化需求
     */
    @Bind(R.id.btn_4)
    ImageView btn_4;
    /**
     * 新车展示
     */
    @Bind(R.id.btn_5)
    ImageView btn_5;
    /**
     * 试乘试驾
     */
    @Bind(R.id.btn_6)
    ImageView btn_6;
    /**
     * 提案
     */
    @Bind(R.id.btn_7)
    ImageView btn_7;
    /**
     * 成交
     */
    @Bind(R.id.btn_8)
    ImageView btn_8;
    /**
     * 交车
     */
    @Bind(R.id.btn_9)
    ImageView btn_9;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellprocess);
        ((TextView) findViewById(R.id.title).findViewById(R.id.name)).setText("销售流程");
        // The activity is the single listener for all nine views, and onClick tells them apart by
        // view id.
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(SellProcessActivity.this, SellListActivity.class);
        // Only the nine ids registered in onCreate reach this listener, so each launch sets
        // exactly one titleName.
        switch (view.getId()) {
            case R.id.btn_1 :
                intent.putExtra("titleName", "客户维系");
                break;
            case R.id.btn_2 :
                intent.putExtra("titleName", "欢迎接待");
                break;
            case R.id.btn_3 :
                intent.putExtra("titleName", "客户开发");
                break;
            case R.id.btn_4 :
                intent.putExtra("titleName", "确定个性化需求");
                break;
            case R.id.btn_5 :
                intent.putExtra("titleName", "新车展示");
                break;
            case R.id.btn_6 :
                intent.putExtra("titleName", "试乘试驾");
                break;
            case R.id.btn_7 :
                intent.putExtra("titleName", "提案");
                break;
            case R.id.btn_8 :
                intent.putExtra("titleName", "成交");
                break;
            case R.id.btn_9 :
                intent.putExtra("titleName", "交车");
                break;
        }
        // With this type SellListActivity titles its screen 销售流程 and uses titleName only as the
        // request sub-topic and the search scope.
        intent.putExtra("type", "销售流程");
        startActivity(intent);
    }
}
