/*
 * Runs one quiz checkpoint inside a live room. It shows the question, counts down the answer time,
 * posts the chosen options to savePassResult, and then opens a single or team result dialog.
 * setCurrentData chooses the checkpoint and resets per-checkpoint state. setCheckpointEntity then
 * uses the remaining time, the user's answer state and the activity's answer mode to decide
 * between an editable view driven by countDown and a view-only one driven by the base class close
 * countdown. When the timer ends, a still-answering user is submitted automatically; otherwise the
 * result is shown after a delay. showFinalDialog may first spend a revive card through the useprop
 * endpoint before doShowFinalDialog updates the continue flag and opens the result dialog.
 * mLiveUserInfo is shared, mutable state that every step reads and rewrites. setCurrentUserInfo
 * writes to a bound view, so initView must have run before data is set.
 */
package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.entity.live.LiveCheckpointEntity;
import com.brivotro.train.entity.live.LivePassData;
import com.brivotro.train.entity.live.LiveSubmitOptionEntity;
import com.brivotro.train.entity.live.LiveUserInfo;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.live_room.answer.team.LiveAnswerTeamResultDialog;
import com.brivotro.train.ui.live_room.answer.team.LiveTeamAnswerDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveExchangeGiftAndUsedMsgDialog;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.RL_LogUtil;
import com.brivotro.train.util.RL_TimeUtil;
import com.brivotro.train.util.Util;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Answer states used throughout: 3 means answering, 1 right, 0 wrong, 2 not answered. Answer
 * modes: 1 allows one answer, 2 allows answering at any time, 3 allows continuing after an
 * interruption. An isContinue of 0 marks a user who has dropped out.
 */
public class LiveAnswerDialog extends BaseLiveDialog {
    private static final String TAG = "Live_AnswerDialog";


    private TextView timeLeftTextView;
    /**
     * There is at most one answer timer. countDown and dismiss cancel it and null it before it is
     * replaced or dropped; hide does not, so a hidden dialog can still auto-submit when the timer
     * ends.
     */
    private CountDownTimer countDownTimer;
    private LiveActivityEntity mActivity;
    private LiveCheckpointEntity mCheckpointEntity;
    private RelativeLayout submitButton;
    LiveQuestionView liveQuestionView;
    private RelativeLayout dialogTitleLayout;
    private TextView questionTextView;
    private LinearLayout hiddenLayout;
    private LinearLayout footerLayout;
    private LinearLayout refreshLayout;
    private RelativeLayout daojuLayout;
    private LiveUserInfo mLiveUserInfo;
    private TextView daojuCountTextView;
    private long timeNow;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Context used for toasts and child dialogs; doShowFinalDialog returns without showing
     * anything when it is null.
     */
    private Context mContext;

