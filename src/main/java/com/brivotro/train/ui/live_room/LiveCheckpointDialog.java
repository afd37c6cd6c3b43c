/*
 * Hosts the host-side checkpoint screen of a live activity as a dialog: it loads the published
 * activity, then its list of passes, and lets the host push pass data, pass results or all results
 * to the server. initData calls getPublishedActivity, whose success sets currentActivity and calls
 * selectPassList, which fills checkpointList and sets the shared current-pass state (mPassId,
 * mShowIndex, mCheckpointEntity, mIndex). The adapter's selection callback overwrites that same
 * state, and each push button sends it through pushData. A successful type 1 push starts a
 * per-second countdown on handler, and dismiss releases that handler. Socket messages with code
 * 1000 arrive through MessageCenter and are shown as an alert.
 */
package com.brivotro.train.ui.live_room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.LiveCheckpointAdapter;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.entity.live.LiveCheckpointEntity;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.live_chat_record.view.Live_chat_recordActivity;
import com.brivotro.train.ui.live_room.answer.LiveAnswerDialog;
import com.brivotro.train.ui.live_room.answer.LiveCustomsScoreDialog;
import com.brivotro.train.ui.live_room.answer.LiveTopicSummaryDialog;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.websocket.MessageCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;
import rd.uikit.ios.dialog.RDAlertDialog;

/**
 * 主持人
 * 关卡活动页
 */

public class LiveCheckpointDialog extends BaseLiveDialog implements View.OnClickListener {

    /**
     * Used for toasts, intents and child dialogs, and cast to Activity in handlePushMessage, so
     * the dialog must be built with an Activity context.
     */
    private Context                             mContext;
    private LinearLayout                        refreshLayout;
    private ListView                            listView;
    private TextView                            startAnswerTextView;
    private TextView                            publishResultsTextView;
    private TextView                            finalResultsTextView;
    private TextView                            publishFinalResultsTextView;
    private TextView                            countDownText;
    private TextView                            timeTextView;
    private TextView                            chatRecordTextView;
    private RDBackImage                         back;
    /**
     * Stays null until getPublishedActivity succeeds; each push button, the final-results button
     * and the chat-record link return without acting while it is null.
     */
    private LiveActivityEntity                  currentActivity;

    private int mIndex;//当前关卡索引
    /**
     * Set by selectPassList, replaced by the adapter's onSelected, and used by pushData when its
     * passId argument is null.
     */
    private String mPassId;//当前关卡 ID
    private String mShowIndex;//发布, 排名, 最终结果使用
    /**
     * Read only by a successful type 1 push, whose getCountTime plus three seconds becomes the
     * countdown length.
     */
    private LiveCheckpointEntity mCheckpointEntity;//当前关卡实体

    private LiveCheckpointAdapter asAdapter = null;

    /**
     * Shown whenever Util.allowClick refuses a tap for a given tag.
     */
    public static String doubleMsg = "操作过于频繁，请稍后再试";

