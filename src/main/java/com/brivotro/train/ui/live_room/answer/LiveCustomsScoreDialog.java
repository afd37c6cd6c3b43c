/*
 * Shows activity-wide quiz statistics: average score, participant, correct, wrong and pass counts,
 * and prop usage. Built with a non-empty activity id, the constructor fetches the figures with a
 * signed GET, and a SUCCEED response replaces the stored data, starts the countdown and refills
 * the views through initData. With an empty id the passed JSONObject is shown and the countdown
 * starts at once. The super life card row stays out of view unless an activity whose mode is not 1
 * is supplied.
 */
package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RDJsonUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

public class LiveCustomsScoreDialog extends BaseLiveDialog {

    private TextView totalScoreTextView;
    private TextView answerNum;
    private TextView correctNum;
    private TextView errorNum;
    private TextView useRubberNum;
    private TextView useRebackCardNum;
    private TextView passPseronNum;
    private LinearLayout scoreLayout;
    private TextView useSuperLifeCardNum;
    private RelativeLayout superLifeCarNumRelativeLayout;
    private JSONObject mData;
    private String mActivityId;
    private LiveActivityEntity currentActivity;

    public LiveCustomsScoreDialog(@NonNull Context context,JSONObject data,String activityId,LiveActivityEntity liveActivityEntity) {
        super(context);
        mData=data;
        mActivityId=activityId;
        currentActivity=liveActivityEntity;
        // With an id, countCloseDown is called only after a SUCCEED response, so a failed fetch
        // never starts it.
        if (!TextUtils.isEmpty(mActivityId)){
            getActivityStatistic(mActivityId);
        }else{
            countCloseDown(10,false);
        }
    }

    /**
     * These constructors leave mData, mActivityId and currentActivity unset, so initData hides the
     * super life card row.
     */
    public LiveCustomsScoreDialog(@NonNull Context context) {
        super(context);
    }

    public LiveCustomsScoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveCustomsScoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_customs_score;
    }

    @Override
    protected void initView() {
        totalScoreTextView = (TextView) findViewById(R.id.totalScoreTextView);
        answerNum = (TextView) findViewById(R.id.answerNum);
        correctNum = (TextView) findViewById(R.id.correctNum);
        errorNum = (TextView) findViewById(R.id.errorNum);
        useRubberNum = (TextView) findViewById(R.id.useRubberNum);
        useRebackCardNum = (TextView) findViewById(R.id.useRebackCardNum);
        passPseronNum = (TextView) findViewById(R.id.passPseronNum);
        scoreLayout = (LinearLayout) findViewById(R.id.scoreLayout);
        useSuperLifeCardNum = (TextView) findViewById(R.id.useSuperLifeCardNum);
        superLifeCarNumRelativeLayout = findViewById(R.id.superLifeCarNumRelativeLayout);
    }

    @Override
    protected void initData() {
        String averagePoints = RDJsonUtils.getString(mData, "averagePoints", "");
        // The score row is hidden when averagePoints is missing, empty or exactly "0"; a value
        // such as "0.0" would still be shown.
        if (!TextUtils.isEmpty(averagePoints) && !averagePoints.equals("0")) {
            totalScoreTextView.setText(RDJsonUtils.getString(mData, "averagePoints", ""));
        } else {
            scoreLayout.setVisibility(View.GONE);
        }
        answerNum.setText(RDJsonUtils.getString(mData, "allUserNumber", "0"));
        correctNum.setText(RDJsonUtils.getString(mData, "rightUserNumber", "0"));
        // wrongNum falls back to an empty string, unlike the other counters, which show 0 when
        // absent.
        errorNum.setText(RDJsonUtils.getString(mData, "wrongNum", ""));
        useRubberNum.setText(RDJsonUtils.getString(mData, "rubberNumber", "0"));
        useRebackCardNum.setText(RDJsonUtils.getString(mData, "useCardNum", "0"));
        passPseronNum.setText(RDJsonUtils.getString(mData, "passUserNumber", "0"));
        useSuperLifeCardNum.setText(RDJsonUtils.getString(mData, "useSuperCardNum", "0"));
        // No activity or mode 1 hides the super life card row; nothing here makes it visible, so
        // otherwise it keeps the visibility set in the layout.
        if (currentActivity==null){
            superLifeCarNumRelativeLayout.setVisibility(View.GONE);
        }else{
            if (currentActivity.getActivityMode()==1){
                superLifeCarNumRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Signs only userId and activityId, with the same key that is then sent as rl_key; the TreeMap
     * hands the signer its fields in sorted key order.
     */
    private void getActivityStatistic(String activityId) {
        String url = "getActivityStatistic";
        String key = "YOUR_RL_KEY";
        Map<String, Object> tm = new TreeMap<String, Object>();
        tm.put("userId", Global.getUser().getUserid());
        tm.put("activityId", activityId);
        String rl_uuid = GetKey.getSignCheckContentV1(tm, "/interfaces/" + url, key);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", rl_uuid);
        params.put("rl_key", key);
        params.put("userId", Global.getUser().getUserid());
        params.put("activityId", activityId);
        Requester.SafeGET(URL.GETLIVEURL(url), params, new RDJsonHttpResponseHandler() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(APP.GCONTEXT, "查询活动答题结果详情失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "查询活动答题结果详情失败");
                String status = RDJsonUtils.getString(response, "status", "");
                // Only status SUCCEED replaces mData and re-runs initData, which writes into the
                // views bound by initView, so those must be bound before the response is handled;
                // any other status or a transport failure only shows a toast.
                if (status.equals("SUCCEED")) {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_SHORT).show();
                   mData = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                   countCloseDown(10,false);
                    initData();
                } else {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
