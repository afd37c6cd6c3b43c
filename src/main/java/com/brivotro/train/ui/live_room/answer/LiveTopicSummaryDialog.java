/*
 * Shows the statistics for one quiz pass in a live room: how many users answered, were right or
 * wrong, used each card type and advanced, plus the pass title and per-option results. The data
 * comes either from the JSON given to the first constructor or from a signed GET to
 * getPassStatistic, started by setInfo or by tapping the refresh layout. A successful response
 * replaces mResult, reruns initData and restarts the close countdown. mActivityId and mPassId are
 * the shared state that lets the refresh button repeat the last query.
 */
package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

public class LiveTopicSummaryDialog extends BaseLiveDialog {

    private TextView answerNum;
    private TextView correctNum;
    private TextView errorNum;
    private TextView useRubberNum;
    private TextView useRebackCardNum;
    private TextView advancedNum;

    private TextView questionTitleTextView;
    private LiveQuestionResultView liveQuestionResultView;


    private LinearLayout refreshLayout;

    /**
     * Statistics object that initData renders; each successful refresh replaces it whole, so every
     * shown value comes from the same response.
     */
    private JSONObject mResult;

    /**
     * Query identifiers for refresh, read from mResult in the first constructor or set by setInfo.
     */
    private String mActivityId;
    private String mPassId;

    /**
     * Only read to decide whether the super-card rows are shown.
     */
    private LiveActivityEntity currentActivity;

    private TextView superLifeCarNum;
    private TextView useSuperLifeCardNum;

    private RelativeLayout superLifeCarNumRelativeLayout;
    private RelativeLayout superLifeCarNumRelativeLayout2;

    /**
     * With a null mResult the ids stay null and no countdown starts, so a refresh tap only shows
     * the incomplete-info toast until setInfo supplies ids.
     */
    public LiveTopicSummaryDialog(@NonNull Context context, JSONObject mResult, LiveActivityEntity activity) {
        super(context);
        this.mResult = mResult;
        this.currentActivity = activity;
        if (this.mResult != null) {
            mActivityId = RDJsonUtils.getString(this.mResult, "activityId");
            mPassId = RDJsonUtils.getString(this.mResult, "passId");
            countDown();
        }
    }