    public LiveAnswerDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public LiveAnswerDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
    }

    protected LiveAnswerDialog(@NonNull Context mContext, boolean cancelable,
                               @Nullable DialogInterface.OnCancelListener listener) {
        super(mContext, cancelable, listener);
        this.mContext = mContext;
    }

    public LiveAnserCallBack getLiveAnserCallBack() {
        return liveAnserCallBack;
    }

    public void setLiveAnserCallBack(LiveAnserCallBack liveAnserCallBack) {
        this.liveAnserCallBack = liveAnserCallBack;
    }

    /**
     * Read only by the refresh button here, which forwards the activity and checkpoint ids as
     * strings with refresh set to false.
     */
    private LiveAnserCallBack liveAnserCallBack;

    /**
     * Both result dialogs are kept so that a new one can dismiss the previous one; hide also
     * dismisses the single-mode one.
     */
    private LiveAnswerTeamResultDialog liveTeamAnswerResultDialog;
    private LiveAnswerResultDialog liveAnswerResultDialog;

    @Override
    public void dismiss() {
        // The timer is cancelled after the base dismiss, so no tick or auto-submit fires once the
        // dialog has been dismissed.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void initView() {
        liveQuestionView = (LiveQuestionView) findViewById(R.id.liveQuestionView);
        timeLeftTextView = (TextView) findViewById(R.id.timeLeftTextView);
        hiddenLayout = (LinearLayout) findViewById(R.id.hiddenLayout);
        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
        // Footer bound to the xiangpicaLayout id; applayOnlyView shows or hides it to switch
        // between answering and view-only.
        footerLayout = (LinearLayout) findViewById(R.id.xiangpicaLayout);
        questionTextView = (TextView) findViewById(R.id.questionTextView);
        dialogTitleLayout = (RelativeLayout) findViewById(R.id.dialogTitleLayout);

        daojuCountTextView = (TextView) findViewById(R.id.daojuCountTextView);
        submitButton = (RelativeLayout) findViewById(R.id.submitButton);
        daojuLayout = (RelativeLayout) findViewById(R.id.daojuLayout);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual submit passes false, so the response handler does not show the result.
                // The timer, still running, later finds the answer state is no longer 3 and takes
                // the hide-then-show-result path.
                autoSubmit(false);
            }
        });
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a loaded checkpoint; the ids are sent as strings built from the numeric
                // ids.
                if (liveAnserCallBack != null && mCheckpointEntity != null) {
                    liveAnserCallBack.onRefreshTouched(mActivity.getId() + "", mCheckpointEntity.getId() + "", false);
                }
            }
        });
        daojuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.allowClick throttles repeated taps under the key "xiangpica"; a rejected
                // tap only shows a toast.
                if (!Util.allowClick("xiangpica")) {
                    Toast.makeText(mContext, "您的操作过于频发", Toast.LENGTH_LONG).show();
                    return;
                }
                // Confirmation dialog for using the eraser; only confirmTouched acts, and
                // successExChange is left empty.
                final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "橡皮擦", "使用工具", 0);
                dialog.show();
                dialog
                        .setOnConfirmExChangeGiftListener(new LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener() {

                            @Override
                            public void successExChange(JSONObject json) {

                            }

                            @Override
                            public void confirmTouched() {
                                dialog.dismiss();
                                // The eraser count is checked locally from the last user info
                                // before any request. A count of 0 stops here with a toast.
                                if (mLiveUserInfo.getRubberNumber() <= 0) {
                                    Toast.makeText(APP.GCONTEXT, "橡皮擦不足无法使用",
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }
                                userEraser();
                            }
                        });
                dialog.setLiveDialogListener(new LiveDialogListener() {
                    @Override
                    public void onClose() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 使用橡皮
     */
    private void userEraser() {
        // First limit: an eraser was already used on this checkpoint. doUseEraser sets
        // nowPassUserNum to 1, and setCurrentData resets it to 0 when the checkpoint changes.
        if (mLiveUserInfo.getNowPassUserNum() > 0) {
            LiveExchangeGiftAndUsedMsgDialog _dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "橡皮擦", "道具限制", 1);

            _dialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    _dialog.dismiss();
                }
            });
            _dialog.show();
        } else if (mLiveUserInfo.getUseRubberCount() >= mActivity.getRubberNumber()) {
            // Second limit: total uses have reached the activity's rubberNumber cap. For example,
            // a cap of 2 with 2 used shows this limit dialog instead of sending a request.
            LiveExchangeGiftAndUsedMsgDialog _dialog = new LiveExchangeGiftAndUsedMsgDialog(
                    mContext, "橡皮擦", "道具限制", mActivity.getRubberNumber());
            _dialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    _dialog.dismiss();
                }
            });
            _dialog.show();
        } else {
            // Both limits passed, so the eraser is spent through the useprop endpoint.
            doUseEraser();
        }
    }

    @Override
    protected void initListener() {
        hiddenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls hide rather than dismiss, so the answer timer keeps running behind the
                // hidden dialog.
                hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_answer;
    }

    @Override
    protected void initData() {

    }

    /**
     * @param data1 活动数据
     * @param data2 用户数据
     * @param data3 关卡数据
     */
    public void setCurrentData(LiveActivityEntity data1, LiveUserInfo data2,
                               LiveCheckpointEntity data3) {
        // User info is stored first because both branches below read mLiveUserInfo.
        setCurrentUserInfo(data2);
        mActivity = data1;
        // Checkpoint list for this activity id, used only when no checkpoint is passed in.
        List<LiveCheckpointEntity> _checkpoints = LivePassData.getPassList(mContext,
                mActivity.getId() + "");

        if (data3 == null) {
            data3 = null;
            String _passId = data2.getPassId();
            for (int i = 0; i < _checkpoints.size(); i++) {
                LiveCheckpointEntity _entity = _checkpoints.get(i);
                int _id;
                if (_passId != null) {
                    // With no checkpoint given, the user's passId picks it: "12" matches the
                    // entity with id 12, and a null passId is treated as 0. A non-numeric passId
                    // makes Integer.parseInt throw NumberFormatException.
                    _id = Integer.parseInt(data2.getPassId());
                } else {
                    _id = 0;
                }
                if (_entity.getId() == _id) {
                    data3 = _entity;
                    break;
                }
            }
        } else {
            // 关卡传过来就是答题模式
            if (mLiveUserInfo.getPassId().equals("0")) {

                // 第一次答题
                mLiveUserInfo.setIsContinue(1);
            } else if (mActivity.getAnswerMode() == 2) {

                // 随时可以答题
                mLiveUserInfo.setIsContinue(1);
            }
            // A passed-in checkpoint always puts the user in answering state 3. isContinue is
            // forced to 1 only for a first answer (passId "0") or answer mode 2; otherwise it
            // stays as it was.
            mLiveUserInfo.setAnswerState(3);
        }

        if (data3 == null) {

            // No match found: mActivity and mLiveUserInfo are already replaced, but the dialog
            // hides and no checkpoint is set.
            Toast.makeText(mContext, "未找到关卡信息，可能活动未开始",
                    Toast.LENGTH_LONG).show();
            hide();
            return;
        }
        // 关卡变化时清空之前关卡的数据
        if (!(data3.getId() + "").equals(mLiveUserInfo.getPassId())) {
            // The stored passId is a string, so it is compared with the id as text. For example,
            // passId "5" against checkpoint 6 clears the eraser-used marker and stores "6".
            mLiveUserInfo.setNowPassUserNum(0);
            mLiveUserInfo.setPassId(data3.getId() + "");
            RL_LogUtil.writeLog(TAG, "关卡换了清空之前关卡数据");
        }

        // 初始化 布局发生变化
        setCheckpointEntity(data3, false);
        // Runs after setCheckpointEntity, so this sets the final eraser visibility: shown only
        // when the activity enables rubbers (1) and the checkpoint type is not 2.
        if (mActivity.getUseRubber() == 1 &&
                mCheckpointEntity.getType() != 2) {
            daojuLayout.setVisibility(View.VISIBLE);
        } else {
            daojuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the shared user info and refreshes the eraser count label; submit and eraser
     * responses call it again after they change counts.
     */
    public void setCurrentUserInfo(LiveUserInfo data2) {
        mLiveUserInfo = data2;

        daojuCountTextView.setText("橡皮擦 X" + mLiveUserInfo.getRubberNumber());
        RL_LogUtil.writeLog("Live_AnswerDialog", "setCurrentUserInfo" + " passID:" + mLiveUserInfo.getPassId() + " getIsContinue:" + mLiveUserInfo.getIsContinue() + " getAnswerState():" + mLiveUserInfo.getAnswerState());
    }

    /**
     * With onlyView true the question is locked and the base class closes the dialog after a
     * 5-count. With false, the timing and permission rules below decide whether the user can
     * answer.
     */
    public void setCheckpointEntity(LiveCheckpointEntity mCheckpointEntity,
                                    boolean onlyView) {
        this.mCheckpointEntity = mCheckpointEntity;

        // The field is assigned before the null check, so a null argument also clears the current
        // checkpoint.
        if (this.mCheckpointEntity == null) {
            Toast.makeText(APP.GCONTEXT, "未找到题目", Toast.LENGTH_LONG).show();
            return;
        }
        questionTextView.setText(this.mCheckpointEntity.getName());
        liveQuestionView.setItems(this.mCheckpointEntity);

        if (!onlyView) {
            //答题倒计时
            long startTime = RL_TimeUtil.timeHMSSecondStrToSecond(mCheckpointEntity.getStarttime());
            long now = System.currentTimeMillis();
            RL_LogUtil.writeLog("Live_AnswerDialog", "StartTime:" + mCheckpointEntity.getStarttime() + " now:" + RL_TimeUtil.getDateTimeFromMillisecondss(now));
            if (TextUtils.isEmpty(mCheckpointEntity.getStarttime())) {
                startTime = now;
            }
            // Remaining time is one second short of start plus countTime. With the start at now
            // minus 20000 and countTime 30, it is 30000 - 20000 - 1000 = 9000 ms. An empty start
            // time uses now, which gives countTime*1000 - 1000.
            long leftTime = (startTime + this.mCheckpointEntity.getCountTime() * 1000) - now - 1000;
            if (leftTime <= 0) {
                // Only users still in play are told time is up; all users get a locked view and a
                // 5-count close.
                if (mLiveUserInfo.getIsContinue() == 1) {
                    Toast.makeText(mContext, "答题时间已到", Toast.LENGTH_LONG).show();
                }

                countCloseDown(5, true);
                setLiveDialogCountDownListener(new BaseLiveDialog.LiveDialogCountDownListener() {

                    @Override
                    public void onFinished(boolean closed) {

                    }

                    @Override
                    public void onChange(int count) {
                        // The base class close countdown reports each count through this listener,
                        // which mirrors it into the time label.
                        timeLeftTextView.setText(count + "");
                    }
                });
                timeLeftTextView.setText("0");
                applayOnlyView(true);
                RL_LogUtil.writeLog("LiveAnswerDialog", "答题时间已经到 不让答题");
            } else {
                // An isContinue of 0 means the user dropped out earlier in the activity.
                if (mLiveUserInfo.getIsContinue() == 0) {
                    RL_LogUtil.writeLog("Live_AnswerDialog", "中断显示答题与倒计时");

                    if (mActivity != null && mActivity.getAnswerMode() == 3) {
                        //中断可以答题

                        RL_LogUtil.writeLog("Live_AnswerDialog", "中断可继续答题模式 可以编辑,提交");
                        // In mode 3 an interrupted user can still edit and submit until time runs
                        // out. autoSubmit then sends the answer as a break commit worth 0 points.
                        applayOnlyView(false);
                        countDown(leftTime);

                        if (mLiveUserInfo != null && mLiveUserInfo.getIsContinue() == 0 && mActivity.getAnswerMode() == 3) {
                            RL_LogUtil.writeLog("Live_AnswerDialog", "如果是中断可继续答题模式，并且中断了，隐藏道具与不隐藏提交");
                            // This branch hides the eraser, keeps submit visible and greys the
                            // title to mark the interrupted state.
                            daojuLayout.setVisibility(View.GONE);
                            submitButton.setVisibility(View.VISIBLE);
                            dialogTitleLayout.setBackgroundResource(R.mipmap.live_dialog_title_grey);
                        }
                    } else {
                        //不可答题
                        RL_LogUtil.writeLog("Live_AnswerDialog", "只可以看");
                        timeLeftTextView.setText("0");
                        // Other interrupted users only watch. The close countdown runs for the
                        // whole remaining seconds, for example 9000 ms gives 9.
                        countCloseDown((int) (leftTime / 1000), true);
                        setLiveDialogCountDownListener(new BaseLiveDialog.LiveDialogCountDownListener() {

                            @Override
                            public void onFinished(boolean closed) {

                            }

                            @Override
                            public void onChange(int count) {
                                timeLeftTextView.setText(count + "");
                            }
                        });
                        applayOnlyView(true);
                    }
                } else {
                    RL_LogUtil.writeLog("Live_AnswerDialog", "没有中断显示答题与倒计时");
                    // A user still in play answers normally, with the answer timer set to the
                    // remaining time.
                    applayOnlyView(false);
                    countDown(leftTime);
                }
            }

            //状态不等于答题中就不能答题
            if (mLiveUserInfo.getAnswerState() != 3 && leftTime > 0) {
                // Overrides the editable choice above when the user is not in answering state 3,
                // for example after a submit. The timer still runs, and its onFinish then shows
                // the result instead of submitting.
                applayOnlyView(true);
            }

            //多选隐藏橡皮擦
            if (mCheckpointEntity.getType() == 2) {
                // Type 2 checkpoints never show the eraser, whichever branch ran above.
                RL_LogUtil.writeLog("Live_AnswerDialog", "多选隐藏橡皮擦");
                daojuLayout.setVisibility(View.GONE);
            }
        } else {
            RL_LogUtil.writeLog("Live_AnswerDialog", "只查看模式");
            // View-only request from the caller: locked question and a 5-count close countdown,
            // with no answer timer started here.
            applayOnlyView(true);
            countCloseDown(5, true);
            setLiveDialogCountDownListener(new BaseLiveDialog.LiveDialogCountDownListener() {

                @Override
                public void onFinished(boolean closed) {

                }

                @Override
                public void onChange(int count) {
                    timeLeftTextView.setText(count + "");
                }
            });
        }

    }

    /**
     * Locks or unlocks the question view and toggles the footer together, so they never disagree.
     */
    private void applayOnlyView(boolean view) {
        liveQuestionView.setOnlyView(view);
        if (view) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void countDown(long totalTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks every second with whole seconds left. For example, 9000 ms starts the label at
        // about 9 and counts down toward 0.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                RL_LogUtil.writeLog("Live_AnswerDialog", "left:" + seconds);
                timeLeftTextView.setText(seconds + "");
            }

            @Override
            public void onFinish() {
                // State 3 means no successful submit yet, so it submits with autoSend true and the
                // response shows the result. Any other state skips the submit and shows the result
                // after the 3-second delay.
                if (mLiveUserInfo.getAnswerState() == 3) {
                    timeLeftTextView.setText("0");
                    autoSubmit(true);
                } else {
                    hide();
                    showResultDialog();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void hide() {
        // Only the single-mode result dialog is dismissed here; the answer timer is left running.
        super.hide();
        if (liveAnswerResultDialog != null) {
            liveAnswerResultDialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Builds a string of the given length from the 62 letters and digits, for example 8 characters
     * for the random request parameter in autoSubmit.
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

    private void showResultDialog() {
        RL_LogUtil.writeLog(TAG, "显示答题结果");
        // The Handler binds to the calling thread's looper; here that is the timer callback on the
        // main thread. The result appears 3000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showFinalDialog();
            }
        }, 3 * 1000);
    }

    /**
     * Chooses between the right result, a revive attempt and the wrong result, based on the stored
     * answer state.
     */
    private void showFinalDialog() {
        //答对
        if (mLiveUserInfo.getAnswerState() == 1) {
            doShowFinalDialog(false, true);
        } else {
            // 答错了，自动复活卡
            int activityMode = mActivity.getActivityMode();
            // Only the life card switch, the auto-use switch and the per-activity cap drive the
            // decision below.
            int isAutoFuhuo = mActivity.getIsAutoLifeCard();
            int useLifeCard = mActivity.getUseLifeCard();
            int maxUseLifeCardCount = mActivity.getLifeCardNumber();
            int count = mLiveUserInfo.getLifeNumber();
            count = mLiveUserInfo.getSuperLifeNumber();

            // 自动复活卡 可以使用复活卡 状态不等于未答题
            if (useLifeCard == 1 && isAutoFuhuo == 1 && mLiveUserInfo.getAnswerState() != 2) {
                // Auto revive needs life cards enabled (1), auto-use on (1) and an answer state
                // other than 2, so an unanswered question is never revived.
                RL_LogUtil.writeLog(TAG, "自动使用复活卡 && 可以使用复活卡 &&状态不等于未答题");
                // 已使用复活卡数达到最大使用复活卡数 && 没有超级复活卡
                if (!(mLiveUserInfo.getUseLifeCardCount() < maxUseLifeCardCount || mLiveUserInfo.getSuperLifeNumber() > 0)) {
                    // Gives up when the used count has reached the cap and no super card is left.
                    // For example, with a cap of 3 and 3 used, 0 super cards shows the wrong
                    // result, while 1 super card still tries a revive.
                    RL_LogUtil.writeLog(TAG, "自动使用复活卡失败，复活卡不足");
                    doShowFinalDialog(false, false);
                } else {
                    RL_LogUtil.writeLog(TAG, "已使用复活卡数小于最大使用复活卡数 && 剩余复活卡大于0");
                    // A successful revive is shown as a right answer with usedRevive true; a
                    // failed request or a failed status falls back to the wrong result.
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
     * Before showing the result, updates isContinue by answer mode. In modes 1 and 3 a user still
     * in play stays in only with answer state 1. Mode 2 always keeps the user in. A user already
     * out stays out in modes 1 and 3.
     */
    private void doShowFinalDialog(boolean usedRevive, boolean isRight) {
        if (mContext == null) {
            return;
        }
        // 只答一次
        if (mActivity.getAnswerMode() == 1 && mLiveUserInfo.getIsContinue() == 1) {
            // 答对了
            if (mLiveUserInfo.getAnswerState() == 1) {
                mLiveUserInfo.setIsContinue(1);
            } else {
                mLiveUserInfo.setIsContinue(0);
            }
        }

        // 随时答题
        if (mActivity.getAnswerMode() == 2) {
            // 答对了
            if (mLiveUserInfo.getAnswerState() == 1) {
                // Mode 2 sets the flag to 1 on either outcome.
                mLiveUserInfo.setIsContinue(1);
            } else {
                mLiveUserInfo.setIsContinue(1);
            }
        }

        // 中断后可继续答题，并且还没有中断
        if (mActivity.getAnswerMode() == 3 && mLiveUserInfo.getIsContinue() == 1) {
            // 答对了
            if (mLiveUserInfo.getAnswerState() == 1) {
                // After a successful revive the state is 1, so a revived user stays in play here.
                mLiveUserInfo.setIsContinue(1);
            } else {
                mLiveUserInfo.setIsContinue(0);
            }
        }

        if (isRight) {
            RL_LogUtil.writeLog(TAG, "显示答对弹窗");
        } else {
            RL_LogUtil.writeLog(TAG, "显示答错弹窗");
        }

        // 组队模式
        if (mActivity != null && mActivity.getActivityMode() == 2) {
            // Activity mode 2 is team play. It uses the team result dialog, and closing that
            // dialog also hides this one.
            RL_LogUtil.writeLog("", "组队模式");

            // Any earlier team result dialog is dismissed before it is replaced, so only one stays
            // open.
            if (liveTeamAnswerResultDialog != null) {
                liveTeamAnswerResultDialog.dismiss();
            }
            liveTeamAnswerResultDialog = new LiveAnswerTeamResultDialog(
                    mContext, mLiveUserInfo, mActivity, usedRevive, isRight);
            liveTeamAnswerResultDialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    liveTeamAnswerResultDialog.dismiss();
                    hide();
                }
            });
            liveTeamAnswerResultDialog.show();
            // 设置当点击查看正确结果的时候显示正确结果
            liveTeamAnswerResultDialog
                    .setOnShowResultListener(new LiveAnswerTeamResultDialog.OnShowResultListener() {

                        @Override
                        public void showResult() {
                            // The team answer dialog is built from the same shared user and
                            // activity data when the user asks to see the correct result.
                            final LiveTeamAnswerDialog dialog = new LiveTeamAnswerDialog(
                                    mContext, mLiveUserInfo, mActivity
                            );
                            dialog
                                    .setOnCloseOnclickListener(new LiveTeamAnswerDialog.onCloseOnclickListener() {
                                        @Override
                                        public void onClose() {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    });
        } else {
            // Single-player result dialog; closing it also hides this dialog.
            if (liveAnswerResultDialog != null) {
                liveAnswerResultDialog.dismiss();
            }
            liveAnswerResultDialog = new LiveAnswerResultDialog(mContext,
                    mLiveUserInfo, mActivity, usedRevive, isRight);
            liveAnswerResultDialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    liveAnswerResultDialog.dismiss();
                    hide();
                }
            });
            liveAnswerResultDialog.show();
        }
        if (mLiveUserInfo != null) {
            // Logs the final user state after the result dialog is opened.
            RL_LogUtil.writeLog(TAG, mLiveUserInfo.detail());
        }
    }


    /**
     * True only for answer mode 3 with isContinue 0. autoSubmit then sends 0 points and
     * breakCommit 1.
     */
    private boolean totalBreak() {
        boolean breaked = false;
        if (mLiveUserInfo.getIsContinue() == 0
                && mActivity.getAnswerMode() == 3) {
            // 中断可继续答题模式
            RL_LogUtil.writeLog("", "中断继续答题 终止了,不计分 不会自动使用复活卡");
            breaked = true;
        } else {
            breaked = false;
            RL_LogUtil.writeLog("", "没有终止,计分 会自动使用复活卡");
        }
        return breaked;
    }

    private void autoSubmit(boolean autoSend) {
        // Options chosen in the question view, tagged with the activity id and the current user's
        // id.
        List<LiveSubmitOptionEntity> options = liveQuestionView.getCheckedItems(mActivity.getId(), Global.getUser().getUserid());

        String isright = liveQuestionView.isRight();
        String activityId = mActivity.getId() + "";
        String passId = mCheckpointEntity.getId() + "";
        String showIndex = mCheckpointEntity.getShowindex() + "";
        // Mapping: isRight "1" gives 1, "0" gives 0, and anything else gives 2. A null or empty
        // option list forces 2 in every case, so "0" with nothing chosen gives 2.
        int answerState;

        //答对状态
        if (isright.equals("1")) {
            RL_LogUtil.writeLog(TAG, "++++++++++++答对++++++++++++");
            answerState = 1;
        } else {
            answerState = 2;
        }

        //答错状态
        if (isright.equals("0")) {
            answerState = 0;
            RL_LogUtil.writeLog(TAG, "++++++++++++答错++++++++++++");
        }

        // 状态未答题
        if (options == null || options.size() == 0) {
            RL_LogUtil.writeLog(TAG, "++++++++++++未作答++++++++++++");
            answerState = 2;
        }
        // Copied into a final local so that the response callback can store it.
        final int finalAnswerState = answerState;
        // TreeMap keeps the keys in sorted order for signing. Both userId/userid and
        // activityId/activityid spellings are sent.
        Map map = new TreeMap();
        map.put("userId", Global.getUser().getUserid());
        map.put("userid", Global.getUser().getUserid());
        map.put("activityId", activityId);
        map.put("activityid", activityId);
        map.put("passid", passId);
        map.put("isright", answerState + "");
        int rewardRule = mActivity.getRewardRule();
        map.put("rewardRule", rewardRule + "");
        map.put("answerMode", mActivity.getAnswerMode() + "");

        // 终止了 没有终止
        if (totalBreak()) {
            // A break commit sends 0 points whatever the checkpoint is worth.
            RL_LogUtil.writeLog("", "中断可继续答题模式,并且中断了");
            map.put("integral", "0");
            map.put("breakCommit", "1");
        } else {
            map.put("breakCommit", "0");
            // Mode 1 sends the activity's integral pool; other modes send the checkpoint's own
            // integral.
            if (mActivity.getAnswerMode() == 1) {
                map.put("integral", mActivity.getIntegralPool() + "");
            } else {
                map.put("integral", mCheckpointEntity.getIntegral() + "");
            }
        }

        map.put("showindex", showIndex);
        map.put("random", getRandomString(8));
        // The signature covers the map as it stands here. sign, rl_key and optionList are added
        // afterwards and are not part of it.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/savePassResult", "RL_KEY_PLACEHOLDER");
        map.put("sign", sign);

        // The query string is built before rl_key and optionList are put, so those two travel only
        // in the map given to SafePOSTJson.
        String parms = Requester.buildUrlFromMap(map);
        String url = URL.GETLIVEURL("savePassResult") + "?" + parms;
        map.put("rl_key", "RL_KEY_PLACEHOLDER");

        map.put("optionList", options);
        Requester.SafePOSTJson(url, map,
                new RDJsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e, String responseString) {
                        // A failed request leaves the answer state at 3. With autoSend, no result
                        // dialog appears.
                        RL_LogUtil.writeLog("onFailure", "onFailure");
                        Toast.makeText(APP.GCONTEXT, "答题失败",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          JSONObject object) {
                        String message = RDJsonUtils.getString(object,
                                "message", "获取活动信息失败");
                        mActivity.getAnswerMode();
                        mActivity.getAnswerMode();
                        mActivity.getAnswerMode();

                        String status = RDJsonUtils.getString(object, "status", "");
                        if (status.equals("SUCCEED")) {
                            hide();
                            // Storing the submitted state (0, 1 or 2) stops the still-running
                            // timer from submitting again; its onFinish shows the result instead.
                            mLiveUserInfo.setAnswerState(finalAnswerState);
                            RL_LogUtil.writeLog(TAG, "答题模式：" + (mActivity.getAnswerMode() == 1 ? "答错不可以继续答题" : "答错可以继续答题"));
                            RL_LogUtil.writeLog(TAG, "活动模式：" + (mActivity.getActivityMode() == 1 ? "单人模式" : "组队模式"));
                            RL_LogUtil.writeLog(TAG, "答题自动使用复活卡：" + (mActivity.getIsAutoLifeCard() == 1 ? "是" : "否"));
                        } else {
                            hide();
                            // On a failed status the data field defaults to "3". Mode 2 keeps the
                            // user in play, and data "1" marks the question as unanswered (2).
                            String error = RDJsonUtils.getString(object, "data", "3");
                            if (mActivity.getAnswerMode() == 2) {
                                mLiveUserInfo.setIsContinue(1);
                            }
                            if (error.equals("1")) {
                                mLiveUserInfo.setAnswerState(2);
                            }
                        }

                        // autoSend is true only when the timer has already run out, so the result
                        // is shown immediately, on success or failure.
                        if (autoSend) {
                            RL_LogUtil.writeLog(TAG, "未作答或者未提交到时自动提交显示结果");
                            showFinalDialog();
                        }

                        // Refreshes the eraser label from the possibly changed user info, then
                        // shows the server message.
                        setCurrentUserInfo(mLiveUserInfo);
                        Toast.makeText(APP.GCONTEXT, message,
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Waits until the checkpoint ends plus 3 seconds, then shows the result. With the start at now
     * minus 20000 and countTime 30, the delay is 30000 - 20000 + 3000 = 13000 ms.
     */
    private void afterSubmitShowResult() {

        long startTime = RL_TimeUtil.timeHMSSecondStrToSecond(mCheckpointEntity.getStarttime());
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(mCheckpointEntity.getStarttime())) {
            startTime = now;
        }
        long leftTime = (startTime + mCheckpointEntity.getCountTime() * 1000) - now + 3000;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showFinalDialog();
            }
        }, leftTime);


    }

    /**
     * Spends one revive card. A super card (type "3") is used whenever any remain, otherwise a
     * normal one (type "2"). The passId comes from the user info rather than the checkpoint.
     */
    private void autoDofuhuo(final LiveAnswerResultDialog.FuhuoCallBack fuhuoCallBack) {


        Map map = new TreeMap();
        String activityId = this.mActivity.getId() + "";
        String passId = this.mLiveUserInfo.getPassId() + "";
        map.put("userId", Global.getUser().getUserid());
        map.put("userid", Global.getUser().getUserid());
        map.put("activityId", activityId);
        map.put("passid", passId);
        map.put("passId", passId);
        boolean useSuperFuhuo = false;
        if (this.mLiveUserInfo.getSuperLifeNumber() > 0) {
            useSuperFuhuo = true;
            RL_LogUtil.writeLog(TAG, "使用超级复活卡");
        } else {
            RL_LogUtil.writeLog(TAG, "使用普通复活卡");
        }

        String type = "2";
        if (useSuperFuhuo) {
            type = "3";
        }
        map.put("type", type);
        map.put("useRubber", mActivity.getUseRubber() + "");
        map.put("rubberNumber", mActivity.getRubberNumber() + "");
        final boolean finalIsSuper = useSuperFuhuo;
        map.put("useLifeCard", mActivity.getUseLifeCard() + "");
        map.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");


        // The form parameters repeat the signed map's values and add sign and rl_key; the
        // signature is computed from the map only.
        RDRequestParams params = new RDRequestParams();
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/useprop",
                "RL_KEY_PLACEHOLDER");
        params.put("sign", sign);
        params.put("rl_key", "RL_KEY_PLACEHOLDER");
        params.put("userId", Global.getUser().getUserid());
        params.put("userid", Global.getUser().getUserid());
        params.put("activityId", activityId);
        params.put("passid", passId);
        params.put("type", type);
        params.put("passId", passId);
        params.put("useRubber", mActivity.getUseRubber() + "");
        params.put("rubberNumber", mActivity.getRubberNumber() + "");
        params.put("useLifeCard", mActivity.getUseLifeCard() + "");
        params.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");

        Requester.SafePOST(URL.GETLIVEURL("useprop"), params,
                new RDJsonHttpResponseHandler() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e, String responseString) {
                        RL_LogUtil.writeLog(TAG, "autoDofuhuo onFailure");
                        Toast.makeText(APP.GCONTEXT, "使用复活卡道具失败",
                                Toast.LENGTH_SHORT).show();
                        if (fuhuoCallBack != null) {
                            fuhuoCallBack.failed();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject object) {
                        final String message = RDJsonUtils.getString(object, "message",
                                "使用复活卡道具失败");
                        String status = RDJsonUtils.getString(object, "status", "");
                        if (status.equals("SUCCEED")) {
                            Toast.makeText(APP.GCONTEXT, message,
                                    Toast.LENGTH_SHORT).show();

                            JSONObject json = RDJsonUtils.getJSONObject(object, "data", new JSONObject());
                            // Life and rubber counts come from the response data. A missing data
                            // object falls back to an empty JSONObject before the counts are read.
                            mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(json, "lifeNumber"));
                            mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(json, "rubberNumber"));
                            if (finalIsSuper) {
                                // After a super card the super count is set to 0 rather than
                                // decremented.
                                mLiveUserInfo.setSuperLifeNumber(0);
                            }
                            // A revived user is back in play with answer state 1, which
                            // doShowFinalDialog then keeps.
                            mLiveUserInfo.setIsContinue(1);
                            mLiveUserInfo.setAnswerState(1);
                            if (fuhuoCallBack != null) {
                                fuhuoCallBack.success();
                            }
                            RL_LogUtil.writeLog(TAG, "使用复活卡可以继续答题 答对了");

                        } else {
                            // A failed status reports failure through the callback, which shows
                            // the wrong result.
                            if (fuhuoCallBack != null) {
                                fuhuoCallBack.failed();
                            }
                            Toast.makeText(APP.GCONTEXT, message,
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    /**
     * Spends an eraser (type "1") on the current checkpoint through the same signed useprop
     * request that autoDofuhuo builds.
     */
    private void doUseEraser() {

        Map map = new TreeMap();
        String activityId = this.mActivity.getId() + "";
        String passId = this.mCheckpointEntity.getId() + "";
        map.put("userId", Global.getUser().getUserid());
        map.put("userid", Global.getUser().getUserid());
        map.put("activityId", activityId);
        map.put("passid", passId);
        map.put("passId", passId);
        map.put("type", "1");
        map.put("useRubber", mActivity.getUseRubber() + "");
        map.put("rubberNumber", mActivity.getRubberNumber() + "");
        map.put("useLifeCard", mActivity.getUseLifeCard() + "");
        map.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");


        RDRequestParams params = new RDRequestParams();
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/useprop",
                "RL_KEY_PLACEHOLDER");
        params.put("sign", sign);
        params.put("rl_key", "RL_KEY_PLACEHOLDER");
        params.put("userId", Global.getUser().getUserid());
        params.put("userid", Global.getUser().getUserid());
        params.put("activityId", activityId);
        params.put("passid", passId);
        params.put("passId", passId);
        params.put("type", "1");
        params.put("useRubber", mActivity.getUseRubber() + "");
        params.put("rubberNumber", mActivity.getRubberNumber() + "");
        params.put("useLifeCard", mActivity.getUseLifeCard() + "");
        params.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");

        Requester.SafePOST(URL.GETLIVEURL("useprop"), params,
                new RDJsonHttpResponseHandler() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Throwable e, String responseString) {
                        RL_LogUtil.writeLog("onFailure", "onFailure");
                        Toast.makeText(APP.GCONTEXT, "使用道具失败",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject object) {
                        final String message = RDJsonUtils.getString(object, "message",
                                "使用道具失败");
                        String status = RDJsonUtils.getString(object, "status", "");
                        if (status.equals("SUCCEED")) {
                            Toast.makeText(APP.GCONTEXT, message,
                                    Toast.LENGTH_LONG).show();
                            JSONObject json = RDJsonUtils.getJSONObject(object, "data", new JSONObject());
                            mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(json, "lifeNumber"));
                            mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(json, "rubberNumber"));
                            // Refreshes the eraser label and applies the eraser in the question
                            // view. Setting nowPassUserNum to 1 then blocks a second use on this
                            // checkpoint.
                            setCurrentUserInfo(mLiveUserInfo);
                            liveQuestionView.useEraser();
                            mLiveUserInfo.setNowPassUserNum(1);
                        } else {

                            Toast.makeText(APP.GCONTEXT, message,
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    /**
     * Callback set by the owner of this dialog; only onRefreshTouched is invoked here.
     */
    public interface LiveAnserCallBack {
        void onRefreshTouched(String activityId, String passId, boolean refresh);

        void onAutoSubmit(String activityId, int passId, int isright);

    }


}
