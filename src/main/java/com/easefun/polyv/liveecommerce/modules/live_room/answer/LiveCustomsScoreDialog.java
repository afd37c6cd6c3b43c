/*
 * Shows the end-of-activity statistics: the numbers of participants, right and wrong answers, used
 * props and passes, plus an average score. The constructor that takes data and activityId either
 * fetches fresh figures through getActivityStatistic or, when the id is empty, starts
 * countCloseDown with 10 right away. initView binds the text views, and initData copies values
 * from mData into them. On a 200 response, getActivityStatistic replaces mData and calls initData
 * again, so the views show the fetched figures.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/*
闯关成绩弹窗
 **/
public class LiveCustomsScoreDialog extends BaseLiveDialog {

    private TextView totalScoreTextView, answerNum, correctNum, errorNum, useRubberNum, useRebackCardNum, passPseronNum, useSuperLifeCardNum;
    /**
     * This starts as the data passed in and is replaced whole by the response's data object after
     * a successful fetch; initData reads every figure from it.
     */
    private JSONObject mData; //  答题数据
    private String mActivityId; //  答题活动id
    private LiveActivityEntity currentActivity;  //  当前答题活动相关详情
    private LinearLayout scoreLayout;
    private RelativeLayout superLifeCarNumRelativeLayout;
    public LiveCustomsScoreDialog(Context context) {
        super(context);
    }

    public LiveCustomsScoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveCustomsScoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LiveCustomsScoreDialog(Context context, JSONObject data, String activityId, LiveActivityEntity activity){
        super(context);
        this.mData = data;
        this.mActivityId = activityId;
        this.currentActivity = activity;
        // A null or empty activityId skips the request and starts the countdown here; otherwise
        // the countdown waits for a successful reply.
        if (!TextUtils.isEmpty(activityId)){
            getActivityStatistic(activityId);
        }else {
            countCloseDown(10, false);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_customs_score;
    }

    @Override
    protected void initView() {
        totalScoreTextView = findViewById(R.id.totalScoreTextView);
        answerNum = findViewById(R.id.answerNum);
        correctNum = findViewById(R.id.correctNum);
        errorNum = findViewById(R.id.errorNum);
        useRubberNum = findViewById(R.id.useRubberNum);
        useRebackCardNum = findViewById(R.id.useRebackCardNum);
        passPseronNum = findViewById(R.id.passPseronNum);
        scoreLayout = findViewById(R.id.scoreLayout);
        useSuperLifeCardNum = findViewById(R.id.useSuperLifeCardNum);
        superLifeCarNumRelativeLayout = findViewById(R.id.superLifeCarNumRelativeLayout);
    }

    @Override
    protected void initData() {
        // The score row is hidden when averagePoints is missing, empty or exactly "0"; because
        // this is a string comparison, "0.0" or "85" would still be shown.
        String averagePoints = RDJsonUtils.getString(mData, "averagePoints","");//平均分
        if (!TextUtils.isEmpty(averagePoints) && !averagePoints.equals("0")){
            totalScoreTextView.setText(RDJsonUtils.getString(mData, "averagePoints",""));
        }else{
            scoreLayout.setVisibility(View.GONE);
        }
        // A missing count shows "0", except wrongNum, whose fallback is an empty string.
        answerNum.setText(RDJsonUtils.getString(mData, "allUserNumber","0"));
        correctNum.setText(RDJsonUtils.getString(mData, "rightUserNumber","0"));
        errorNum.setText(RDJsonUtils.getString(mData, "wrongNum",""));
        useRubberNum.setText(RDJsonUtils.getString(mData, "rubberNumber","0"));
        useRebackCardNum.setText(RDJsonUtils.getString(mData, "useCardNum","0"));
        passPseronNum.setText(RDJsonUtils.getString(mData, "passUserNumber","0"));
        useSuperLifeCardNum.setText(RDJsonUtils.getString(mData, "useSuperCardNum","0"));

        // The super life card row is hidden when there is no activity or when activityMode is 1;
        // nothing here makes it visible again, so a later initData call keeps it hidden.
        if (currentActivity == null || currentActivity.getActivityMode() == 1){
            superLifeCarNumRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    /*
    * 获取活动答题结果
    * getActivityStatistic
    * */
    private void getActivityStatistic(String activityId) {
        Map<String, String> map = new TreeMap<>();
        map.put("userId", Global.getUser().getId());
        map.put("activityId", activityId);
        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getActivityStatistic"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {

            @Override
            public void onError(Exception e) {
                // On a transport error only a toast is shown; mData stays as passed in, and no
                // countdown is started.
                Log.d("onFailure","onFailure");
                Toast.makeText(mContext,"查询活动答题结果详情失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "查询活动答题结果详情失败");
                String code = RDJsonUtils.getString(response, "code", "");
                // Only the exact string "200" counts as success; the server message is shown as a
                // toast in both branches.
                if (code.equals("200")) {
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                    // mData must be replaced before initData runs, since initData reads from it;
                    // the countdown starts before the views are refilled.
                    mData = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    countCloseDown(10, false);
                    initData();
                }else{
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