    /**
     * These constructors leave mResult, the ids and currentActivity null, so setInfo must provide
     * the ids before any refresh can run.
     */
    public LiveTopicSummaryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveTopicSummaryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_topic_summary;
    }

    @Override
    protected void initView() {

        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);

        liveQuestionResultView = (LiveQuestionResultView) findViewById(R.id.liveQuestionResultView);
        questionTitleTextView = (TextView) findViewById(R.id.questionTitleTextView);

        answerNum = (TextView) findViewById(R.id.answerNum);
        correctNum = (TextView) findViewById(R.id.correctNum);
        errorNum = (TextView) findViewById(R.id.errorNum);
        useRubberNum = (TextView) findViewById(R.id.useRubberNum);
        useRebackCardNum = (TextView) findViewById(R.id.useRebackCardNum);
        advancedNum = (TextView) findViewById(R.id.advancedNum);
        superLifeCarNum = (TextView) findViewById(R.id.superLifeCarNum);
        useSuperLifeCardNum = (TextView) findViewById(R.id.useSuperLifeCardNum);
        superLifeCarNumRelativeLayout = (RelativeLayout) findViewById(R.id.superLifeCarNumRelativeLayout);
        superLifeCarNumRelativeLayout2 = (RelativeLayout) findViewById(R.id.superLifeCarNumRelativeLayout2);
        // The handler reads the fields at tap time, so ids changed later by setInfo are the ones
        // refreshed.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassStatistic(mActivityId, mPassId);
            }
        });


    }

    @Override
    protected void initData() {
        // activityStatisticsOptionResultList is held as a JSON string inside mResult and must be
        // parsed on its own; if parsing fails, jo stays null and the catch only prints the stack
        // trace.
        JSONObject jo = null;
        try {
            jo = new JSONObject(RDJsonUtils.getString(mResult, "activityStatisticsOptionResultList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each counter falls back to "0", so a missing key displays as 0 rather than empty text.
        answerNum.setText(RDJsonUtils.getString(mResult, "allUserNumber", "0"));
        correctNum.setText(RDJsonUtils.getString(mResult, "rightUserNumber", "0"));
        errorNum.setText(RDJsonUtils.getString(mResult, "wrongNum", "0"));
        useRubberNum.setText(RDJsonUtils.getString(mResult, "rubberNumber", "0"));
        useRebackCardNum.setText(RDJsonUtils.getString(mResult, "useCardNum", "0"));
        advancedNum.setText(RDJsonUtils.getString(mResult, "passUserNumber", "0"));

        questionTitleTextView.setText(RDJsonUtils.getString(jo, "passName"));
        // A missing optionInfo key yields an empty JSONArray for the result view.
        liveQuestionResultView.setItems(RDJsonUtils.getJSONArray(jo, "optionInfo", new JSONArray()));
        superLifeCarNum.setText(RDJsonUtils.getString(mResult, "haveSuperCardUserNumber", "0"));
        useSuperLifeCardNum.setText(RDJsonUtils.getString(mResult, "useSuperCardNum", "0"));

        // The super-card rows are hidden when there is no activity or its mode is 1; nothing here
        // makes them visible again, so a later refresh leaves them hidden.
        if(currentActivity==null || currentActivity.getActivityMode()==1){
            superLifeCarNumRelativeLayout.setVisibility(View.GONE);
            superLifeCarNumRelativeLayout2.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initListener() {

    }

    /**
     * Stores the ids before fetching so later refresh taps reuse them.
     */
    public void setInfo(String activityId, String passId) {
        this.mActivityId = activityId;
        this.mPassId = passId;
        getPassStatistic(activityId, passId);
    }


    private void getPassStatistic(String activityId, String passId) {
        // Either id being null stops here with a toast, before any request is built.
        if (activityId == null || passId == null) {
            Toast.makeText(mContext, "信息不全无法刷新", Toast.LENGTH_SHORT).show();
            return;
        }

        // TreeMap keeps the signed fields in key order (activityId, passId, userId) whatever order
        // they are put in.
        Map<String, Object> maps = new TreeMap<String, Object>();
        maps.put("userId", Global.getUser().getUserid());
        maps.put("activityId", activityId);
        maps.put("passId", passId);

        // The signature covers userId, activityId and passId with the endpoint path and key; the
        // request repeats the same values as plain params next to sign and rl_key, so both sets
        // must change together.
        String sign = GetKey.getSignCheckContentV1(maps, "/interfaces/getPassStatistic", "YOUR_RL_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userId", Global.getUser().getUserid());
        params.put("rl_key", "YOUR_RL_KEY");
        params.put("activityId", activityId);
        params.put("passId", passId);

        Requester.SafeGET(URL.GETLIVEURL("getPassStatistic"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // message falls back to a failure text and is only shown when status is not
                // SUCCEED.
                String message = RDJsonUtils.getString(response, "message", "获取活动信息失败");
                String status = RDJsonUtils.getString(response, "status", "");
                if (status.equals("SUCCEED")) {
                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    // A response without activityId counts as a failed refresh and leaves the
                    // current mResult and views unchanged.
                    if (data == null || !data.has("activityId")) {
                        Toast.makeText(APP.GCONTEXT, "刷新失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mResult must be replaced before initData, which reads it; countDown then
                    // restarts the close countdown after each successful refresh.
                    mResult = data;

                    initData();
                    countDown();
                    Toast.makeText(APP.GCONTEXT, "刷新成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                // A transport failure only logs and toasts; mResult and the views keep their
                // previous values.
                Log.d("onFailure", "onFailure");
                Toast.makeText(APP.GCONTEXT, "获取关卡结果失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shared by the constructor and the refresh path, so both start the inherited close countdown
     * with 10 and false.
     */
    private void countDown() {
        countCloseDown(10, false);
    }


}
