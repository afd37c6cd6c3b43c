/*
 * Shows the end-of-level summary for a challenge activity: counts of participants, correct and
 * wrong answers, item and card usage, the level title and a per-option result chart. The JSON held
 * in mResult is the single source for the screen, and initData copies its fields into the views
 * bound by initView. A tap on the refresh area fetches fresh statistics over HTTP, replaces
 * mResult and renders again. The activity and level ids come either from the initial result or
 * from setInfo, and both must be non-null for a refresh request to be sent.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.livecommon.ui.widget.blurview.LiveQuestionResultView;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**闯关大师-闯关结果小结页
 *
 */
public class LiveTopicSummaryDialog  extends BaseLiveDialog {

    private LinearLayout refreshLayout;
    private LiveQuestionResultView liveQuestionResultView;
    private TextView questionTitleTextView ;
    private TextView answerNum ;//作答人数
    private TextView correctNum ;//正确人数
    private TextView errorNum ;//错误人数
    private TextView useRubberNum ;//橡皮包使用数量
    private TextView useRebackCardNum ;//救命卡使用数量
    private TextView advancedNum ;//晋级人数
    private TextView superLifeCarNum ;//超级复活卡人数
    private TextView useSuperLifeCardNum;//超级复活卡使用数量
    private RelativeLayout superLifeCarNumRelativeLayout;//超级复活卡使用数量
    private RelativeLayout superLifeCarNumRelativeLayout2;//超级复活卡使用数量
    /**
     * Only read in initData, where a null activity or activity mode 1 hides both super revive card
     * rows.
     */
    private LiveActivityEntity currentActivity;//统计当前的活动类型，根据模式确定超级复活卡的显示隐藏


    /**
     * Replaced wholesale on each successful refresh; initData reads every counter from it.
     */
    private JSONObject mResult;//接口返回数据
    /**
     * Both ids stay null when the dialog is built without a result, so a refresh tap only shows
     * the incomplete-info toast until setInfo supplies them.
     */
    private String mActivityId;
    private String mPassId;



    //闯关窗口
    public LiveTopicSummaryDialog(Context context, JSONObject result, LiveActivityEntity mActivity) {
        super(context);
        mResult = result;
        currentActivity = mActivity;
        // With a null result neither the ids nor the countdown are set up.
        if (result != null) {
            mActivityId = RDJsonUtils.getString(mResult, "activityId");
            mPassId = RDJsonUtils.getString(mResult, "passId");
            countDown();
        }
    }

    /**
     * Starts the base class countdown with 10 and false; called at construction and again after
     * every successful refresh.
     */
    private void countDown() {
        countCloseDown(10, false);
    }