    /**
     * Seconds left on the countdown; set by countDown and decremented once per tick by
     * timeRunnable.
     */
    private int timeNow;
    /**
     * The list handed to the adapter; selectPassList clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private List<LiveCheckpointEntity> checkpointList = new ArrayList<>();

    private  Handler handler = new Handler();
    /**
     * Each tick first decrements, then shows and reposts itself only if the value is still zero or
     * more. Starting from 13, the ticks show 12, 11 … 0 over thirteen seconds; the fourteenth tick
     * reaches -1, logs and stops reposting.
     */
    private  Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeNow -= 1;
            if (timeNow < 0) {
                Log.d(TAG, "倒计时结束");
            } else {
                timeTextView.setText( "" + timeNow );
                handler.postDelayed(timeRunnable, 1000);

            }
        }
    };

    private static String TAG = "LiveCheckpointActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_checkpoint;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        startAnswerTextView = (TextView) findViewById(R.id.startAnswer);
        publishResultsTextView = (TextView) findViewById(R.id.publishResults);
        finalResultsTextView = (TextView) findViewById(R.id.finalResultsTextView);
        publishFinalResultsTextView = (TextView) findViewById(R.id.publishFinalResultsTextView);
        countDownText = (TextView) findViewById(R.id.countDownText);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        chatRecordTextView = (TextView) findViewById(R.id.chatRecordTextView);
        chatRecordTextView.setOnClickListener(this);
        // The adapter starts on the empty list; rows appear only after selectPassList refills it.
        asAdapter = new LiveCheckpointAdapter(mContext, checkpointList);
        listView.setAdapter(asAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        asAdapter.notifyDataSetChanged();
        // The adapter's callbacks carry the row index and its entity; selection changes local
        // state only, while the two view actions open child dialogs.
        asAdapter.setOnPassSeleted(new LiveCheckpointAdapter.OnPassSeleted() {
            @Override
            public void onSelected(int index, LiveCheckpointEntity entity) {
                Log.d(TAG, entity.getName());
                // Selecting a row sends nothing; it only replaces the pass state that the next
                // push button will use.
                mPassId = "" + entity.getId();
                mShowIndex = "" + entity.getShowindex();
                mCheckpointEntity = entity;
                mIndex = index;

            }

            @Override
            public void onViewReslut(int index, LiveCheckpointEntity entity) {

                // Each action has its own tag, so refusing one action's tap does not depend on the
                // tags of the other buttons.
                if (!Util.allowClick("onViewReslut")) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the result summary for this row, passed the activity id and the row's pass
                // id as strings.
                LiveTopicSummaryDialog topicSummaryDialog = new LiveTopicSummaryDialog(mContext, null, currentActivity);
                topicSummaryDialog.show();
                topicSummaryDialog.setInfo( "" + currentActivity.getId(), "" + entity.getId() );

            }

            @Override
            public void onViewDetail(int index, LiveCheckpointEntity entity) {


                if (!Util.allowClick("onViewDetail")) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the answer dialog for the tapped row's entity with the flag set to true.
                LiveAnswerDialog answerDialog = new LiveAnswerDialog(mContext);
                answerDialog.show();
                answerDialog.setCheckpointEntity(entity, true);

            }
        });
        // Start-answer sends pushData type 1, which on success also starts the countdown.
        startAnswerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Util.allowClick("startAnswerTextView")) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentActivity == null) {
                    return;
                }
                pushData( "" + currentActivity.getId(), mPassId, 1);

            }
        });
        // Publish-results sends pushData type 2 for the current pass.
        publishResultsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick("publishResultsTextView")) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentActivity == null) {
                    return;
                }
                pushData( "" + currentActivity.getId(), mPassId, 2);
            }
        });
        // Publish-final-results sends pushData type 3; a server refusal for this type is shown as
        // an alert instead of a toast.
        publishFinalResultsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick("publishFinalResultsTextView")) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentActivity == null) {
                    return;
                }
                pushData( "" + currentActivity.getId(), mPassId, 3);
            }
        });
        // Opens the per-pass score dialog locally; no request is sent.
        finalResultsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick("finalResultsTextView")) {
                    Toast.makeText(mContext, doubleMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentActivity == null) {
                    return;
                }
                new LiveCustomsScoreDialog(mContext, null, "" + currentActivity.getId(), currentActivity).show();

            }
        });
        // Registers the checkpoint message listener so server pushes reach handlePushMessage.
        MessageCenter.shared().setOnCheckPointMessageListener(new MessageCenter.OnMessageListener() {
            @Override
            public void onMessage(String data) {
                handlePushMessage(data);
                Log.e("ZhuchirenMessageCenter", data);
            }
        });

    }

    public LiveCheckpointDialog(@NonNull Context context) {
        super(context);

        mContext = context;
    }

    public LiveCheckpointDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
    }

    @Override
    protected void initData() {
        getPublishedActivity();
    }

    private void handlePushMessage(String data) {
        JSONObject object;
        try {
            // Unparsable text becomes an empty object, so code falls back to 0 and no alert is
            // shown.
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }

        int code=  RDJsonUtils.getInt(object, "code", 0);
        // No alert is built over an Activity that is already finishing.
        if (((Activity)mContext).isFinishing()) {
            return;
        }
        // Code 1000 is the only code acted on; its data.message becomes the alert text, and the
        // button only closes the alert.
        if (code == 1000) {

            JSONObject dataInfo = RDJsonUtils.getJSONObject(object, "data", new JSONObject());
            Log.d("", "主持人收到 关卡的结果状态");
            new  RDAlertDialog(mContext).builder()
                    .setTitle("提示")
                    .setMsg( RDJsonUtils.getString(dataInfo,  "message" ) )
                    .setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        }
    }

    /**
     * Restarts the countdown from timeLong seconds; the first visible change comes one second
     * later.
     */
    private void countDown(int timeLong) {
        timeNow = timeLong;
        // A reply that comes after the dialog has closed finds the handler released.
        if (handler == null) {
            return;
        }
        if (null != timeRunnable) {
            // Dropping any pending tick keeps a single chain running; a second chain would
            // decrement timeNow twice a second.
            handler.removeCallbacks(timeRunnable);
        }
        handler.postDelayed(timeRunnable, 1000);
    }

    /**
     * Removing every pending callback stops the countdown chain. Setting handler to null makes
     * later countDown calls return early.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //开失败获取开始答题活动
    private void getPublishedActivity() {
        // A TreeMap keeps the keys in sorted order in the map passed to the signature helper.
        Map<String, Object> map = new TreeMap<>();
        map.put( "userId", Global.getUser().getUserid() );
        RDRequestParams params = new RDRequestParams();
        String url = "/interfaces/activity/getPublishedActivity";
        String key = "YOUR_RL_KEY";
        // The signature is computed over the parameter map, the path under /interfaces and the
        // key.
        String sign = GetKey.getSignCheckContentV1(map, url, key);
        params.put("sign", sign);
        params.put( "userId", Global.getUser().getUserid() );
        params.put("rl_key", key);
        // The signed path and the request URL are built separately; the request goes to the live
        // base URL for the same path.
        Requester.SafePOST(URL.GETLIVEURL("activity/getPublishedActivity"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {

                String message = RDJsonUtils.getString(object, "message", "获取活动信息失败");
                // Only a status of SUCCEED counts as success; otherwise the server message, or a
                // default text, is toasted.
                if (RDJsonUtils.getString(object, "status", "").equals("SUCCEED")) {
                    JSONObject jsonObject = RDJsonUtils.getJSONObject(object, "data", new JSONObject());
                    // Replaces currentActivity and then loads its passes, so the pass list always
                    // belongs to the activity fetched last.
                    currentActivity = LiveActivityEntity.objectFromJSONObject(jsonObject);
                    selectPassList( "" + currentActivity.getId() );

                    Toast.makeText(mContext, "获取关卡成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure currentActivity keeps its previous value; tapping the refresh
            // layout retries.
            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("onFailure","onFailure");
                Toast.makeText(mContext, "获取正在进行的活动失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Fetches the passes of activityId and works out the current pass: a passId of 0 means the
     * first pass, otherwise it is the entry whose id equals passId.
     */
    private void selectPassList(String activityId) {

        Map<String, Object> map = new TreeMap<>();
        map.put( "userId", Global.getUser().getUserid() );
        map.put( "activityId", activityId );
        RDRequestParams params = new RDRequestParams();
        String url = "/interfaces/selectPassList";
        String key = "YOUR_RL_KEY";
        String sign = GetKey.getSignCheckContentV1(map, url, key);
        params.put("sign", sign);
        params.put("userId", Global.getUser().getUserid());
        params.put("rl_key", key);
        params.put("activityId", activityId);


        Requester.SafeGET(URL.GETLIVEURL("selectPassList"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                String message = RDJsonUtils.getString(object, "message", "获取活动信息失败");
                if (RDJsonUtils.getString(object, "status", "").equals("SUCCEED")) {

                    JSONObject jsonObject = RDJsonUtils.getJSONObject(object, "data", new JSONObject());
                    JSONArray passList = RDJsonUtils.getJSONArray(jsonObject, "passList", new JSONArray());
                    // A missing passId reads as 0 and is handled the same as an explicit 0.
                    int passId = RDJsonUtils.getInt(jsonObject, "passId", 0);
                    mPassId = "" + passId;
                    checkpointList.clear();

                    try {
                        int currentIndex = 0;
                        int showIndex = 0;
                        // With passId 0, mPassId and showIndex come from the first entry, and
                        // currentIndex stays 0; an empty list leaves mPassId as "0".
                        if (passId == 0) {
                            if (passList.length() > 0) {
                                JSONObject entityObject = passList.getJSONObject(0);
                                showIndex = RDJsonUtils.getInt(entityObject, "showindex");
                                mPassId =  RDJsonUtils.getString( entityObject, "id" );
                            }
                        }
                        else {
                            // Example: ids 5, 7, 9 with passId 7 give currentIndex 1 and that
                            // entry's showindex. An id that matches no entry leaves currentIndex
                            // and showIndex at 0.
                            for (int i = 0; i < passList.length(); i++) {
                                JSONObject entityObject = passList.getJSONObject(i);
                                if (passId == RDJsonUtils.getInt(entityObject, "id")) {
                                    showIndex = RDJsonUtils.getInt(entityObject, "showindex");
                                    currentIndex = i;
                                }
                            }
                        }

                        for (int i = 0; i < passList.length(); i++) {
                            JSONObject entityObject = passList.getJSONObject(i);
                            LiveCheckpointEntity checkpointEntity = LiveCheckpointEntity.objectFromJSONObject(entityObject);
                            boolean published;
                            // Passes before the current one are marked published. With
                            // currentIndex 1, only entry 0 is published, and when passId is 0 none
                            // are.
                            if (i < currentIndex) {
                                published = true;
                            }
                            else {
                                published = false;
                            }
                            checkpointEntity.setPublished( published );
                            checkpointList.add(checkpointEntity);

                        }
                        // With a non-empty list, currentIndex is always a valid position, because
                        // it comes from a loop over the same array.
                        if (checkpointList != null && checkpointList.size() > 0) {
                            mCheckpointEntity = checkpointList.get(currentIndex);
                        }

                        mShowIndex =  "" + showIndex;
                        mIndex = currentIndex;
                        // Tells the adapter which row is current.
                        asAdapter.setCurrentIndex(mIndex);

                        if (checkpointList != null && checkpointList.size() > 0) {
                            LiveCheckpointEntity checkPointentity = checkpointList.get(checkpointList.size() - 1);
                            // With no current pass, a start time on the last pass means every pass
                            // has already run, so the host is told the answering has ended.
                            if (passId == 0) {
                                if (!TextUtils.isEmpty(checkPointentity.getStarttime())) {
                                    Log.d(TAG, "活动答题已经结束了");
                                    Toast.makeText(mContext, "活动答题已经结束了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A parse error here leaves the list partly filled; notifyDataSetChanged
                        // still runs below, so any rows added before the error are shown.
                        e.printStackTrace();
                    }
                    asAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("onFailure","onFailure");
                Toast.makeText(mContext, "获取关卡列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Sends one of three push actions for a pass: type 1 maps to pushPassData, 2 to
     * pushPassResultData and 3 to pushAllPassResultData.
     */
    private void pushData(String activityId, String passId, int type) {
        Map<String, Object> map = new TreeMap<>();
        // The user id is added under both key spellings, and both are part of the signed content.
        map.put( "userid", Global.getUser().getUserid() );
        map.put( "userId", Global.getUser().getUserid() );
        if (activityId == null) {
            activityId = "";
        }
        map.put( "activityId", activityId );
        // A null passId falls back to mPassId. A null activityId and a null mShowIndex both become
        // empty strings, so every signed value is non-null.
        if (passId == null) {
            passId = mPassId;
        }
        map.put( "passId", passId );

        map.put( "showIndex", mShowIndex == null ? "" : mShowIndex );


        String url = "";
        switch (type) {
            case 1:
                url = "pushPassData";
                break;
            case 2:
                url = "pushPassResultData";
                break;
            case 3:
                url = "pushAllPassResultData";
                break;
        }
        String key = "YOUR_RL_KEY";
        // The signature is computed before sign and rl_key are added, so those two entries are not
        // part of the signed content.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/" + url, key);
        map.put("sign", sign);
        map.put("rl_key", key);



        final int type1 = type;

        // The whole map, signature included, is sent twice: encoded into the query string and as
        // the JSON body.
        String pushUrl = URL.GETLIVEURL(url) + "?" + Requester.buildUrlFromMap(map);
        Requester.SafePOSTJson(pushUrl, map, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
               String message = RDJsonUtils.getString(object, "message", "获取活动信息失败");
                if (RDJsonUtils.getString(object, "status", "").equals("SUCCEED")) { //成功
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                    // Only a successful start push starts the countdown, padded by three seconds;
                    // for example, a count time of 10 becomes countDown(13).
                    if (type1 == 1 && mCheckpointEntity != null) {
                        int countTime = mCheckpointEntity.getCountTime();
                        countTime = 3 + countTime;
                        countDown(countTime);
                    }
                    // After any successful push the adapter is given mIndex again, so a row chosen
                    // through onSelected becomes the current row.
                    asAdapter.setCurrentIndex(mIndex);

                }
                else {
                    // A refusal of the all-results push needs an explicit tap to close, while the
                    // other refusals are brief toasts.
                    if (type1 == 3) { //全部结果发布
                        new RDAlertDialog(mContext).builder()
                                .setTitle("提示")
                                .setMsg(message)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();

                    }
                    else {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.d("onFailure", "onFailure");
                // A network failure only toasts; the current pass and the countdown stay as they
                // are.
                Toast.makeText(mContext, "推送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Handles the two views registered with this dialog as their listener: the chat-record link
     * and the refresh layout.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chatRecordTextView:
            {
                // The chat record needs the activity's join code and room id, so the tap is
                // ignored until an activity has loaded.
                if (currentActivity == null) {
                    break;
                }
                Intent intent = new Intent(mContext, Live_chat_recordActivity.class);
                intent.putExtra( "joinCode", currentActivity.getJoinCode() );
                intent.putExtra( "roomId", currentActivity.getRoomId() );
                mContext.startActivity(intent);
            }
            break;
            // Refreshing reruns the whole load, which replaces currentActivity and then rebuilds
            // the pass list.
            case R.id.refreshLayout: {
                //重试
                getPublishedActivity();

            }
            break;

            default:
                break;
        }
    }

}
