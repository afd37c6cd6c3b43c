/*
 * Drives a checkpoint dialog for the published live activity. initData fetches that activity, and
 * its id drives a second request for the activity's checkpoint list; that response refills
 * checkpointList, marks earlier checkpoints as published and picks the current one for the
 * adapter. The selection fields mPassId, mShowIndex, mCheckpointEntity and mIndex are shared by
 * that response, the adapter's onSelected callback and pushData. pushData sends publish-question,
 * publish-result or publish-final-score requests for the selected checkpoint, and a successful
 * question publish starts a one-second countdown on handler that dismiss stops. Pushed messages
 * arrive through MessageCenter, and those with code 1000 are shown in an alert.
 */
package com.easefun.polyv.liveecommerce.modules.live_room;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.adapter.LiveCheckpointAdapter;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.LiveAnswerDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.LiveCustomsScoreDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.LiveTopicSummaryDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveCheckpointEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.live_chat_record.view.Live_chat_recordActivity;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;
import com.easefun.polyv.liveecommerce.modules.live_room.websocket.MessageCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*当前关卡
*/
public class LiveCheckpointDialog extends BaseLiveDialog implements View.OnClickListener {

    private static  String TAG = "LiveCheckpointActivity";

    //点击太频繁
    public static String doubleMsg = "操作过于频繁，请稍后再试";

    private ListView listView;

    private TextView startAnswerTextView;
    //final results

    private TextView finalResultsTextView;

    //发布结果
    private TextView publishResultsTextView;

    //发布最终成绩
    private TextView publishFinalResultsTextView;

    //倒计时
    private TextView countDownText;

    //聊天记录
    private TextView chatRecordTextView;

    //刷新
    private LinearLayout refreshLayout;
    //上下文
    private Context mContext;

    /**
     * Built in initView; the response handlers of selectPassList and pushData call it directly.
     */
    private LiveCheckpointAdapter asAdapter = null;

    /**
     * Backing list given to the adapter once; it is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<LiveCheckpointEntity> checkpointList = new ArrayList<>();

    private TextView timeTextView;

    /**
     * Posts the countdown ticks; dismiss sets it to null, after which countDown returns without
     * posting.
     */
    private Handler handler = new Handler();



    public LiveCheckpointDialog(Context context) {
        super(context);
        mContext = context;
    }
    public LiveCheckpointDialog(Context context, int resId) {
        super(context,resId);
        mContext = context;
    }


    //当前开始的活动
    private LiveActivityEntity currentActivity;


