/*
 * Shows one quiz checkpoint of a live activity, lets the user answer until a countdown runs out,
 * and posts the result to the live server. setCurrentData chooses the checkpoint and then calls
 * setCheckpointEntity, which fills the question view. It also picks answerable or view-only mode
 * and starts either countDown or the base-class close countdown. A submit from the button or the
 * timer posts savePassResult and records the answer state on mLiveUserInfo. showFinalDialog may
 * spend a revival card through useprop before doShowFinalDialog opens a single or team result
 * dialog. mActivity, mLiveUserInfo and mCheckpointEntity are shared by every step, so
 * setCurrentData must run before any button is pressed.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.team.LiveAnswerTeamResultDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.team.LiveTeamAnswerDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.RL_LogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.base.RL_TimeUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveCheckpointEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LivePassData;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveSubmitOptionEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveUserInfo;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LiveExchangeGiftAndUsedMsgDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;

public class LiveAnswerDialog extends BaseLiveDialog {
    private static final String TAG = "Live_AnswerDialog";
    private Context mContext;
    private LiveUserInfo mLiveUserInfo;
    private LiveActivityEntity mActivity;
    /**
     * This field is never read: setCheckpointEntity declares a local timeNow that shadows it.
     */
    private long timeNow;
    /**
     * Set only by setCheckpointEntity; the submit, eraser and refresh paths read its id, so they
     * assume a checkpoint has already been assigned.
     */
    private LiveCheckpointEntity mCheckpointEntity;
    LiveQuestionView liveQuestionView;
    private LiveAnswerResultDialog liveAnswerResultDialog;
    private LiveAnswerTeamResultDialog liveTeamAnswerResultDialog;
    private LinearLayout hiddenLayout;

    private TextView timeLeftTextView;
    private LinearLayout refreshLayout;
    private TextView questionTextView;


    private TextView daojuCountTextView;
    private RelativeLayout submitButton;
    private RelativeLayout dialogTitleLayout;
    private RelativeLayout daojuLayout;
    /**
     * Holds the single answering countdown; countDown cancels any previous one first, so at most
     * one timer from this field is live at a time.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout footerLayout;
    /**
     * Nothing in this class assigns it, so the refresh handler does nothing unless the field is
     * set elsewhere.
     */
    private LiveAnserCallBack liveAnserCallBack;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each constructor keeps the context because toasts and the child prop and result dialogs are
     * built from mContext, not from getContext().
     */
    public LiveAnswerDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LiveAnswerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected LiveAnswerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_answer;
    }

    @Override
    protected void initView() {
        // footerLayout is the row that applayOnlyView hides or shows to switch between answering
        // and view-only.
        liveQuestionView = findViewById(R.id.liveQuestionView);
        timeLeftTextView = findViewById(R.id.timeLeftTextView);

        hiddenLayout = findViewById(R.id.hiddenLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        footerLayout = findViewById(R.id.xiangpicaLayout);

        questionTextView = findViewById(R.id.questionTextView);
        dialogTitleLayout = findViewById(R.id.dialogTitleLayout);

        daojuCountTextView = findViewById(R.id.daojuCountTextView);
        submitButton = findViewById(R.id.submitButton);

        daojuLayout = findViewById(R.id.daojuLayout);
        // A manual submit passes false, so the result dialog is not opened from the server
        // response; it appears when countDown finishes and finds the answer state no longer 3.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoSubmit(false);
            }
        });
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the owner to reload this checkpoint; isDeed is false, so a reload goes
                // through the timed path of setCheckpointEntity again.
                if (liveAnserCallBack != null && mCheckpointEntity != null)
                    liveAnserCallBack.onRefreshTouched(mActivity.getId() + "", mCheckpointEntity.getId() + "", false);

            }
        });
        daojuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //prevent too quick click
                if (!Util.allowClick("xiangpica")) {
                    Toast.makeText(mContext, "您的操作过于频发", Toast.LENGTH_LONG).show();
                    return;
                }
                final LiveExchangeGiftAndUsedMsgDialog userDialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "橡皮擦", "使用工具", 0);
                userDialog.show();
                userDialog.setOnConfirmExChangeGiftListener(new LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener() {
                    @Override
                    public void successExChange(JSONObject jsonObject) {

                    }

                    @Override
                    public void confirmTouched() {

                        // The user's own eraser stock is checked first; the per-checkpoint and
                        // per-activity limits are checked afterwards in userEraser.
                        userDialog.dismiss();
                        if (mLiveUserInfo.getRubberNumber() <= 0) {
                            Toast.makeText(mContext, "橡皮擦不足无法使用", Toast.LENGTH_LONG).show();
                        } else {
                            userEraser();
                        }
                    }
                });
                userDialog.setLiveDialogListener(new LiveDialogListener() {
                    @Override
                    public void onClose() {
                        userDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Applies the eraser limits in order: once per checkpoint (nowPassUserNum, which doUseEraser
     * sets to 1), then the activity-wide cap. Only if both pass is the server call made.
     */
    private void userEraser() {
        //如果用户在这关已经使用过了橡皮擦
        if (mLiveUserInfo.getNowPassUserNum() > 0) {
            final LiveExchangeGiftAndUsedMsgDialog userDialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "橡皮擦(关卡)", "道具限制", 1);
            userDialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    userDialog.dismiss();
                }
            });
            userDialog.show();
            //如果用户在活动中的使用总数已经大于等于活动设置橡皮擦的使用数量
        } else if (mLiveUserInfo.getUseRubberCount() >= mActivity.getRubberNumber()) {
            final LiveExchangeGiftAndUsedMsgDialog userDialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "橡皮擦", "道具限制", mActivity.getRubberNumber());
            userDialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    userDialog.dismiss();
                }
            });
            userDialog.show();
        } else {
            doUseEraser();
        }
    }

    /**
     * Entry point for a new question. With curCheckpoint null it restores the checkpoint whose id
     * matches the user's passId from the locally stored pass list; a null passId matches id 0.
     * Otherwise it prepares the user to answer the given checkpoint.
     */
    public void setCurrentData(LiveActivityEntity activity, LiveUserInfo liveUserInfo, LiveCheckpointEntity curCheckpoint) {
        setCurrentUserInfo(liveUserInfo);
        mActivity = activity;
        List<LiveCheckpointEntity> localPassList = LivePassData.getPassList(mContext, mActivity.getId() + "");
        LiveCheckpointEntity transPassEntity = null;
        if (curCheckpoint == null) {
            String currentPassId = liveUserInfo.getPassId();
            for (LiveCheckpointEntity item : localPassList
                    ) {
                // Integer.parseInt throws NumberFormatException if passId is set but not numeric.
                if (item.getId() == (currentPassId != null ? Integer.parseInt(liveUserInfo.getPassId()) : 0)) {
                    transPassEntity = item;
                    break;
                }
            }
        } else {
            // A passId of "0" and answer mode 2 both force isContinue to 1, so the user is treated
            // as still in the game and gets the normal answerable path.
            if (mLiveUserInfo.getPassId().equals("0")) {
                mLiveUserInfo.setIsContinue(1);
            }

            if (mActivity.getAnswerMode() == 2) {
                mLiveUserInfo.setIsContinue(1);
            }

            // State 3 marks "not answered yet"; setCheckpointEntity, countDown.onFinish and
            // showFinalDialog all branch on this value.
            mLiveUserInfo.setAnswerState(3);
            transPassEntity = curCheckpoint;
        }
        if (transPassEntity != null) {
            // When the checkpoint changes, nowPassUserNum is reset so the once-per-checkpoint
            // eraser limit starts over, and passId is synced. autoDofuhuo later sends this passId.
            if (!(transPassEntity.getId() + "").equals(mLiveUserInfo.getPassId())) {
                mLiveUserInfo.setNowPassUserNum(0);
                mLiveUserInfo.setPassId(transPassEntity.getId() + "");
                RL_LogUtil.writeLog(TAG, "关卡换了清空之前关卡数据");
            }
            setCheckpointEntity(transPassEntity, false);
        } else {
            // No checkpoint could be resolved, so the dialog is hidden and the eraser visibility
            // step below is skipped.
            Toast.makeText(mContext, "未找到关卡信息，可能活动未开始", Toast.LENGTH_LONG).show();
            hide();
            return;
        }
        // The eraser button is shown only if the activity enables erasers and the question is not
        // type 2; this runs after setCheckpointEntity and sets the final visibility.
        if (mActivity.getUseRubber() == 1 && mCheckpointEntity.getType() != 2) {
            daojuLayout.setVisibility(View.VISIBLE);
        } else {
            daojuLayout.setVisibility(View.GONE);
        }
    }

    public LiveAnserCallBack getLiveAnserCallBack() {
        return liveAnserCallBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (liveAnswerResultDialog != null) {
            liveAnswerResultDialog.dismiss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Stores the user and refreshes the eraser count label; doUseEraser and the submit callback
     * call it again after the server changes the counts.
     */
    public void setCurrentUserInfo(LiveUserInfo liveUserInfo) {
        mLiveUserInfo = liveUserInfo;
        daojuCountTextView.setText("橡皮擦 X" + mLiveUserInfo.getRubberNumber());
        RL_LogUtil.writeLog(TAG, "setCurrentUserInfo passID:" + mLiveUserInfo.getPassId() + " getIsContinue:" + mLiveUserInfo.getIsContinue() +
                " getAnswerState():" + mLiveUserInfo.getAnswerState());
    }

    /**
     * Loads a checkpoint into the view. With isDeed true it is view-only with a 5-second close
     * countdown. Otherwise the remaining time decides whether the user can answer, can only look,
     * or must wait for the result.
     */
    public void setCheckpointEntity(LiveCheckpointEntity checkpointEntity, boolean isDeed) {
        mCheckpointEntity = checkpointEntity;
        if (mCheckpointEntity == null) {
            Toast.makeText(mContext, "未找到题目", Toast.LENGTH_LONG).show();
            return;
        }
        questionTextView.setText(mCheckpointEntity.getName());
        // A null entity stops after the toast, so the view and timer keep their previous state.
        liveQuestionView.setItems(mCheckpointEntity);
        if (!isDeed) {
            long starttimeNum = RL_TimeUtil.timeHMSSecondStrToSecond(mCheckpointEntity.getStarttime());
            long timeNow = System.currentTimeMillis();//当前时间

            RL_LogUtil.writeLog(TAG, "StartTime:" + mCheckpointEntity.getStarttime() + " now:" + RL_TimeUtil.getDateTimeFromMillisecondss(timeNow));

            // An empty start time counts from now. Example: countTime 30 gives leftTime 30,000 +
            // now − now − 1000 = 29,000 ms.
            long nowStarttimeNum = TextUtils.isEmpty(mCheckpointEntity.getStarttime()) ? timeNow : starttimeNum;
            // The arithmetic treats the parsed start as milliseconds on the currentTimeMillis
            // clock. Example: start 10,000 ms ago and countTime 30 gives 30,000 − 10,000 − 1000 =
            // 19,000 ms; the extra 1000 ms makes the timer end one second early.
            long leftTime = nowStarttimeNum + mCheckpointEntity.getCountTime() * 1000 - timeNow - 1000;

            // Time is up, so the question is view-only, the label is set to 0, and the base class
            // counts down 5 seconds. The toast is only for users still in the game.
            if (leftTime <= 0) {
                if (mLiveUserInfo.getIsContinue() == 1) {
                    Toast.makeText(mContext, "答题时间已到", Toast.LENGTH_LONG).show();
                }

                countCloseDown(5, true);
                setLiveDialogCountDownListener(new LiveDialogCountDownListener() {
                    @Override
                    public void onChange(int seconds) {
                        timeLeftTextView.setText(seconds + "");
                    }

                    @Override
                    public void onFinished(boolean isAutoPlayNext) {
                    }
                });
                timeLeftTextView.setText("0");
                applayOnlyView(true);
                RL_LogUtil.writeLog("LiveAnswerDialog", "答题时间已经到 不让答题");

            } else {
                // isContinue 0 means the user is out of the game. Only answer mode 3 still lets
                // them answer and submit, with erasers hidden and a grey title. Every other mode
                // shows the question read-only until the remaining time runs out.
                if (mLiveUserInfo.getIsContinue() == 0) {
                    RL_LogUtil.writeLog(TAG, "中断显示答题与倒计时");

                    if (mActivity != null && mActivity.getAnswerMode() == 3) {
                        RL_LogUtil.writeLog(TAG, "中断可继续答题模式 可以编辑,提交");
                        applayOnlyView(false);
                        countDown(leftTime);
                        if (mLiveUserInfo != null && mLiveUserInfo.getIsContinue() == 0 && mActivity.getAnswerMode() == 3) {
                            RL_LogUtil.writeLog(TAG, "如果是中断可继续答题模式，并且中断了，隐藏道具与不隐藏提交");
                            daojuLayout.setVisibility(View.GONE);
                            submitButton.setVisibility(View.VISIBLE);
                            dialogTitleLayout.setBackgroundResource(R.mipmap.live_dialog_title_grey);
                        }
                    } else {
                        RL_LogUtil.writeLog(TAG, "只可以看");

                        timeLeftTextView.setText("0");
                        // The remaining milliseconds are cut down to whole seconds for the base
                        // countdown, for example 19,000 ms gives 19.
                        countCloseDown((int) (leftTime / 1000), true);
                        setLiveDialogCountDownListener(new LiveDialogCountDownListener() {
                            @Override
                            public void onChange(int seconds) {
                                timeLeftTextView.setText(seconds + "");
                            }

                            @Override
                            public void onFinished(boolean isAutoPlayNext) {
                            }
                        });
                        applayOnlyView(true);
                    }
                } else {
                    RL_LogUtil.writeLog(TAG, "没有中断显示答题与倒计时");
                    //正常模式
                    applayOnlyView(false);
                    countDown(leftTime);
                }
            }
            // An empty branch on purpose: state 3 keeps whatever mode was chosen above. Any other
            // state with time left means the user already answered, so the view is locked until
            // countDown.onFinish shows the result.
            if (mLiveUserInfo.getAnswerState() == 3) {
                //如果没有作答 还可以答题
            } else if (leftTime > 0) {//如果作答必须等待倒计时完毕之后显示结果
                applayOnlyView(true);
            }
            // This runs after the answerable branch, so a type-2 question hides the eraser even if
            // it was shown there.
            if (mCheckpointEntity.getType() == 2) {
                RL_LogUtil.writeLog(TAG, "多选隐藏橡皮擦");
                daojuLayout.setVisibility(View.GONE);
            }
        } else {
            // View-only replay: answers are locked and the base close countdown runs for 5 seconds
            // with no answering timer.
            RL_LogUtil.writeLog(TAG, "只查看模式");
            applayOnlyView(true);
            countCloseDown(5, true);
            setLiveDialogCountDownListener(new LiveDialogCountDownListener() {
                @Override
                public void onChange(int seconds) {
                    timeLeftTextView.setText(seconds + "");
                }

                @Override
                public void onFinished(boolean isAutoPlayNext) {
                }
            });

        }
    }

    /**
     * Spends one eraser through useprop with type 1. Both userId/userid and passid/passId are sent
     * with the same values, and the TreeMap keeps the parameters ordered by key.
     */
    private void doUseEraser() {
        String liveId, checkId;
        liveId = mActivity.getId() + "";
        checkId = mCheckpointEntity.getId() + "";
        Map<String, String> data = new TreeMap<>();
        data.put("userId", Global.getUser().getId());
        data.put("userid", Global.getUser().getId());

        data.put("activityId", liveId);
        data.put("passid", checkId);
        data.put("passId", checkId);
        data.put("type", "1");
        data.put("useRubber", mActivity.getUseRubber() + "");
        data.put("rubberNumber", mActivity.getRubberNumber() + "");
        data.put("useLifeCard", mActivity.getUseLifeCard() + "");
        data.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");
        GLOkHttpClient.SafeGET(URL.GETLIVEURL("useprop"), data, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                RL_LogUtil.writeLog("onFailure", "onFailure");
                Toast.makeText(mContext, "使用道具失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                String message = RDJsonUtils.getString(jsonObject, "message", "使用道具失败");
                String code = RDJsonUtils.getString(jsonObject, "code", "");
                // Only code "200" counts as success; any other code, or a missing one (which
                // defaults to ""), just shows the server message.
                if (code.equals("200")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
                    // The server's counts replace the local life and eraser numbers before the
                    // label is refreshed, so the display follows the server, not a local
                    // decrement.
                    mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(data, "lifeNumber"));
                    mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(data, "rubberNumber"));
                    setCurrentUserInfo(mLiveUserInfo);
                    //触发橡皮擦
                    liveQuestionView.useEraser();
                    //记录本关已使用橡皮擦
                    mLiveUserInfo.setNowPassUserNum(1);
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Starts the answering timer with one-second ticks. The label shows millisUntilFinished
     * floored to seconds, for example 18,600 ms shows 18.
     */
    private void countDown(long leftTime) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                RL_LogUtil.writeLog(TAG, "left:" + seconds);
                timeLeftTextView.setText(seconds + "");
            }

            @Override
            public void onFinish() {
                // If still unanswered at the deadline, the current selection (possibly empty,
                // which is sent as state 2) is auto-submitted and the result dialog follows the
                // response. If already answered, the dialog hides and the result appears 3 seconds
                // later.
                if (mLiveUserInfo.getAnswerState() == 3) {
                    timeLeftTextView.setText("0");
                    autoSubmit(true);
                } else {
                    hide();
                    showResultDialog();
                }

            }
        }.start();
    }

    /**
     * Waits 3 seconds before showFinalDialog. The Handler is bound to the looper of the calling
     * thread, which is the timer callback's thread here.
     */
    private void showResultDialog() {
        RL_LogUtil.writeLog(TAG, "显示答题结果");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFinalDialog();
            }
        }, 3000);
    }

    /**
     * true locks the question view and hides the footer (submit and eraser row); false unlocks
     * both.
     */
    private void applayOnlyView(boolean isOnlyView) {
        liveQuestionView.setOnlyView(isOnlyView);
        if (isOnlyView) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the answer to savePassResult. autoSubmit is true only from the timer, and only then
     * does the response open the result dialog directly.
     */
    private void autoSubmit(final boolean autoSubmit) {

        final List<LiveSubmitOptionEntity> liveSubmitOptionEntities = liveQuestionView.getCheckedItems(LiveAnswerDialog.this.mActivity.getId(), Global.getUser().getId());
        String isRight = liveQuestionView.isRight();
        String isRightResult = "";
        // isRight "1" gives "1" and "0" gives "0"; any other value stays at the default "2".
        if (isRight.equals("1")) {
            RL_LogUtil.writeLog(TAG, "++++++++++++答对++++++++++++");
            isRightResult = "1";
        } else {
            //默认答错
            isRightResult = "2";
        }
        if (isRight.equals("0")) {
            RL_LogUtil.writeLog(TAG, "++++++++++++答错++++++++++++");
            isRightResult = "0";

        }
        String activityId, passId, showIndex;
        activityId = mActivity.getId() + "";
        passId = mCheckpointEntity.getId() + "";
        showIndex = mCheckpointEntity.getShowindex() + "";

        // An empty or null selection overrides the result to "2" (not answered), even if isRight
        // said "0".
        if (liveSubmitOptionEntities == null || liveSubmitOptionEntities.size() == 0) {
            RL_LogUtil.writeLog(TAG, "++++++++++++未作答++++++++++++");
            isRightResult = "2";
        }
        Map<String, Object> data = new TreeMap<>();
        data.put("userid", Global.getUser().getId());
        data.put("activityid", activityId);
        data.put("passid", passId);
        // 答题结果: 0 错, 1 对, 2 未作答
        data.put("isright", isRightResult);
        data.put("rewardRule", mActivity.getRewardRule() + "");
        data.put("answerMode", mActivity.getAnswerMode() + "");
        // A user who dropped out in mode 3 is marked with breakCommit 1 and earns 0 points.
        // Otherwise mode 1 sends the activity's integral pool and other modes send the
        // checkpoint's integral.
        if (totalBreak()) {
            RL_LogUtil.writeLog("", "中断可继续答题模式,并且中断了");
            data.put("integral", "0");
            data.put("breakCommit", "1");
        } else {
            data.put("breakCommit", "0");
            if (mActivity.getAnswerMode() == 1) {
                data.put("integral", mActivity.getIntegralPool() + "");
            } else {
                data.put("integral", mCheckpointEntity.getIntegral() + "");
            }
        }

        data.put("showindex", showIndex);
        // Each submit carries a fresh 8-character random string.
        String random = getRandomString(8);
        data.put("random", random);
        data.put("optionList", liveSubmitOptionEntities);

        // Always parses cleanly, because isRightResult can only be "0", "1" or "2" at this point.
        final int finalIsRightResult = Integer.parseInt(isRightResult);

        GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("savePassResult"), data, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                RL_LogUtil.writeLog("onFailure", "onFailure");
                Toast.makeText(mContext, "答题失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                String message = RDJsonUtils.getString(jsonObject, "message", "获取活动信息失败");
                String code = RDJsonUtils.getString(jsonObject, "code", "");
                // On success the answer state becomes 0, 1 or 2, which takes it out of 3, so
                // countDown.onFinish will hide the dialog and show the result instead of
                // submitting again.
                if (code.equals("200")) {
                    applayOnlyView(true);
                    mLiveUserInfo.setAnswerState(finalIsRightResult);
                    RL_LogUtil.writeLog(TAG, "答题模式：" + (mActivity.getAnswerMode() == 1 ? "答错不可以继续答题" : "答错可以继续答题"));
                    RL_LogUtil.writeLog(TAG, "活动模式：" + (mActivity.getActivityMode() == 1 ? "单人模式" : "组队模式"));
                    RL_LogUtil.writeLog(TAG, "答题自动使用复活卡：" + (mActivity.getIsAutoLifeCard() == 1 ? "是" : "否"));
                } else {
                    // On failure the dialog is hidden. Mode 2 keeps the user in the game, and a
                    // data value of "1" records the state as 2 (not answered). data defaults to
                    // "3" when absent, which leaves the state unchanged.
                    hide();
                    String data = RDJsonUtils.getString(jsonObject, "data", "3");
                    if (mActivity.getAnswerMode() == 2) {
                        mLiveUserInfo.setIsContinue(1);
                    }
                    if (data.equals("1")) {
                        mLiveUserInfo.setAnswerState(2);
                    }
                }
                if (autoSubmit) {
                    RL_LogUtil.writeLog(TAG, "未作答或者未提交到时自动提交显示结果");
                    showFinalDialog();
                }
                setCurrentUserInfo(mLiveUserInfo);
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True only when the user has dropped out (isContinue 0) in answer mode 3, which is the case
     * whose answers are submitted with no score.
     */
    private boolean totalBreak() {
        boolean isBreak = false;
        if (mLiveUserInfo.getIsContinue() == 0 && mActivity.getAnswerMode() == 3) {
            RL_LogUtil.writeLog("", "中断继续答题 终止了,不计分 不会自动使用复活卡");
            isBreak = true;
        } else {
            RL_LogUtil.writeLog("", "没有终止,计分 会自动使用复活卡");
            isBreak = false;
        }

        return isBreak;
    }

    /**
     * A correct answer (state 1) goes straight to the success dialog. Otherwise a revival card is
     * used automatically only if the activity enables life cards and auto-use, and the state is
     * not 2 (unanswered).
     */
    private void showFinalDialog() {

        if (mLiveUserInfo.getAnswerState() == 1) {
            doShowFinalDialog(false, true);
        } else {
            int activityMode = mActivity.getActivityMode();//1 单人 2组队

            int isAutoLifeCard = mActivity.getIsAutoLifeCard();
            int isUseLifeCard = mActivity.getUseLifeCard();
            int lifeNum = mActivity.getLifeCardNumber();


            int userLifeNum = mLiveUserInfo.getLifeNumber();
            int userSuperLifeNum = mLiveUserInfo.getSuperLifeNumber();

            if (isUseLifeCard == 1
                    && isAutoLifeCard == 1
                    && mLiveUserInfo.getAnswerState() != 2) {
                RL_LogUtil.writeLog(TAG, "自动使用复活卡 && 可以使用复活卡 &&状态不等于未答题");

                //免费复活卡不足
                if (mLiveUserInfo.getUseLifeCardCount() >= lifeNum && mLiveUserInfo.getSuperLifeNumber() <= 0) {
                    RL_LogUtil.writeLog(TAG, "自动使用复活卡失败，复活卡不足");
                    doShowFinalDialog(false, false);
                } else {
                    RL_LogUtil.writeLog(TAG, "已使用复活卡数小于最大使用复活卡数 && 剩余复活卡大于0");
                    // A successful revival has already set the state to 1 and isContinue to 1, so
                    // doShowFinalDialog shows a revived and correct result.
                    autoDofuhuo(new LiveAnswerResultDialog.FuhuoCallBack() {
                        @Override
                        public void success() {
                            RL_LogUtil.writeLog(TAG, "自动使用复活卡成功");
                            doShowFinalDialog(true, true);
                        }

                        @Override
                        public void failed() {
                            RL_LogUtil.writeLog(TAG, "自动使用复活卡失败");
                            doShowFinalDialog(false, false);

                        }
                    });

                }
            } else {
                RL_LogUtil.writeLog(TAG, "未满足自动使用复活卡条件.显示打错页面2");
                doShowFinalDialog(false, false);

            }


        }


    }

    /**
     * Callback to the owner; onRefreshTouched receives the activity id, the checkpoint id and the
     * isDeed flag as strings and a boolean.
     */
    public interface LiveAnserCallBack {
        void onRefreshTouched(String activityId, String checkPointId, boolean isDeed);

        void onAutoSubmit(String activityId, int answerState, int integralCount);
    }

    /**
     * Spends a revival card through useprop. A super card (type 3) is preferred whenever the user
     * has one, otherwise a normal card (type 2).
     */
    private void autoDofuhuo(final LiveAnswerResultDialog.FuhuoCallBack fuhuoCallBack) {
        String liveId, checkId;
        liveId = mActivity.getId() + "";
        // passId comes from mLiveUserInfo, which setCurrentData keeps in sync with the current
        // checkpoint id.
        checkId = mLiveUserInfo.getPassId() + "";


        Map<String, String> data = new TreeMap<>();
        data.put("activityId", liveId);
        data.put("passId", checkId);
        boolean isUseSuperCard;
        if (mLiveUserInfo.getSuperLifeNumber() > 0) {
            isUseSuperCard = true;
            RL_LogUtil.writeLog(TAG, "使用超级复活卡");
        } else {
            isUseSuperCard = false;
            RL_LogUtil.writeLog(TAG, "使用普通复活卡");
        }
        data.put("type", isUseSuperCard ? "3" : "2");
        data.put("useRubber", mActivity.getUseRubber() + "");
        data.put("rubberNumber", mActivity.getRubberNumber() + "");
        data.put("useLifeCard", mActivity.getUseLifeCard() + "");
        data.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");
        GLOkHttpClient.SafeGET(URL.GETLIVEURL("useprop"), data, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                RL_LogUtil.writeLog(TAG, "autoDofuhuo onFailure");
                Toast.makeText(mContext, "使用复活卡道具失败", Toast.LENGTH_SHORT).show();
                if (fuhuoCallBack != null)
                    fuhuoCallBack.failed();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                String message = RDJsonUtils.getString(jsonObject, "message", "使用复活卡道具失败");
                String code = RDJsonUtils.getString(jsonObject, "code", "");
                // On success the user is put back in the game with state 1. A used super card sets
                // the super count to 0, not a decrement, and the callback runs before the log
                // line.
                if (code.equals("200")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
                    mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(data, "lifeNumber"));
                    mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(data, "rubberNumber"));
                    if (isUseSuperCard) {
                        mLiveUserInfo.setSuperLifeNumber(0);
                    }
                    //设置可以继续
                    mLiveUserInfo.setIsContinue(1);
                    mLiveUserInfo.setAnswerState(1);
                    if (fuhuoCallBack != null)
                        fuhuoCallBack.success();
                    RL_LogUtil.writeLog(TAG, "使用复活卡可以继续答题 答对了");
                } else {
                    if (fuhuoCallBack != null)
                        fuhuoCallBack.failed();
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Updates isContinue for the answer mode, then opens a fresh result dialog for team mode
     * (activityMode 2) or single mode. Closing either result dialog also hides this dialog.
     */
    private void doShowFinalDialog(boolean isFuhuo, boolean isRight) {

        if (mContext == null) {
            return;
        }

        // In modes 1 and 3 a user who is still in the game stays in only with state 1. Example:
        // isContinue 1 and state 0 gives isContinue 0, while after a revival state 1 keeps it at
        // 1.
        if (mActivity.getAnswerMode() == 1) {
            if (mLiveUserInfo.getIsContinue() == 1) {
                if (mLiveUserInfo.getAnswerState() == 1) {
                    mLiveUserInfo.setIsContinue(1);
                } else {
                    mLiveUserInfo.setIsContinue(0);
                }
            }
        }

        // Mode 2 always keeps the user in the game, whatever the answer.
        if (mActivity.getAnswerMode() == 2) {
            mLiveUserInfo.setIsContinue(1);
        }

        if (mActivity.getAnswerMode() == 3) {
            if (mLiveUserInfo.getIsContinue() == 1) {
                if (mLiveUserInfo.getAnswerState() == 1) {
                    mLiveUserInfo.setIsContinue(1);
                } else {
                    mLiveUserInfo.setIsContinue(0);
                }
            }
        }
        if (isRight) {
            RL_LogUtil.writeLog(TAG, "显示答对弹窗");
        } else {
            RL_LogUtil.writeLog(TAG, "显示答错弹窗");
        }
        if (mActivity != null && mActivity.getActivityMode() == 2) {
            RL_LogUtil.writeLog("", "组队模式");
            // Any previous result dialog is dismissed before a new one is built, so repeated
            // results do not stack windows.
            if (liveTeamAnswerResultDialog != null)
                liveTeamAnswerResultDialog.dismiss();
            liveTeamAnswerResultDialog = new LiveAnswerTeamResultDialog(mContext, mLiveUserInfo, mActivity, isFuhuo, isRight);
            liveTeamAnswerResultDialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    liveTeamAnswerResultDialog.dismiss();
                    hide();
                }
            });
            liveTeamAnswerResultDialog.show();
            // In team mode the result dialog can open the team answer overview; that overview only
            // dismisses itself on close.
            liveTeamAnswerResultDialog.setOnShowResultListener(new LiveAnswerTeamResultDialog.OnShowResultListener() {
                @Override
                public void showResult() {
                    final LiveTeamAnswerDialog dialog = new LiveTeamAnswerDialog(mContext, mLiveUserInfo, mActivity);
                    dialog.setOnCloseOnclickListener(new LiveTeamAnswerDialog.onCloseOnclickListener() {
                        @Override
                        public void onClose() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

        } else {
            if (liveAnswerResultDialog != null)
                liveAnswerResultDialog.dismiss();
            liveAnswerResultDialog = new LiveAnswerResultDialog(mContext, mLiveUserInfo, mActivity, isFuhuo, isRight);
            liveAnswerResultDialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    liveAnswerResultDialog.dismiss();
                    hide();
                }
            });
            liveAnswerResultDialog.show();
        }

        if (mLiveUserInfo != null)
            RL_LogUtil.writeLog(TAG, mLiveUserInfo.detail());
    }


    /**
     * Builds a string of the given length from 62 letters and digits with a new Random on each
     * call; length 0 returns "".
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
