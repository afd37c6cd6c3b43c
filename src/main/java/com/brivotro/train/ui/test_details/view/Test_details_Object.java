/*
 * Looks up and holds references to the widgets of the test-details layout, so the activity can set
 * text, visibility and listeners without repeated lookups. The constructor needs a view that
 * already contains the inflated layout; the activity passes its window's decor view after
 * setContentView. Title-bar widgets are searched inside the title container rather than the whole
 * tree.
 */
package com.brivotro.train.ui.test_details.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Test_details_Object {

    /**
     * Container for the title bar; if R.id.title is absent, the four title lookups in the
     * constructor throw NullPointerException.
     */
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public TextView notificationTitle = null;   //标题
    public TextView startTime = null;   //开始到结束时间
    public TextView station = null; //岗位
    public TextView testNum = null; //参测人数
    public TextView testTime = null;    //考试时长
    public TextView maxOpportunity = null;  //最大机会次数
    public TextView currentFrequency = null;    //目前测试次数
    public TextView state = null;   //状态
    public TextView yourState = null;    //您的状态
    public TextView test = null;
    /**
     * Requests a verification code; visible only for the roles the activity checks and only when
     * the test needs a code.
     */
    public TextView code = null;

    /**
     * Extra panel shown only for the roles checked in the activity; hidden for everyone else.
     */
    public LinearLayout newAddLinearLayout = null;
    public TextView refreshcode = null;
    public TextView showResult = null;


    /**
     * Fields are public and filled once here; nothing reassigns them, so they stay bound to this
     * view tree.
     */
    public Test_details_Object(View view) {
        title = view.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        notificationTitle = (TextView) view.findViewById(R.id.notificationTitle);
        startTime = (TextView) view.findViewById(R.id.startTime);
        station = (TextView) view.findViewById(R.id.station);
        testNum = (TextView) view.findViewById(R.id.testNum);
        testTime = (TextView) view.findViewById(R.id.testTime);
        maxOpportunity = (TextView) view.findViewById(R.id.maxOpportunity);
        currentFrequency = (TextView) view.findViewById(R.id.currentFrequency);
        state = (TextView) view.findViewById(R.id.state);
        yourState = (TextView) view.findViewById(R.id.yourState);
        test = (TextView) view.findViewById(R.id.test);
        code = (TextView) view.findViewById(R.id.code);
        newAddLinearLayout = (LinearLayout) view.findViewById(R.id.newAddLinearLayout);
        refreshcode=(TextView)view.findViewById(R.id.refreshcode);
        showResult=(TextView)view.findViewById(R.id.showResult);
    }
}
