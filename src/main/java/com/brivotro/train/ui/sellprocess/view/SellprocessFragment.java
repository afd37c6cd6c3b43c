/*
 * Shows the sales-process screen. onCreateView inflates the layout, lets Sellprocess_Object find
 * the widgets, creates the presenter and sends taps on all nine buttons to onClick, which opens
 * SellListActivity for that step. A scroll listener shows or hides MainActivity's bar by scroll
 * direction, and the style field remembers whether the bottom was last reached.
 */
package com.brivotro.train.ui.sellprocess.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.activity.sell.SellListActivity;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.ui.sellprocess.presenter.Sellprocess_Presenter;

/**
 * 功能：销售流程
 */

public class SellprocessFragment extends Fragment implements Sellprocess_View, View.OnClickListener {

    //用来控制销售流程各界面的显示
    private Sellprocess_Object sellprocess_Object = null;

    //销售流程的控制层
    private Sellprocess_Presenter sellprocess_Presenter = null;

    /**
     * Root of the inflated layout, kept after onCreateView returns it.
     */
    private View view = null;

    //scrollview滚动的状态
    private int style = -1;

    /**
     * 创建View
     *
     * @param inflater
     *         填充view
     * @param container
     *         view的容器
     * @param savedInstanceState
     *         保存实例的对象
     * @return 填充后的view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the system adds it to
        // container itself.
        view = inflater.inflate(R.layout.fragment_sellprocess, container, false);
        sellprocess_Object = new Sellprocess_Object(view);

        sellprocess_Presenter = new Sellprocess_Presenter(this);

        //给按钮设置点击监听
        sellprocess_Object.btn_1.setOnClickListener(this);
        sellprocess_Object.btn_2.setOnClickListener(this);
        sellprocess_Object.btn_3.setOnClickListener(this);
        sellprocess_Object.btn_4.setOnClickListener(this);
        sellprocess_Object.btn_5.setOnClickListener(this);
        sellprocess_Object.btn_6.setOnClickListener(this);
        sellprocess_Object.btn_7.setOnClickListener(this);
        sellprocess_Object.btn_8.setOnClickListener(this);
        sellprocess_Object.btn_9.setOnClickListener(this);

        //获取scrollview
        sellprocess_Object.scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        // Every branch casts getActivity() to MainActivity, so the fragment must be hosted by
        // MainActivity or the first scroll event throws a ClassCastException.
        sellprocess_Object.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                // A downward scroll hides the bar unless style is 2, which is set once the bottom
                // was reached, so later downward events keep the bar shown until the user scrolls
                // up.
                if (scrollY > oldScrollY) {
                    if (style == 2) {
                        ((MainActivity) getActivity()).setBarVisible();
                    } else {
                        ((MainActivity) getActivity()).setBarGone();
                    }
                }

                // An upward scroll always shows the bar and sets style to 1, so the next downward
                // scroll can hide it again.
                if (scrollY < oldScrollY) {
                    ((MainActivity) getActivity()).setBarVisible();
                    style = 1;
                }

                // The single child's measured height is the full content height: scrollY 500 plus
                // an 800 px tall view reaches a 1300 px child, so the bar shows and style becomes
                // 2. This check runs after the direction checks and wins on the same event.
                if (scrollY + scrollView.getHeight() >= scrollView.getChildAt(0).getMeasuredHeight()) {
                    ((MainActivity) getActivity()).setBarVisible();
                    style = 2;

                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        // Every button opens SellListActivity; only the titleName extra differs.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SellListActivity.class);
        // An id outside these nine cases adds no titleName, but the intent is still started below.
        switch (btnId) {
            case R.id.btn_1:
                intent.putExtra("titleName", "客户维系");
                break;


            case R.id.btn_2:
                intent.putExtra("titleName", "欢迎接待");
                break;


            case R.id.btn_3:
                intent.putExtra("titleName", "客户开发");
                break;


            case R.id.btn_4:
                intent.putExtra("titleName", "确定个性化需求");
                break;


            case R.id.btn_5:
                intent.putExtra("titleName", "新车展示");
                break;

            case R.id.btn_6:
                intent.putExtra("titleName", "试乘试驾");
                break;

            case R.id.btn_7:
                intent.putExtra("titleName", "提案");
                break;

            case R.id.btn_8:
                intent.putExtra("titleName", "成交");
                break;

            case R.id.btn_9:
                intent.putExtra("titleName", "交车");
                break;
        }
        intent.putExtra("type", "销售流程");
        startActivity(intent);
    }
}