    private void getPassStatistic(String activityId, String passId) {
        if (activityId == null || passId == null) {
            Toast.makeText(mContext, "信息不全无法刷新" , Toast.LENGTH_SHORT).show();
            ;
            return;
        }
        // TreeMap keeps the query parameters ordered by key, activityId then passId.
        Map<String, String> params = new TreeMap<>();
        params.put("activityId", activityId + "");
        params.put("passId", passId + "");

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getPassStatistic"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure","onFailure");
                Toast.makeText(mContext, "获取关卡结果失败" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject jj) {
                // The fallback text is shown when the response carries a non-200 code and no
                // message of its own.
                String message = RDJsonUtils.getString(jj, "message", "获取活动信息失败");
                // code is compared as text; a missing code defaults to an empty string and falls
                // to the error branch.
                if (RDJsonUtils.getString(jj, "code", "").equals("200")) {
                    JSONObject resultResponse = RDJsonUtils.getJSONObject(jj, "data", new JSONObject());
                    // A missing data field yields an empty object, which has no activityId and so
                    // counts as a failed refresh; a payload is only accepted when it carries
                    // activityId.
                    if (resultResponse != null && resultResponse.has("activityId")) {
                        mResult = resultResponse;
                        // initData writes to the views bound in initView, so this response must
                        // not arrive before the view setup has run.
                        initData();
                        countDown();
                        Toast.makeText(mContext, "刷新成功" , Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext, "刷新失败" , Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext, message , Toast.LENGTH_SHORT).show();
                }



            }
        });
    }

    //设置信息
    public void setInfo(String activityId, String passId) {
        // Stored so later taps on the refresh area reuse these ids; the fetch is sent immediately.
        mActivityId = activityId;
        mPassId = passId;
        getPassStatistic(activityId, passId);
    }




    /**
     * Leaves mResult and both ids null, so setInfo must be called to load any data.
     */
    public LiveTopicSummaryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveTopicSummaryDialog(Context context, JSONObject result, DialogInterface.OnCancelListener cancelListener) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_topic_summary;
    }




    @Override
    protected void initData() {
        // The option list arrives as a field holding a JSON object whose passName and optionInfo
        // feed the title and the chart; if parsing throws JSONException the trace is printed and
        // topicObj stays null. Every counter below falls back to "0" when its key is absent, and a
        // missing optionInfo gives the chart an empty array.
        JSONObject topicObj=null;
        try {
            topicObj = new JSONObject(RDJsonUtils.getString(mResult, "activityStatisticsOptionResultList"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //作答人数
        answerNum.setText(RDJsonUtils.getString(mResult, "allUserNumber", "0"));
        //正确人数
        correctNum.setText(RDJsonUtils.getString(mResult, "rightUserNumber", "0"));
        //错误人数
        errorNum.setText(RDJsonUtils.getString(mResult, "wrongNum", "0"));
        //橡皮包使用
        useRubberNum.setText(RDJsonUtils.getString(mResult, "rubberNumber", "0"));
        //救命卡使用数量
        useRebackCardNum.setText(RDJsonUtils.getString(mResult,"useCardNum","0"));
        //晋级人数
        advancedNum.setText(RDJsonUtils.getString(mResult, "passUserNumber", "0"));
        //本题标题
        questionTitleTextView.setText(RDJsonUtils.getString(topicObj, "passName"));
        //选项结构
        liveQuestionResultView.setItems(RDJsonUtils.getJSONArray(topicObj, "optionInfo", new JSONArray()));

        //持有超级复活卡人数
        superLifeCarNum.setText(RDJsonUtils.getString(mResult,"haveSuperCardUserNumber","0"));
        //超级复活卡使用数量
        useSuperLifeCardNum.setText(RDJsonUtils.getString(mResult,"useSuperCardNum","0"));

        // The rows are only hidden here, never made visible again, so in other modes their
        // visibility comes from the layout.
        if(currentActivity==null || currentActivity.getActivityMode() == 1){
            //活动未知或模式为1时隐藏
            superLifeCarNumRelativeLayout.setVisibility(View.GONE);
            superLifeCarNumRelativeLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        refreshLayout = (LinearLayout)findViewById(R.id.refreshLayout);
        liveQuestionResultView = (LiveQuestionResultView)findViewById(R.id.liveQuestionResultView);
        questionTitleTextView = (TextView)findViewById(R.id.questionTitleTextView);
        answerNum = (TextView)findViewById(R.id.answerNum);
        correctNum = (TextView)findViewById(R.id.correctNum);
        errorNum = (TextView)findViewById(R.id.errorNum);
        useRubberNum = (TextView)findViewById(R.id.useRubberNum);
        useRebackCardNum = (TextView)findViewById(R.id.useRebackCardNum);
        advancedNum = (TextView)findViewById(R.id.advancedNum);
        superLifeCarNum = (TextView)findViewById(R.id.superLifeCarNum);
        useSuperLifeCardNum = (TextView)findViewById(R.id.useSuperLifeCardNum);
        superLifeCarNumRelativeLayout = (RelativeLayout) findViewById(R.id.superLifeCarNumRelativeLayout);
        superLifeCarNumRelativeLayout2 = (RelativeLayout) findViewById(R.id.superLifeCarNumRelativeLayout2);

        // The click reads the current id fields, so ids given to setInfo after construction are
        // the ones sent.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPassStatistic(mActivityId, mPassId);
            }
        });
    }

}