    /**
     * Seconds left; timeRunnable decrements it before each display, so the shown value starts one
     * below the value passed to countDown.
     */
    private int timeNow;
    /**
     * Each tick decrements timeNow and, while it is not negative, shows it and posts itself again
     * a second later. Example: countDown(5) shows 4 after one second and 0 after five; the sixth
     * tick reaches -1, logs the end and stops.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeNow--;
                if (timeNow < 0) {
                    Log.d(TAG, "倒计时结束");
                } else {
                    timeTextView.setText(""+timeNow);
                    handler.postDelayed(timeRunnable, 1000);
            }
        }
    };

    private void countDown(int time) {
        timeNow  = time;
        //弹窗关闭后 handler 已被释放
        if (handler == null) {
            return;
        }
        // Removing a pending tick first keeps a single countdown chain when a new question is
        // published before the previous countdown has ended.
        if (timeRunnable != null) {
            handler.removeCallbacks(timeRunnable);
        }
        handler.postDelayed(timeRunnable, 1000);
    }


    /**
     * Fetches the activity that is currently published. On code 200 it stores it in
     * currentActivity, which the buttons and chat record need, then loads that activity's
     * checkpoints; otherwise only a toast appears. The refresh area calls this again.
     */
    private void getPublishedActivity() {

        TreeMap<String, String> map = new TreeMap<String, String>();

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getPublishedActivity"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {

            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext,"获取正在进行的活动失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {

                String message = RDJsonUtils.getString(response, "message", "获取活动信息失败");
                String code = RDJsonUtils.getString(response, "code", "");
                // The code is read as a string with an empty default, so a response without a code
                // takes the error branch and shows the server message or the default text.
                if (code.equals("200")) {
                    JSONObject data = RDJsonUtils.getJSONObject(response,"data",new JSONObject());
                    currentActivity = LiveActivityEntity.objectFromJSONObject(data);

                    // The activity id is turned into a string for the request map.
                    selectPassList(""+currentActivity.getId());
                    Toast.makeText(mContext,"获取关卡成功",Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Current checkpoint selection: its id, its show index, its entity and its list position. The
     * checkpoint list response and the adapter's onSelected callback write these, and pushData
     * reads them.
     */
    private String mPassId;
    private String mShowIndex;
    private LiveCheckpointEntity mCheckpointEntity;
    private int mIndex;


    /**
     * Text that is not JSON leaves an empty object whose code reads as 0, so nothing is shown.
     * Nothing is shown either once the hosting activity is finishing; code 1000 shows the message
     * inside data in an alert whose button only closes it.
     */
    private void handlePushMessage(String msg) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int resultCode = RDJsonUtils.getInt(jsonObject, "code", 0);
        final Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }
        if (resultCode == 1000) {

            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            Log.d("", "主持人收到 关卡的结果状态");


            new AlertDialog.Builder(mContext).setTitle("提示")
                    .setMessage(RDJsonUtils.getString(data, "message"))
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();

        }
    }

    /**
     * 推送数据
     *
     * @param activityId
     * @param showIndex
     * @param type       1 发布答题 2 发布答题结果  3 发布最终成绩
     */
    private void pushData(String activityId, String showIndex, final int type) {

        // The second argument fills passId and falls back to mPassId when null, while showIndex
        // always comes from the field mShowIndex and becomes empty when that is null.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("activityId", activityId == null ? "" : activityId);
        map.put("passId", showIndex == null ? mPassId : showIndex);
        map.put("showIndex", mShowIndex == null ? "" : mShowIndex);

        // A type other than 1, 2 or 3 leaves api empty.
        String api = "";
        if (type == 1) {

            api = "pushPassData";
        } else if (type == 2) {

            api = "pushPassResultData";
        } else if (type == 3) {
            api = "pushAllPassResultData";
        }


        GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL(api), map, new GLOkHttpClient.ResultCallback<JSONObject>() {

            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext,"推送失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {

                String message = RDJsonUtils.getString(response, "message", "获取活动信息失败");
                String code = RDJsonUtils.getString(response, "code", "");

                if (code.equals("200")) {
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();

                    // Only a question publish starts the countdown, for the checkpoint's count
                    // time plus 3 seconds; for example a count time of 30 calls countDown(33),
                    // which first shows 32.
                    if (type == 1) {
                        //正常开始答题了，开启倒计时
                        if (mCheckpointEntity != null) {
                            countDown((mCheckpointEntity.getCountTime()+3));
                        }
                    }
                    // Every successful push moves the adapter's current index to mIndex as it
                    // stands when the response arrives.
                    asAdapter.setCurrentIndex(mIndex);
                } else {
                    // A final-score failure uses an alert so the message stays until the user
                    // closes it; other failures use a toast.
                    if (type == 3) {
                        new AlertDialog.Builder(mContext).setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create().show();
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Loads the activity's checkpoints and rebuilds checkpointList. passId in the response marks
     * the current checkpoint, and 0 means none has been published yet.
     */
    private void selectPassList(String activityId) {

        Map<String, String> map = new TreeMap<String, String>();
        map.put("activityId", activityId);

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("selectPassList"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {

            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext,"获取关卡列表失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {

                String message = RDJsonUtils.getString(response, "message", "获取活动信息失败");
                String code = RDJsonUtils.getString(response, "code", "");

                if (code.equals("200")) {

                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    JSONArray passArray = RDJsonUtils.getJSONArray(data, "passList", new JSONArray());

                    //当前关卡的标记
                    int currentPassId = RDJsonUtils.getInt(data, "passId", 0);

                    mPassId = ""+currentPassId;

                    checkpointList.clear();
                    try {
                        //获取进行到哪个位置啦，用于列表的标记
                        int index=0;
                        int currentShowIndex = 0;
                        // With passId 0, index stays 0, mPassId becomes the first entry's id and
                        // its showindex is taken, so no entry is marked published; an empty
                        // passList leaves mPassId as "0".
                        if (currentPassId == 0) {
                            //一个都没有发布过 新的流程
                            if (passArray.length() > 0) {
                                JSONObject obj = passArray.getJSONObject(0);
                                currentShowIndex = RDJsonUtils.getInt(obj, "showindex");
                                mPassId = RDJsonUtils.getString(obj,"id");
                            }

                        } else {
                            //其中某项被引用过了
                            for (int i=0;i<passArray.length();i++) {
                                JSONObject obj = passArray.getJSONObject(i);

                                int id = RDJsonUtils.getInt(obj, "id");
                                if (currentPassId == id) {
                                    currentShowIndex = RDJsonUtils.getInt(obj, "showindex");
                                    index = i;
                                }
                            }
                        }



                        for (int i = 0; i < passArray.length(); i++) {

                            JSONObject obj = passArray.getJSONObject(i);
                            LiveCheckpointEntity checkpointEntity = LiveCheckpointEntity.objectFromJSONObject(obj);

                             // Entries before the current position count as published; the current
                             // one and every later one do not.
                             checkpointEntity.setPublished(i < index);
                             checkpointList.add(checkpointEntity);
                        }

                        //取得当前关卡的配置信息
                        if (checkpointList != null && checkpointList.size() > 0) {
                            // index is 0 or a position found in passArray, so it lies within the
                            // list whenever the list is not empty.
                            mCheckpointEntity = checkpointList.get(index);
                        }
                        //取得当前关卡的配置信息
                        mShowIndex = ""+currentShowIndex;
                        mIndex = index;

                        // The adapter learns the current position before notifyDataSetChanged
                        // below redraws the rows.
                        asAdapter.setCurrentIndex(index);


                        // When nothing has been published yet but the last checkpoint already has
                        // a start time, a toast reports that answering for the activity has ended.
                        if (checkpointList != null && checkpointList.size() > 0) {
                            //后台
                            LiveCheckpointEntity checkpointEntity = checkpointList.get(checkpointList.size()-1);
                            //后台最后一关
                            if (currentPassId == 0 && !TextUtils.isEmpty(checkpointEntity.getStarttime())) {
                                //活动答题已经结束了
                                Log.d(TAG,"活动答题已经结束了");
                                Toast.makeText(mContext,"活动答题已经结束了",Toast.LENGTH_SHORT).show();
                            }
                        }


                    } catch (JSONException e) {
                        // A parse error inside the loops leaves checkpointList filled only up to
                        // that entry, and the adapter is still refreshed below.
                        e.printStackTrace();
                    }

                    asAdapter.notifyDataSetChanged();
                } else {

                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_checkpoint;
    }

    @Override
    protected void initView() {

        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);

        startAnswerTextView = (TextView)findViewById(R.id.startAnswer);
        publishResultsTextView = (TextView)findViewById(R.id.publishResults);
        finalResultsTextView = (TextView)findViewById(R.id.finalResultsTextView);
        publishFinalResultsTextView = (TextView)findViewById(R.id.publishFinalResultsTextView);
        countDownText = (TextView)findViewById(R.id.countDownText);
        timeTextView = (TextView)findViewById(R.id.timeTextView);

        chatRecordTextView = (TextView)findViewById(R.id.chatRecordTextView);
        chatRecordTextView.setOnClickListener(this);

        asAdapter = new LiveCheckpointAdapter(mContext, checkpointList);
        listView.setAdapter(asAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {


            }
        });
        asAdapter.notifyDataSetChanged();

        //关卡操作
        asAdapter.setOnPassSeleted(new LiveCheckpointAdapter.OnPassSeleted() {
            @Override
            public void onSelected(int position, LiveCheckpointEntity entity) {

                // Choosing a checkpoint only changes the selection the publish buttons use;
                // nothing is sent until a button is pressed.
                Log.d(TAG, entity.getName());
                mPassId  = ""+entity.getId();
                mShowIndex = ""+entity.getShowindex();
                mCheckpointEntity = entity;
                mIndex  = position;
            }
            @Override
            public void onViewDetail(int position, LiveCheckpointEntity entity) {

                // When Util.allowClick returns false for this key, a toast asks the user to wait
                // and no dialog opens.
                if (Util.allowClick("onViewDetail") == false) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the answer dialog for the chosen checkpoint, passing true with the entity
                // after the dialog is shown.
                LiveAnswerDialog answerDialog = new LiveAnswerDialog(mContext);
                answerDialog.show();
                answerDialog.setCheckpointEntity(entity, true);;
            }
            @Override
            public void onViewReslut(int position, LiveCheckpointEntity entity) {

                if (Util.allowClick("onViewReslut") == false) {
                    Toast.makeText(mContext, "操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Opens the result summary for the chosen checkpoint within currentActivity, using
                // both ids as strings.
                LiveTopicSummaryDialog summaryDialog = new LiveTopicSummaryDialog(mContext,null,currentActivity);
                summaryDialog.show();
                summaryDialog.setInfo(""+currentActivity.getId(),""+entity.getId());
            }
        });




        //发布答题
        startAnswerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each button passes its own key to Util.allowClick, so pressing one button does
                // not affect the others.
                if (Util.allowClick("startAnswerTextView") == false) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The publish buttons need currentActivity, so they do nothing until
                // getPublishedActivity has succeeded.
                if (currentActivity == null) {
                    return;
                }
                // Type 1 publishes the question of the selected checkpoint.
                pushData("" + currentActivity.getId(), mPassId, 1);

            }
        });
        //发布结果
        publishResultsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            if (Util.allowClick("publishResultsTextView") == false) {
                Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                return;
            }

                if (currentActivity == null) {
                    return;
                }
                // Type 2 publishes the results of the selected checkpoint.
                pushData("" + currentActivity.getId(), mPassId, 2);
            }
        });
        //发布最终成绩
        publishFinalResultsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (Util.allowClick("publishFinalResultsTextView") == false) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (currentActivity == null) {
                    return;
                }
                // Type 3 publishes the final scores of the activity.
                pushData("" + currentActivity.getId(), mPassId, 3);
            }
        });
        //最终成绩
        finalResultsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (Util.allowClick("finalResultsTextView") == false) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentActivity == null) {
                    return;
                }
                // Opens the final score dialog for currentActivity.
                LiveCustomsScoreDialog customsScoreDialog = new LiveCustomsScoreDialog(mContext,null,""+currentActivity.getId(),currentActivity);
                customsScoreDialog.show();
            }
        });


        //消息中心
        MessageCenter.shared().setOnCheckPointMessageListener(new MessageCenter.OnMessageListener() {
            @Override
            public void onMessage(String message) {

                // Every pushed checkpoint message is handed to handlePushMessage before it is
                // logged.
                handlePushMessage(message);
                Log.e("ZhuchirenMessageCenter", message);

            }
        });
    }

    @Override
    protected void initData() {
        // Loading starts with the published activity; the checkpoint list follows from its
        // response.
        getPublishedActivity();
    }

    @Override
    protected void initListener() {

    }
    @Override
    public void dismiss() {
        // After the dialog closes, all pending countdown ticks are removed and handler is nulled,
        // so a late publish response reaching countDown returns early.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void onClick(View view) {
        // The chat record opens only once currentActivity is loaded, with its join code, room id
        // and id as extras; the refresh area reloads the activity and its checkpoints.
        int id = view.getId();


        if (id == R.id.chatRecordTextView && currentActivity != null) {
            Intent intent = new Intent(mContext, Live_chat_recordActivity.class);
            intent.putExtra("joinCode", currentActivity.getJoinCode());
            intent.putExtra("roomId", currentActivity.getRoomId());
            intent.putExtra("activityId", "" +currentActivity.getId());
            mContext.startActivity(intent);
        }

        if (id == R.id.refreshLayout) {
            getPublishedActivity();
        }
    }


}
