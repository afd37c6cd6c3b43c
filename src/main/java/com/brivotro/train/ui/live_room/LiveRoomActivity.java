/*
 * Runs a live classroom screen together with a quiz game for non-host users. onCreate builds the
 * views and mounts a loading fragment. The router callbacks setLiveRoom and navigateToMain then
 * store the LiveRoom and mount the speaker, chat, menu and cloud-record fragments, each tied to
 * its presenter through bindVP so presenters can call back into this router. For non-host users,
 * signed HTTP requests load the user's progress and level list, pushed socket messages open
 * question, result and score dialogs, and further signed requests create, join or quit a team.
 * Fields such as liveRoom, liveUserInfo, currentActivity and teamKey carry state between these
 * paths. doReEnterRoom and onDestroy dispose the Rx subscriptions and tear fragments down before
 * the room is reloaded or left.
 */
package com.brivotro.train.ui.live_room;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.live.ui.activity.GlobalPresenter;
import com.baijiayun.live.ui.activity.LiveRoomBaseActivity;
import com.baijiayun.live.ui.activity.LiveRoomRouterListener;
import com.baijiayun.live.ui.base.BasePresenter;
import com.baijiayun.live.ui.base.BaseView;
import com.baijiayun.live.ui.base.DragFrameLayout;
import com.baijiayun.live.ui.chat.ChatFragment;
import com.baijiayun.live.ui.chat.ChatPresenter;
import com.baijiayun.live.ui.chat.MessageSendPresenter;
import com.baijiayun.live.ui.chat.MessageSentFragment;
import com.baijiayun.live.ui.chat.SDKLiveChatInfoEntity;
import com.baijiayun.live.ui.chat.preview.ChatPictureViewFragment;
import com.baijiayun.live.ui.chat.preview.ChatPictureViewPresenter;
import com.baijiayun.live.ui.chat.preview.ChatSavePicDialogFragment;
import com.baijiayun.live.ui.chat.preview.ChatSavePicDialogPresenter;
import com.baijiayun.live.ui.cloudrecord.CloudRecordFragment;
import com.baijiayun.live.ui.cloudrecord.CloudRecordPresenter;
import com.baijiayun.live.ui.error.ErrorFragment;
import com.baijiayun.live.ui.loading.LoadingFragment;
import com.baijiayun.live.ui.loading.LoadingPresenter;
import com.baijiayun.live.ui.menu.leftmenu.LeftMenuFragment;
import com.baijiayun.live.ui.menu.leftmenu.LeftMenuPresenter;
import com.baijiayun.live.ui.menu.rightbotmenu.RightBottomMenuFragment;
import com.baijiayun.live.ui.menu.rightbotmenu.RightBottomMenuPresenter;
import com.baijiayun.live.ui.menu.rightmenu.RightMenuPresenter;
import com.baijiayun.live.ui.ppt.MyPPTView;
import com.baijiayun.live.ui.rollcall.RollCallDialogFragment;
import com.baijiayun.live.ui.rollcall.RollCallDialogPresenter;
import com.baijiayun.live.ui.setting.SettingDialogFragment;
import com.baijiayun.live.ui.setting.SettingPresenter;
import com.baijiayun.live.ui.share.LPShareDialog;
import com.baijiayun.live.ui.speakerlist.AwardView;
import com.baijiayun.live.ui.speakerlist.SpeakersFragment;
import com.baijiayun.live.ui.speakerlist.SpeakersPresenter;
import com.baijiayun.live.ui.speakerlist.item.Switchable;
import com.baijiayun.live.ui.toolbox.evaluation.EvaDialogFragment;
import com.baijiayun.live.ui.toolbox.evaluation.EvaDialogPresenter;
import com.baijiayun.live.ui.toolbox.quiz.QuizDialogFragment;
import com.baijiayun.live.ui.toolbox.quiz.QuizDialogPresenter;
import com.baijiayun.live.ui.toolbox.redpacket.RedPacketFragment;
import com.baijiayun.live.ui.toolbox.redpacket.RedPacketPresenter;
import com.baijiayun.live.ui.toolbox.timer.TimerFragment;
import com.baijiayun.live.ui.toolbox.timer.TimerPresenter;
import com.baijiayun.live.ui.users.OnlineUserDialogFragment;
import com.baijiayun.live.ui.users.OnlineUserPresenter;
import com.baijiayun.live.ui.utils.DisplayUtils;
import com.baijiayun.live.ui.utils.FileUtil;
import com.baijiayun.live.ui.utils.JsonObjectUtil;
import com.baijiayun.live.ui.utils.Precondition;
import com.baijiayun.live.ui.utils.RxUtils;
import com.baijiayun.live.ui.utils.ScreenUtil;
import com.baijiayun.live.ui.utils.SignUtils;
import com.baijiayun.live.ui.viewsupport.dialog.SimpleTextDialog;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.JsonObject;
import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.TeamMember;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.entity.live.LiveChatInfoEntity;
import com.brivotro.train.entity.live.LiveCheckpointEntity;
import com.brivotro.train.entity.live.LivePassData;
import com.brivotro.train.entity.live.LiveUserInfo;
import com.brivotro.train.requester.GetLiveChatListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.live_chat_record_list.view.Live_chat_record_listFragment;
import com.brivotro.train.ui.live_room.answer.LiveAnswerDialog;
import com.brivotro.train.ui.live_room.answer.LiveCustomsScoreDialog;
import com.brivotro.train.ui.live_room.answer.LiveTopicSummaryDialog;
import com.brivotro.train.ui.live_room.answer.team.LiveGiveRebackCardDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveCreateTeamDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveGiftDialog;
import com.brivotro.train.ui.live_room.personalInfo.LivePersonalInfoDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveShareTeamDialog;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MessageEvent;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.RL_LogUtil;
import com.brivotro.train.util.RL_TimeUtil;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.WaitingDialogUtil;
import com.brivotro.train.util.websocket.MessageCenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Serves as the room router for every bound presenter, as the click handler for the people, gift,
 * chat-toggle, back and answer-state views, and as the global layout listener that resizes the
 * container when the navigation bar or soft keyboard changes.
 */
public class LiveRoomActivity extends LiveRoomBaseActivity implements LiveRoomRouterListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Permission request codes. Each is passed to requestPermissions and matched again in
     * onRequestPermissionsResult, and all but the teacher code also map to a message in
     * mapType2String. The values must stay distinct. The teacher code 0 has no message entry, so
     * mapType2String returns an empty string for it.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_PERMISSION_CAMERA_MIC = 4;
    private static final int REQUEST_CODE_PERMISSION_CAMERA_TEACHER = 0;
    private static final int REQUEST_CODE_PERMISSION_MIC = 2;
    private static final int REQUEST_CODE_PERMISSION_WRITE = 3;

    /**
     * Used twice in every game request: as the key given to GetKey.getSignCheckContentV1, and as
     * the rl_key parameter. The parameter is added only after the sign has been computed, so it is
     * never part of the signed content.
     */
    private static final String RL_KEY = "YOUR_RL_KEY";

    private ChatFragment chatFragment;
    private ChatPresenter chatPresenter;

    private CloudRecordFragment cloudRecordFragment;

    private DrawerLayout dlChat;

    private ErrorFragment errorFragment;

    private RelativeLayout flBackground;
    private FrameLayout flCloudRecord;
    private FrameLayout flError;
    private FrameLayout flLeft;
    private FrameLayout flLoading;
    private DragFrameLayout flTimer;
    private FrameLayout flRightBottom;
    private FrameLayout flSpeakers;

    private GlobalPresenter globalPresenter;

    private LoadingFragment loadingFragment;
    private LeftMenuFragment leftMenuFragment;

    private LiveRoom liveRoom;

    private Live_chat_record_listFragment live_chat_record_listFragment;

    private LPError lpError;

    /**
     * Lowest voice-call stream volume, measured once in navigateToMain. onKeyDown mutes the player
     * at or below this value and unmutes it above. It stays 0 until navigateToMain runs.
     */
    private int minVolume;

    private MaterialDialog speakInviteDlg;
    private MessageSendPresenter messageSendPresenter;
    private MessageSentFragment messageSentFragment;

    private OnlineUserDialogFragment userListFragment;
    private OnlineUserPresenter userPresenter;
    private OrientationEventListener orientationEventListener;

    private QuizDialogFragment quizFragment;
    private QuizDialogPresenter quizPresenter;

    private RightBottomMenuFragment rightBottomMenuFragment;
    private RightMenuPresenter rightMenuPresenter;

    private RollCallDialogFragment rollCallDialogFragment;
    private RollCallDialogPresenter rollCallDialogPresenter;

    private SimpleTextDialog mAuditionEndDialog;

    private SpeakersFragment speakersFragment;
    private SpeakersPresenter speakersPresenter;
    private ImageView sendMessageImageView;

    private RelativeLayout rlContainer;
    private LinearLayout messageReminderContainer;
    private LivePeopleTextView peopleNumTextView;
    private LinearLayout peopleNumLayout;
    private ImageView giftIcon;
    private ImageView noChat;
    private TextView backText;
    private ImageView personIcon;
    /**
     * Whether the background container should sit below the speakers list (true) or fill the
     * screen (false). It is kept even in portrait so that a later rotation to landscape can apply
     * it in onBackgroundContainerConfigurationChanged.
     */
    private boolean isBackgroundContainerShrink;

    private final String TAG = "Live_RoomActivity";
    /**
     * Set the first time the mobile-network dialog is shown, so later mobile-network errors from
     * the room listener only show a toast.
     */
    private boolean mobileNetworkDialogShown = false;
    private IUserModel privateChatUser;
    private RedPacketFragment mRedPacketFragment;
    private RedPacketPresenter mRedPacketPresenter;

    private WindowManager windowManager;

    private int oldRotation;
    /**
     * Holds the delayed start-up task from navigateToMain so that onDestroy can cancel it if the
     * activity dies within the delay.
     */
    private CompositeDisposable timerList = new CompositeDisposable();

    private ImageView teamIcon;

    /**
     * Mirrors the drawer open and close callbacks. onDrawerStateChanged reads it to decide which
     * Boolean tag to store once the drawer settles.
     */
    private boolean isDlchatOpen = false;

    /**
     * Partner credentials for the chat-history request in loadList. The key only feeds
     * SignUtils.createSign and is never sent as a parameter.
     */
    private String Partner_ID = "YOUR_PARTNER_ID";
    private String Partner_Key = "YOUR_PARTNER_KEY";
    private String Room_ID = "";
    /**
     * Parsed chat history, cleared on every successful response that carries a list, then
     * converted into SDK entities for the message fragment.
     */
    private List<LiveChatInfoEntity> LiveChatData = new ArrayList<>();

    private LiveActivityEntity currentActivity;

    private boolean isClearScreen;

    /**
     * Created on the first question and then reused, so later questions and refreshes update the
     * same dialog instance. onDestroy dismisses it.
     */
    LiveAnswerDialog liveAnswerDialog = null;

    /**
     * Starts as an empty object so push handlers and click handlers can read it before the server
     * replies. selectPassAndUserInfo replaces it with the parsed user state.
     */
    private LiveUserInfo liveUserInfo = new LiveUserInfo();

    private TextView answerStateText;

    private LinearLayout answerStateLayout;

    private AwardView awardView;

    private Switchable fullScreenItem;

    /**
     * Stays false until the first layout pass has been posted. onGlobalLayout ignores events
     * before then, and onCreate makes the first height calculation directly.
     */
    private boolean mLayoutComplete = false;

    /**
     * Container height last computed by onNavigationBarStatusChanged. The message fragment reads
     * it, together with the next two fields, through the getNowHightListener.
     */
    private int nowHight = 0;

    /**
     * containNavigationBarHight is the visible height measured while no soft keyboard is showing.
     * The next field is the visible height minus the virtual-key height, measured while the
     * keyboard is up.
     */
    private int containNavigationBarHight = 0;
    private int containNavigationBarAndSoftShowingHight = 0;
    /**
     * Set by activityQuestionFinished. selectPassAndUserInfo reads it to hide the answer-state
     * badge when user info arrives after the game has ended.
     */
    private boolean activityQuestionFinishedFlag = false;
    /**
     * Team key from the last getTeamInfo or createTeam response. It is passed to signOutMethod
     * from the quit confirmation.
     */
    private String teamKey = "";
    private boolean isQuestionAnswerShowing = false;

    private Disposable subscriptionOfMarquee;

    private Disposable subscriptionOfLoginConflict;

    private Disposable subscriptionOfStreamInfo;

    private Disposable subscriptionOfTeacherAbsent;

    private Disposable disposableOfMediaPublish;

    private Disposable savePictureDisposable;

    private TimerFragment timerFragment;

    /**
     * Looks up every view, wires the click listeners, and registers the LiveManager status
     * callback that drives the answer-state label. It must run before
     * onNavigationBarStatusChanged, which reads rlContainer.
     */
    private void initViews() {
        flBackground = findViewById(R.id.activity_live_room_background_container);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams lp = flBackground.getLayoutParams();
        // Fixes the background container to the full display height in pixels instead of the
        // height from the layout file. onBackgroundContainerConfigurationChanged applies the same
        // rule again on portrait.
        lp.height = getWindowManager().getDefaultDisplay().getHeight();
        flBackground.setLayoutParams(lp);
        flBackground.setBackgroundResource(R.drawable.direct_background);

        this.peopleNumLayout = findViewById(R.id.peopleNumLayout);
        this.peopleNumLayout.setOnClickListener(this);
        this.peopleNumTextView = findViewById(R.id.peopleNum);
        flSpeakers = findViewById(R.id.activity_live_room_speakers_container);
        flLeft = findViewById(R.id.activity_live_room_bottom_left);
        flLoading = findViewById(R.id.activity_live_room_loading);
        dlChat = findViewById(R.id.activity_live_room_chat_drawer);
        flError = findViewById(R.id.activity_live_room_error);
        flRightBottom = findViewById(R.id.activity_live_room_bottom_right);
        flCloudRecord = findViewById(R.id.activity_live_room_cloud_record);
        rlContainer = findViewById(R.id.activity_live_room_container);
        flTimer = findViewById(R.id.activity_dialog_timer);

        noChat = findViewById(R.id.no_chat);
        noChat.setOnClickListener(this);
        backText = findViewById(R.id.backText);
        backText.setOnClickListener(this);

        giftIcon = findViewById(R.id.giftIcon);
        giftIcon.setOnClickListener(this);

        sendMessageImageView = findViewById(R.id.sendMessageImageView);
        sendMessageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToMessageInput();
            }
        });

        personIcon = findViewById(R.id.personIcon);
        personIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonDialg();
            }
        });

        teamIcon = findViewById(R.id.teamIcon);
        teamIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入组队
                if (currentActivity != null && currentActivity.getActivityMode() == 2) {
                    getTeamInfo(false);
                } else {
                    Toast.makeText(LiveRoomActivity.this, "当前是单人模式不能组队参加", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tracks whether the chat drawer is open, and once the drawer comes to rest tags dlChat
        // with true or false so the tag reflects the settled state.
        dlChat.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //dlchat是否开启状态为true
                isDlchatOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //dlchat是否开启状态为false
                isDlchatOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // The tag is only written on STATE_IDLE, so a drag or an animation in progress
                // does not change it. Only a completed open or close does.
                if (isDlchatOpen && newState == DrawerLayout.STATE_IDLE) {
                    //辨别是否成功开启
                    dlChat.setTag(true);
                    dlChat.isDrawerOpen(Gravity.START);
                } else if (!isDlchatOpen && newState == DrawerLayout.STATE_IDLE) {
                    //辨别是否成功关闭
                    dlChat.setTag(false);
                    dlChat.isDrawerOpen(Gravity.START);
                }
            }
        });

        awardView = findViewById(R.id.award_view);

        answerStateLayout = findViewById(R.id.answerStateLayout);
        answerStateLayout.setOnClickListener(this);

        answerStateText = findViewById(R.id.answerStateText);

        // Status code 1 shows the "answering" label and any other code shows "interrupted". These
        // are the same two labels selectPassAndUserInfo sets from isContinue.
        LiveManager.shared().setLiveStateChanged(new LiveManager.LiveStateChanged() {
            @Override
            public void onStatusChanged(int code) {
                if (code == 1) {
                    answerStateText.setText("答题中");
                } else {
                    answerStateText.setText("已中断");
                }
            }
        });
    }

    /**
     * Opens the personal info dialog. It dismisses itself on close and when its gift dialog opens,
     * while the gift-close callback does nothing, so the info dialog is not shown again
     * afterwards.
     */
    public void showPersonDialg() {
        final LivePersonalInfoDialog dialog = new LivePersonalInfoDialog(this, 0, true);
        dialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        dialog.setOnGiftDialogShowListener(new LivePersonalInfoDialog.onGiftDialogShowListener() {
            @Override
            public void giftDialogShow() {
                dialog.dismiss();
            }
        });

        dialog.setOnGiftDialogCloseListener(new LivePersonalInfoDialog.onGiftDialogCloseListener() {
            @Override
            public void giftDialogClose() {

            }
        });

        dialog.show();
    }

    /**
     * Loads the user's team for the current activity and shows or refreshes the share dialog.
     * refresh=true is the silent path used after createTeam and team push messages: no waiting
     * dialog, and showLiveShareTeamDialog will not open a new dialog. currentActivity must be set.
     */
    private void getTeamInfo(final boolean refresh) {
        // A TreeMap keeps the entries sorted by key, so the content GetKey signs has a fixed order
        // no matter when entries are added.
        Map<String, Object> map = new TreeMap<>();
        if (teamKey == null || teamKey.equals("")) {

        } else {
        }
        if (!refresh) {
            showWaitingDialog("加载中");
        }
        map.put("userId", Global.getUser().getUserid());
        map.put("activityId", "" + currentActivity.getId());
        // The sign covers only userId and activityId, which are in the map at this point. rl_key
        // is added afterwards, and the whole map is then sent both as query string and as body.
        map.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/getTeamInfo", RL_KEY));
        map.put("rl_key", RL_KEY);
        Requester.SafePOSTJson(URL.GETLIVEURL("getTeamInfo") + "?" + Requester.buildUrlFromMap(map), map, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (!refresh) {
                    hiddenWaitingDialog();
                }
                try {
                    String message = RDJsonUtils.getString(response, "message", "获取队伍信息失败");
                    String status = RDJsonUtils.getString(response, "status", "");
                    // Three outcomes. SUCCEED with data: the team is parsed and shown. SUCCEED
                    // without data and with the exact "no team yet" message: the create prompt
                    // opens. Anything else: the server message is toasted, or a default failure
                    // text when it is missing.
                    if (status.equals("SUCCEED")) {
                        if (response.has("data")) {
                            JSONObject jsonObject = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                            //加入了当前团队
                            //查询当前队伍信息
                            teamKey = jsonObject.getString("teamKey");
                            String qrCode = jsonObject.getString("qrcode");
                            JSONArray members = RDJsonUtils.getJSONArray(jsonObject, "members", new JSONArray());
                            List<TeamMember> memberList = new ArrayList<>();
                            // Each array element becomes a TeamMember via analyseJson. An empty or
                            // missing members array gives an empty list, and the dialog is still
                            // shown.
                            if (members.length() > 0) {
                                for (int i = 0; i < members.length(); i++) {
                                    TeamMember teamMember = new TeamMember();
                                    teamMember.analyseJson(members.getJSONObject(i));
                                    memberList.add(teamMember);
                                }
                            }
                            showLiveShareTeamDialog(teamKey, memberList, refresh);

                        } else {
                            // This branch depends on the exact server message text. Any other
                            // message without data does nothing and shows no toast.
                            if (message.equals("当前没有组队")) {
                                showLiveCreateTeamDialog("你当前未加入队伍，是否创建");
                            }
                        }

                    } else {
                        Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
                Log.d("onFailure", "onFailure");
                if (!refresh) {
                    hiddenWaitingDialog();
                }
                Toast.makeText(LiveRoomActivity.this, "获取队伍信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // onFinish hides the waiting dialog as well, so it is cleared on both the success
                // and the failure path.
                if (!refresh) {
                    hiddenWaitingDialog();
                }
            }
        });
    }

    /**
     * Created on the first non-refresh call and reused afterwards, so later calls only reload its
     * members and key.
     */
    LiveShareTeamDialog shareTeamDialog;

    /**
     * Cases: no dialog yet and refresh, do nothing; no dialog yet and not refresh, create and
     * show; dialog exists, refresh and hidden, do nothing; otherwise reload data and show. A
     * push-driven refresh therefore only updates a team dialog that is open or has never been
     * refused.
     */
    private void showLiveShareTeamDialog(String teamKey, List<TeamMember> memberList, boolean refresh) {
        if (shareTeamDialog == null) {
            if (refresh)
                return;
            shareTeamDialog = new LiveShareTeamDialog(LiveRoomActivity.this, teamKey, memberList);

            shareTeamDialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
                @Override
                public void onClose() {
                    //关闭弹框
                    shareTeamDialog.dismiss();
                }
            });

            shareTeamDialog.setSignOutTeamListener(new LiveShareTeamDialog.signOutTeamListener() {
                @Override
                public void signOutTeam() {
                }
            });
            shareTeamDialog.show();

        } else {
            if (refresh && !shareTeamDialog.isShowing())
                return;
            shareTeamDialog.reloadData(memberList, teamKey);
            shareTeamDialog.show();
        }

    }

    //创建或退出队伍的确认框
    private void showLiveCreateTeamDialog(String titleText) {
        final LiveCreateTeamDialog dialog = new LiveCreateTeamDialog(LiveRoomActivity.this, titleText);
        dialog.setOnCloseOnclickListener(new LiveCreateTeamDialog.onCloseOnclickListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        dialog.setOnConfirmCreateTeamListener(new LiveCreateTeamDialog.onConfirmCreateTeamListener() {
            @Override
            public void confirmCreateTeam() {
                if (titleText.equals("你当前未加入队伍，是否创建")) {
                    createTeam("");
                }
                if (titleText.equals("是否退出组队")) {
                    signOutMethod(teamKey);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An empty getTeamKey creates a new team; a non-empty key joins that team and is also signed,
     * because it is put in the map before the sign. On SUCCEED the returned teamKey is stored and
     * getTeamInfo(true) refreshes an open share dialog without a waiting spinner.
     */
    private void createTeam(final String getTeamKey) {
        showWaitingDialog("加载中");
        Map<String, Object> map = new TreeMap<>();
        if (!getTeamKey.equals("")) {
            map.put("teamKey", getTeamKey);
        }
        map.put("userId", Global.getUser().getUserid());
        map.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/addTeam", RL_KEY));
        map.put("rl_key", RL_KEY);
        Requester.SafePOSTJson(URL.GETLIVEURL("addTeam") + "?" + Requester.buildUrlFromMap(map), map, new RDJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hiddenWaitingDialog();
                // The default text depends on the mode: "create failed" for an empty key and "join
                // failed" otherwise. The same choice is made in onFailure below.
                String message = RDJsonUtils.getString(response, "message", getTeamKey.equals("") ? "创建队伍失败" : "加入队伍失败");
                try {
                    String status = RDJsonUtils.getString(response, "status", "");
                    if (status.equals("SUCCEED")) {
                        if (response.has("data")) {
                            JSONObject jsonObject = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                            teamKey = jsonObject.getString("teamKey");
                        }
                        Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                        getTeamInfo(true);
                    } else {
                        Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorResponse) {
                Log.d("onFailure", "onFailure");
                hiddenWaitingDialog();
                if (getTeamKey.equals("")) {
                    Toast.makeText(LiveRoomActivity.this, "创建队伍失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LiveRoomActivity.this, "加入队伍失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                hiddenWaitingDialog();
            }
        });
    }

    /**
     * Refuses to quit with an alert once the current time is past the value RL_TimeUtil converts
     * from the activity's team end time. Otherwise it posts a signed quitTeam request for the
     * current user. currentActivity must be set.
     */
    private void signOutMethod(String key) {
        Long teamEndTime = RL_TimeUtil.timeHMSSecondStrToSecond(currentActivity.getTeamEndTime());
        //当前时间
        Long nowTime = System.currentTimeMillis();
        if (nowTime > teamEndTime) {
            new LiveAlertDialog(LiveRoomActivity.this, "组队结束，不能退出队伍").show();
        } else {
            // Uses its own WaitingDialogUtil instead of the activity helpers. All three callbacks
            // dismiss this local instance.
            final WaitingDialogUtil mWaitingDialogUtil = new WaitingDialogUtil(LiveRoomActivity.this);
            mWaitingDialogUtil.showWaitingDialog("加载中");
            Map<String, Object> map = new TreeMap<>();
            map.put("userId", Global.getUser().getUserid());
            map.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/quitTeam", RL_KEY));
            map.put("rl_key", RL_KEY);
            Requester.SafePOSTJson(URL.GETLIVEURL("quitTeam") + "?" + Requester.buildUrlFromMap(map), map, new RDJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    mWaitingDialogUtil.dismiss();
                    String message = RDJsonUtils.getString(response, "message", "退出队伍失败");
                    String status = RDJsonUtils.getString(response, "status", "");
                    // Both branches toast the server message. No local state such as teamKey or
                    // the share dialog is changed here.
                    if (status.equals("SUCCEED")) {
                        Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable e, String errorResponse) {
                    Log.d("onFailure", "onFailure");
                    mWaitingDialogUtil.dismiss();
                    Toast.makeText(LiveRoomActivity.this, "退出队伍失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    mWaitingDialogUtil.dismiss();
                }
            });
        }
    }


    /**
     * Fetches the room's chat history and hands it to the message fragment. In this class it is
     * only called from the MessageSentFragment callback, so messageSentFragment is already set.
     * Without a room id from currentActivity it toasts and stops.
     */
    public void loadList() {
        Room_ID = currentActivity.getRoomId();
        if (TextUtils.isEmpty(Room_ID)) {
            Toast.makeText(this, "未获取到房间号，无法获取聊天记录", Toast.LENGTH_SHORT).show();
            return;
        }

        // Maps holds exactly the fields that are signed with Partner_Key. The request parameters
        // repeat the same four fields and add the resulting sign.
        Map<String, String> Maps = new HashMap<>();
        Maps.put("timestamp", SignUtils.getTimestamp());
        Maps.put("partner_id", Partner_ID);
        Maps.put("room_id", Room_ID);
        Maps.put("date", RL_TimeUtil.getCurrentTime());

        RDRequestParams paramRDRequestParams = new RDRequestParams();
        paramRDRequestParams.put("partner_id", Partner_ID);
        paramRDRequestParams.put("room_id", Room_ID);
        paramRDRequestParams.put("timestamp", SignUtils.getTimestamp());
        paramRDRequestParams.put("date", RL_TimeUtil.getCurrentTime());
        paramRDRequestParams.put("sign", SignUtils.createSign(Maps, Partner_Key));
        Requester.GET(paramRDRequestParams, new GetLiveChatListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", "onSuccess");
                try {
                    if (response.has("code")) {
                        // Only code "0" with a data.list array is handled. Any other shape is
                        // ignored, and the fragment keeps whatever it showed before.
                        if ("0".equals(response.getString("code"))) {
                            if (response.has("data") && response.getJSONObject("data") != null) {
                                JSONObject jsonObject = response.getJSONObject("data");
                                if (jsonObject.has("list") && jsonObject.getJSONArray("list") != null) {
                                    JSONArray chatArray = jsonObject.getJSONArray("list");
                                    LiveChatData.clear();
                                    // An empty list still clears LiveChatData but never calls
                                    // showChatList, so the fragment is not told the history is
                                    // empty.
                                    if (chatArray.length() != 0) {
                                        for (int i = 0; i < chatArray.length(); i++) {
                                            if (chatArray.getJSONObject(i) != null) {
                                                LiveChatInfoEntity liveChatInfoEntity = new LiveChatInfoEntity();
                                                liveChatInfoEntity.analyseJson(chatArray.getJSONObject(i));
                                                LiveChatData.add(liveChatInfoEntity);
                                            }
                                        }

                                        List<SDKLiveChatInfoEntity> list = new ArrayList<>();
                                        for (int i = 0; i < LiveChatData.size(); i++) {
                                            SDKLiveChatInfoEntity sdkLiveChatInfoEntity = new SDKLiveChatInfoEntity();
                                            sdkLiveChatInfoEntity.setTime(LiveChatData.get(i).getTime());
                                            sdkLiveChatInfoEntity.setUserNumber(LiveChatData.get(i).getUserNumber());
                                            sdkLiveChatInfoEntity.setUserRole(LiveChatData.get(i).getUserRole());
                                            sdkLiveChatInfoEntity.setUserName(LiveChatData.get(i).getUserName());
                                            sdkLiveChatInfoEntity.setContent(LiveChatData.get(i).getContent());
                                            list.add(sdkLiveChatInfoEntity);
                                        }

                                        // Sorts in the reverse of SDKLiveChatInfoEntity's own
                                        // compareTo order, so that class must implement Comparable
                                        // for this call to work.
                                        Collections.sort(list, Collections.<SDKLiveChatInfoEntity>reverseOrder());

                                        messageSentFragment.showChatList(list);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Runs on every layout of the container tree. The mLayoutComplete gate skips the passes before
     * the first posted layout, because onCreate already made that first calculation itself.
     */
    @Override
    public void onGlobalLayout() {
        // 仅仅在正常监听layout变化后调用获取高度
        if (mLayoutComplete) {
            onNavigationBarStatusChanged();
        }
    }

    /**
     * Works out the container height. With the keyboard up it keeps the last height measured
     * without the keyboard, or the raw screen height in dip if none was measured, and records the
     * visible height minus the virtual keys. With the keyboard down it stores the visible frame
     * height when px2dip(virtual keys)*2/3 is below r.bottom. Example: 48*2/3=32 is below 1920, so
     * a frame with top 0 and bottom 1920 stores 1920.
     */
    private void onNavigationBarStatusChanged() {
        ScreenUtil screenUtil = new ScreenUtil(this);
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
        if (screenUtil.isSoftShowing(this)) {
            if (containNavigationBarHight != 0) {//当软键盘弹起来收起来
                lp.height = containNavigationBarHight;
            } else {                            //当软键盘一直没有弹起来时
                lp.height = DisplayUtils.px2dip(this, ScreenUtil.getRawScreenSize(this)[1]);
            }
            //当软键盘是显示状态时，记录当前view的相对屏幕上边距的可见大小
            containNavigationBarAndSoftShowingHight = r.bottom - r.top - DisplayUtils.px2dip(this, screenUtil.getVirtualKeyHeight());

        } else {
            if (DisplayUtils.px2dip(this, screenUtil.getVirtualKeyHeight()) * 2 / 3 < r.bottom) {
                containNavigationBarHight = r.bottom - r.top;
            }
            lp.height = containNavigationBarHight;
        }
        nowHight = lp.height;
        if (messageSentFragment != null) {
            // The listener is installed again on each run but reads the fields at call time, so
            // the fragment always gets the latest heights rather than a copy.
            messageSentFragment.setGetNowHightListener(new MessageSentFragment.getNowHightListener() {
                @Override
                public int getNowHight() {
                    return nowHight;
                }

                @Override
                public int getNowHightContainSoftShowingHight() {
                    return containNavigationBarAndSoftShowingHight;
                }
            });
        }
    }

    /**
     * Order matters: the layout must be set before initViews, and initViews before the height
     * calculation. The intent is read before the loading fragment so teamIcon is set first.
     * loadData runs last, after the drawer lock mode is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan mode keeps the window from resizing when the keyboard opens.
        // onNavigationBarStatusChanged then adjusts the container height itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        StatusBarCompat.setStatusBarColor(this, Color.BLACK, false);

        setContentView(R.layout.activity_live_room);

        initViews();

        onNavigationBarStatusChanged();
        //设置动态监听虚拟键改变
        rlContainer.post(new Runnable() {
            @Override
            public void run() {
                mLayoutComplete = true;
                Log.e(TAG, "content 布局完成");
            }
        });
        rlContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

        //获取当前页面传递过来的参数
        if (getIntent() != null) {
            // The caller must pass a LiveActivityEntity under "currentActivity". The log lines
            // right after it call its getters directly.
            currentActivity = (LiveActivityEntity) getIntent().getSerializableExtra("currentActivity");
            Log.d(TAG, "答题模式：" + (currentActivity.getAnswerMode() == 1 ? "答错不可以继续答题" : "答错可以继续答题"));
            Log.d(TAG, "活动模式：" + (currentActivity.getActivityMode() == 1 ? "单人模式" : "组队模式"));
            //如果当前是组队模式
            if (currentActivity != null && currentActivity.getActivityMode() == 2) {
                teamIcon.setVisibility(View.VISIBLE);
            } else {
                teamIcon.setVisibility(View.GONE);
            }
        }

        // The system only calls onConfigurationChanged on a change, so a start in landscape
        // applies the landscape layout by calling it once here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onConfigurationChanged(getResources().getConfiguration());
        }
        loadingFragment = LoadingFragment.newInstance(true);
        LoadingPresenter loadingPresenter;
        // roomId -1 selects the join-by-code loader with code, name and avatar. Otherwise the
        // loader gets roomId, sign and enterUser. doReEnterRoom repeats the same choice.
        if (roomId == -1) {
            loadingPresenter = new LoadingPresenter(loadingFragment, code, name, avatar);
        } else {
            loadingPresenter = new LoadingPresenter(loadingFragment, roomId, sign, enterUser);
        }
        bindVP(loadingFragment, loadingPresenter);
        addFragment(R.id.activity_live_room_loading, loadingFragment);


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        oldRotation = windowManager.getDefaultDisplay().getRotation();
        // Sensor events arrive very often but are ignored unless the display rotation really
        // changed. The local camera view is then invalidated so its frame is redrawn for the new
        // rotation. The catch also absorbs calls made before setLiveRoom has stored a room.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST) {
            @Override
            public void onOrientationChanged(int orientation) {
                try {
                    int newRotation = windowManager.getDefaultDisplay().getRotation();
                    if (newRotation != oldRotation) {
                        oldRotation = newRotation;
                        if (liveRoom.getRecorder().isVideoAttached()) {
                            liveRoom.getRecorder().invalidVideo();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        //默认打开聊天抽屉
        dlChat.openDrawer(Gravity.START);

        checkScreenOrientationInit();

        loadData();
    }

    /**
     * Host users (isHost == 1) only lose the answer-state badge. Everyone else loads game data and
     * registers the two socket listeners, which replace any listener set earlier on the shared
     * MessageCenter.
     */
    private void loadData() {
        if (Global.getUser().getIsHost() != 1) {
            //如果当前使用的是非主播用户
            loadAnswerData();
            MessageCenter.shared().setOnLiveMessageListener(new MessageCenter.OnMessageListener() {
                @Override
                public void onMessage(String message) {
                    handlePushMessage(message);
                    Log.e("MessageCenter", message);
                }
            });
            MessageCenter.shared().setOnTeamRefreshtMessageListener(new MessageCenter.OnMessageListener() {
                @Override
                public void onMessage(String message) {
                    handleTeamPushMessage(message);
                    Log.d("", "setOnTeamRefreshtMessageListener");
                }
            });
        } else {
            //如果用户绑定主播信息则隐藏主播答题
            answerStateLayout.setVisibility(View.GONE);
        }
    }
//学员答题

    private void loadAnswerData() {
        // Checks the host flag again because this method is also reached from the answer dialog's
        // full-reload callback. It sends the user-info request and the level-list request in
        // parallel, with no refresh toast.
        if (Global.getUser().getIsHost() != 1) {
            selectPassAndUserInfo(currentActivity.getId() + "");
            //答题状态显示
            selectPassList(currentActivity.getId() + "", false);
        }
    }


    /**
     * Parses a pushed game message and dispatches on its code. Invalid JSON becomes an empty
     * object, whose default code 0 matches no branch. Messages that arrive while the activity is
     * finishing are dropped.
     */
    private void handlePushMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
            e.printStackTrace();
        }
        int code = RDJsonUtils.getInt(jsonObject, "code", 0);
        if (isFinishing()) {
            return;
        }
        if (code == 2000) {
            Log.d(TAG, "passID:" + liveUserInfo.getPassId() + " getIsContinue:" + liveUserInfo.getIsContinue() + " getAnswerState():" + liveUserInfo.getAnswerState());
            //关卡题目等信息
            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            LiveCheckpointEntity checkpointEntity = LiveCheckpointEntity.objectFromJSONObject(data);
            // The pushed level is stored in LivePassData before the user check below, so the level
            // data stays current even when the dialog cannot be shown.
            LivePassData.updatePass(checkpointEntity, this);

            // The question dialog only opens once liveUserInfo carries a passId, as filled by
            // selectPassAndUserInfo or selectPassList. Otherwise the user is asked to retry.
            if (liveUserInfo == null || liveUserInfo.getPassId() == null) {
                Toast.makeText(this, "获取用户信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            showAnswerDialg(checkpointEntity);

            RL_LogUtil.writeLog(TAG, "学员收到 关卡题目等信息");
        } else if (code == 2001) {
            Log.d(TAG, "学员收到 关卡结果");
            //关卡结果等信息
            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            new LiveTopicSummaryDialog(this, data, currentActivity).show();
        } else if (code == 2002) {
            // The finished flag and the EventBus event are set before the score dialog is shown,
            // and RL_LogUtil sends the collected log afterwards.
            activityQuestionFinished();
            Log.d(TAG, "学员收到 整个活动结果");
            //最终分数结果
            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            //直接显示分数统计结果
            new LiveCustomsScoreDialog(this, data, null, currentActivity).show();
            RL_LogUtil.shared().sendLog();
        }
    }

    /**
     * 处理组队直播推送消息
     */
    private void handleTeamPushMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
            e.printStackTrace();
        }
        int code = RDJsonUtils.getInt(jsonObject, "code", 0);
        if (isFinishing()) {
            return;
        }

        if (code == 3000 || code == 3002) {
            String data = RDJsonUtils.getString(jsonObject, "data", "");
            // This is a substring test. A username "ann" also matches a data text that mentions
            // "joanna", and no alert appears in that case.
            if (data.contains(Global.getUser().getUsername())) {
                //本人加入战队
                Log.d("", "本人加入战队");
            } else {
                new LiveAlertDialog(LiveRoomActivity.this, data).show();
            }
            getTeamInfo(true);
        }

        if (code == 3001) {
            LiveGiveRebackCardDialog liveGiveRebackCardDialog = new LiveGiveRebackCardDialog(this);
            liveGiveRebackCardDialog.setSureOnClickListener(new LiveGiveRebackCardDialog.sureOnClickListener() {
                @Override
                public void sureOnClick() {
                    liveGiveRebackCardDialog.dismiss();
                }
            });
            liveGiveRebackCardDialog.show();
        }

        if (code == 3003) {
            String data = RDJsonUtils.getString(jsonObject, "data", "");
            new LiveAlertDialog(LiveRoomActivity.this, data).show();
        }

        if (code == 4000) {
            Toast.makeText(this, "当前活动已经结束", Toast.LENGTH_LONG).show();
            // finish goes through the override below, so an exitListener may still delay or cancel
            // the exit. The EventBus event is posted either way.
            finish();
            EventBus.getDefault().post(new MessageEvent("7777"));
        }

    }

    //活动完成,关卡答题完成
    private void activityQuestionFinished() {
        activityQuestionFinishedFlag = true;
        EventBus.getDefault().post(new MessageEvent("6666"));
    }

    /**
     * Enables the orientation listener that onPause disables. The roomLifeCycleListener callback
     * tears the room down with a new roomId and name and starts a fresh loader with no avatar. The
     * global presenter is told the app is in the foreground again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 监听屏幕旋转，判定是否横竖屏切换来 invalid 摄像头视频帧画面
        orientationEventListener.enable();
        if (roomLifeCycleListener != null) {
            roomLifeCycleListener.onResume(this, (roomId, name) -> {
                if (speakInviteDlg != null && speakInviteDlg.isShowing()) {
                    speakInviteDlg.dismiss();
                    speakInviteDlg = null;
                }
                // Fragments and views are removed before the new loading fragment is added, so the
                // new load starts on an empty container tree.
                flBackground.removeAllViews();
                removeFragment(cloudRecordFragment);
                removeFragment(leftMenuFragment);
                removeFragment(rightBottomMenuFragment);

                removeFragment(chatFragment);

                removeFragment(speakersFragment);
                removeFragment(userListFragment);
                if (errorFragment != null && errorFragment.isAdded()) {
                    removeFragment(errorFragment);
                }
                removeAllFragment();
                loadingFragment = LoadingFragment.newInstance(LiveSDK.checkTeacherUnique);
                LoadingPresenter loadingPresenter = new LoadingPresenter(loadingFragment, roomId, name, null);
                bindVP(loadingFragment, loadingPresenter);
                addFragment(R.id.activity_live_room_loading, loadingFragment);
            });
        }
        if (globalPresenter != null) { // 重新进入从后台设置为前台
            globalPresenter.switchBackstage(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 关闭监听屏幕旋转
        orientationEventListener.disable();
    }

    /**
     * Pairs with onResume: the global presenter is told the app is in the background on every
     * stop, and in the foreground on every resume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (globalPresenter != null) {
            globalPresenter.switchBackstage(true);
        }
    }

    /**
     * Landscape sets fullscreen and unlocks the chat drawer. Portrait leaves fullscreen, restores
     * a cleared screen and locks the drawer open. In both cases a visible timer is centered again,
     * and then the cloud-record, background, speakers and left-menu layouts are adjusted in that
     * order.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 横屏的时候允许从左侧边拉出聊天界面
            dlChat.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (flTimer.getVisibility() == View.VISIBLE) {
                flTimer.configurationChanged();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                flTimer.setLayoutParams(params);
            }
        } else {
            if (flTimer.getVisibility() == View.VISIBLE) {
                flTimer.configurationChanged();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                flTimer.setLayoutParams(params);
            }
            // The screen can be cleared while in landscape, so returning to portrait brings all
            // hidden elements back first.
            if (isClearScreen) {// 竖屏之前如果是清屏幕，则竖屏，显示各个元素
                unClearScreen();
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 竖屏时聊天抽屉锁定为打开状态
            dlChat.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }

        onCloudRecordConfigurationChanged(newConfig);
        onBackgroundContainerConfigurationChanged(newConfig);
        onSpeakersContainerConfigurationChanged(newConfig);
        onPPTLeftMenuConfigurationChanged(newConfig);

    }


    // 横竖屏切换时，布局调整，实际大小没有变化
    private void onCloudRecordConfigurationChanged(Configuration newConfig) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flCloudRecord.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.addRule(RelativeLayout.ABOVE, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.addRule(RelativeLayout.ABOVE, R.id.activity_live_room_center_anchor);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        }
        flCloudRecord.setLayoutParams(lp);
    }

    // 横竖屏切换时，布局调整，实际大小没有变化
    private void onSpeakersContainerConfigurationChanged(Configuration newConfig) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flSpeakers.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时隐藏云录制
            flCloudRecord.setVisibility(View.GONE);
            lp.addRule(RelativeLayout.BELOW, 0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //  如果云录制开启并且老师可见则显示云录制
            if (liveRoom != null && liveRoom.getCloudRecordStatus() && liveRoom.isTeacherOrAssistant()) {
                flCloudRecord.setVisibility(View.VISIBLE);
            } else {
                flCloudRecord.setVisibility(View.GONE);
            }
            lp.addRule(RelativeLayout.BELOW, R.id.activity_live_room_background_container);
        }
        flSpeakers.setLayoutParams(lp);
    }

    // 横竖屏切换时，背景图片区域布局调整和实际大小变化
    private void onBackgroundContainerConfigurationChanged(Configuration newConfig) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flBackground.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            if (isBackgroundContainerShrink) {
                lp.addRule(RelativeLayout.BELOW, R.id.activity_live_room_speakers_container);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            width = Math.min(width, height);
            lp.height = getWindowManager().getDefaultDisplay().getHeight();
            if (isBackgroundContainerShrink) {
                lp.addRule(RelativeLayout.BELOW, 0);
            }
        }
        flBackground.setLayoutParams(lp);
    }

    /**
     * Only portrait makes the left menu, chat and bottom-right menu visible again. Landscape
     * leaves their visibility to clearScreen and unClearScreen.
     */
    private void onPPTLeftMenuConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            flLeft.setVisibility(View.VISIBLE);
            dlChat.setVisibility(View.VISIBLE);
            flRightBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called with true by clearScreen and false by unClearScreen. Without cloud recording it does
     * nothing. In portrait it always hides the recording view, and in landscape it shows it only
     * in full screen for a teacher or assistant.
     */
    private void onRecordFullScreenConfigurationChanged(boolean isFull) {
        if (!liveRoom.getCloudRecordStatus()) { // 未开启云录制不管
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 如果在竖屏状态，不根据大小屏切换来改变云录制的展示与否
            flCloudRecord.setVisibility(View.GONE);
        } else {
            if (isFull && liveRoom != null && liveRoom.isTeacherOrAssistant()) {
                // 因为全屏，显示出云录制
                flCloudRecord.setVisibility(View.VISIBLE);
            } else {
                // 离开全屏，隐藏云录制
                flCloudRecord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Presenters reach the room only through this call. liveRoom is checked with
     * Precondition.checkNotNull first, so it must not be called before setLiveRoom.
     */
    @Override
    public LiveRoom getLiveRoom() {
        Precondition.checkNotNull(liveRoom);
        return liveRoom;
    }

    /**
     * Stores the room, records the SDK version string and installs the room error listener.
     * checkTeacherCameraPermission's result handler calls it again with the same room.
     */
    @Override
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        LPSdkVersionUtils.setSdkVersion("BJLiveUI" + "1.0");
        liveRoom.setOnLiveRoomListener(error -> {
            // Error handling by code: -34, -33 and -12 are ignored; -1 always shows its message;
            // -9 shows any message and detaches local video; -11 re-enters the room; -2 shows the
            // mobile-network hint; all other codes show their message when it is not empty.
            switch (((int) error.getCode())) {
                case -34:
                case -33:
                case -12:
                    break;
                case -1:
                    showMessage(error.getMessage());
                    break;
                case -9:
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        showMessage(error.getMessage());
                    }
                    detachLocalVideo();
                    break;
                case -11:
                    doReEnterRoom(LiveSDK.checkTeacherUnique);
                    break;
                case -2:
                    // The dialog appears at most once per activity and only in the foreground.
                    // After that, or while in the background, only the shorter toast is shown.
                    if (mobileNetworkDialogShown || !isForeground) { // 已提示过对话框或不在前台时，只弹 toast
                        showMessage(getString(R.string.live_mobile_network_hint_less));
                    } else {
                        mobileNetworkDialogShown = true;
                        try {
                            if (isFinishing()) {
                                return;
                            }
                            new MaterialDialog.Builder(this)
                                    .content(getString(R.string.live_mobile_network_hint))
                                    .positiveText(getString(R.string.live_mobile_network_confirm))
                                    .positiveColor(ContextCompat.getColor(this, R.color.live_blue))
                                    .onPositive((dialog, which) -> dialog.dismiss())
                                    .canceledOnTouchOutside(true)
                                    .build()
                                    .show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        showMessage(error.getMessage());
                    }
                    break;
            }
        });
    }

    @Override
    public void saveTeacherMediaStatus(IMediaModel teacherMedia) {
        globalPresenter.setTeacherMedia(teacherMedia);
    }

    /**
     * Stores the error for onBackPressed, which checks for code -39. Code -21 opens the kick-out
     * dialog and -40 opens a link dialog. Other codes replace the loading fragment with an
     * ErrorFragment unless an error view is already present.
     */
    @Override
    public void showError(LPError error) {
        this.lpError = error;
        if (error.getCode() == -21L) {
            showKickOutDlg(error);
            return;
        }

        // 支持打开试听结束的链接
        if (error.getCode() == -40L) {
            // The dialog is built once and kept until it is confirmed, so repeated -40 errors
            // neither stack nor rebuild it.
            if (mAuditionEndDialog == null) {
                mAuditionEndDialog = new SimpleTextDialog(this, error);
                mAuditionEndDialog.setCancelable(false);
                mAuditionEndDialog.setOnOkClickListener(linkUrl -> {
                    mAuditionEndDialog.dismiss();
                    mAuditionEndDialog = null;
                    if (!TextUtils.isEmpty(linkUrl)) {
                        if (!linkUrl.startsWith("http://") && !linkUrl.startsWith("https://")) {
                            if (!TextUtils.isEmpty(linkUrl)) {
                                linkUrl = "http://" + linkUrl;
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(linkUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                    finish();
                });
            }
            if (mAuditionEndDialog.isShowing()) {
                return;
            }
            mAuditionEndDialog.show();
            return;
        }

        // Three separate guards keep a second error view from being added: a live errorFragment,
        // two or more children in flError, or any fragment already in that container.
        if (errorFragment != null && errorFragment.isAdded()) {
            return;
        }
        if (flError.getChildCount() >= 2) {
            return;
        }
        if (findFragment(flError.getId()) != null) {
            return;
        }
        if (loadingFragment != null && loadingFragment.isAdded()) {
            removeFragment(loadingFragment);
        }
        // Codes -10, -24 and -23 share the override-error title, -48 gets the unknown-host title,
        // -39 uses the other factory overload, and every other code uses the four-argument
        // default.
        switch (((int) error.getCode())) {
            case -10:
            case -24:
            case -23:
                this.errorFragment = ErrorFragment.newInstance(getString(R.string.live_override_error), error.getMessage(), 1, shouldShowTechSupport, false);
                break;
            case -48:
                this.errorFragment = ErrorFragment.newInstance(getString(R.string.live_host_unknow), error.getMessage(), 1, shouldShowTechSupport, false);
                break;
            case -39:
                this.errorFragment = ErrorFragment.newInstance(false, 3, shouldShowTechSupport, false);
                break;
            default:
                this.errorFragment = ErrorFragment.newInstance(getString(R.string.live_override_error), error.getMessage(), 1, shouldShowTechSupport);
                break;
        }
        this.errorFragment.setRouterListener(this);
        flError.setVisibility(View.VISIBLE);
        addFragment(flError.getId(), this.errorFragment);
    }

    /**
     * Quits the room before the dialog, so the user is already out while reading the message. The
     * dialog cannot be cancelled, and confirming finishes the activity.
     */
    private void showKickOutDlg(LPError error) {
        // 被踢的时候，退出房间
        liveRoom.quitRoom();
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.live_quiz_dialog_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create();
        alertDialog.setCancelable(false);
        if (!isFinishing()) {
            alertDialog.show();
            // AlertDialog creates its buttons only when shown, so the color can only be set after
            // show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.live_blue));
        }
    }

    /**
     * Needs liveRoom to be set, as do the other room getters below that call it directly.
     */
    @Override
    public boolean isCurrentUserTeacher() {
        return liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher;
    }

    @Override
    public boolean isVideoManipulated() {
        return globalPresenter.isVideoManipulated();
    }

    @Override
    public void setVideoManipulated(boolean isVideoManipulated) {
        globalPresenter.setVideoManipulated(isVideoManipulated);
    }

    @Override
    public int getSpeakApplyStatus() {
        return rightMenuPresenter.getSpeakApplyStatus();
    }

    @Override
    public void showMessageClassEnd() {
        showMessage(getString(R.string.live_message_le, getString(R.string.lp_override_class_end)));
    }

    @Override
    public void showMessageClassStart() {
        showMessage(getString(R.string.live_message_le, getString(R.string.lp_override_class_start)));
    }

    /**
     * Four messages: whole-room versus group forbid, each for on and off.
     */
    @Override
    public void showMessageForbidAllChat(LPRoomForbidChatResult model) {
        showMessage(model.type == LPConstants.LPForbidChatType.TYPE_ALL
                ? (model.isForbid
                ? getString(R.string.string_live_uisdk_forbid_all_true)
                : getString(R.string.string_live_uisdk_forbid_all_false))
                :
                (model.isForbid
                        ? getString(R.string.string_live_uisdk_forbid_group_true)
                        : getString(R.string.string_live_uisdk_forbid_group_false)));
    }


    /**
     * Builds the teacher's "opened ..." message from the media type label and flags. Unless only
     * the mic was opened, a camera or screen-share label makes the background visible. Example:
     * video true, audio false and MainScreenShare gives "opened screen share" and a visible
     * background. The auxiliary camera never changes it.
     */
    @Override
    public void showMessageTeacherOpenAV(boolean openVideo, boolean openAudio, LPConstants.MediaSourceType type) {
        String videoType;
        if (type == LPConstants.MediaSourceType.ExtCamera) {
            videoType = "辅助摄像头";
        } else if (type == LPConstants.MediaSourceType.ExtScreenShare || type == LPConstants.MediaSourceType.MainScreenShare) {
            videoType = "屏幕分享";
        } else {
            videoType = "摄像头";
        }
        String message = "";
        if (openAudio && openVideo) {
            message = "打开了麦克风和" + videoType;
        } else if (openAudio && !openVideo) {
            message = "打开了麦克风";
        } else if (openVideo) {
            message = "打开了" + videoType;
        }
        if (!message.equals("打开了麦克风") && (videoType.equals("摄像头") || videoType.equals("屏幕分享"))) {
            flBackground.setVisibility(View.VISIBLE);
        }
        showMessage(getString(R.string.lp_override_role_teacher) + message);
    }

    /**
     * Mirrors the open case, but the final else also covers both flags being false and reports a
     * closed video source. The background is hidden for camera or screen share unless only the mic
     * was closed.
     */
    @Override
    public void showMessageTeacherCloseAV(boolean closeVideo, boolean closeAudio, LPConstants.MediaSourceType type) {
        String videoType;
        if (type == LPConstants.MediaSourceType.ExtCamera) {
            videoType = "辅助摄像头";
        } else if (type == LPConstants.MediaSourceType.ExtScreenShare || type == LPConstants.MediaSourceType.MainScreenShare) {
            videoType = "屏幕分享";
        } else {
            videoType = "摄像头";
        }
        String message = "";
        if (closeAudio && closeVideo) {
            message = "关闭了麦克风和" + videoType;
        } else if (closeAudio) {
            message = "关闭了麦克风";
        } else {
            message = "关闭了" + videoType;
        }
        if (!message.equals("关闭了麦克风") && (videoType.equals("摄像头") || videoType.equals("屏幕分享"))) {
            flBackground.setVisibility(View.GONE);
        }
        showMessage(getString(R.string.lp_override_role_teacher) + message);
    }

    @Override
    public void showMessageTeacherEnterRoom() {
        showMessage(getString(R.string.lp_override_role_teacher) + "进入了" + getString(R.string.lp_override_classroom));
    }

    @Override
    public void showMessageTeacherExitRoom() {
        showMessage(getString(R.string.lp_override_role_teacher) + "离开了" + getString(R.string.lp_override_classroom));
    }

    /**
     * Sharing needs a share listener. Once a room exists, its feature config must also allow
     * sharing.
     */
    @Override
    public boolean getVisibilityOfShareBtn() {
        if (liveRoom != null) {
            return shareListener != null && liveRoom.getFeatureConfig().isShareEnable();
        }
        return shareListener != null;
    }

    /**
     * No-op when the state is unchanged. The field is updated in either orientation, but only
     * landscape moves the background: BELOW speakers when shrinking, no rule for full size.
     * Portrait just keeps the speakers background visible.
     */
    @Override
    public void changeBackgroundContainerSize(boolean isBackgroundContainerShrink) {
        if (isBackgroundContainerShrink == this.isBackgroundContainerShrink) {
            return;
        }
        this.isBackgroundContainerShrink = isBackgroundContainerShrink;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏模式下，切换成全屏或者退回原先大小，背景布局无变化
            speakersFragment.setBackGroundVisible(true);
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flBackground.getLayoutParams();
        if (this.isBackgroundContainerShrink) { // 需要退回原先大小
            lp.addRule(RelativeLayout.BELOW, R.id.activity_live_room_speakers_container);
            speakersFragment.setBackGroundVisible(true);
        } else {  // 需要全屏
            lp.addRule(RelativeLayout.BELOW, 0);
            speakersFragment.setBackGroundVisible(false);
        }
        flBackground.setLayoutParams(lp);
    }

    /**
     * Attaches the camera when the room auto-opens it and the mic when audio is on, then shows a
     * matching tip. Example: audio on without auto camera shows the audio tip. With neither, the
     * default "all" tip is kept.
     */
    @Override
    public void showForceSpeakDlg(IMediaControlModel item) {
        LPResRoomMediaControlModel controlModel = (LPResRoomMediaControlModel) item;
        if (controlModel == null) {
            return;
        }
        if (speakersPresenter != null && getLiveRoom().getAutoOpenCameraStatus()) {
            speakersPresenter.attachVideo();
        }
        if (controlModel.isAudioOn()) {
            attachLocalAudio();
        }
        int tip = R.string.live_force_speak_tip_all;
        if (controlModel.isAudioOn() && getLiveRoom().getAutoOpenCameraStatus()) {
            tip = R.string.live_force_speak_tip_all;
        } else if (controlModel.isAudioOn()) {
            tip = R.string.live_force_speak_tip_audio;
        } else if (getLiveRoom().getAutoOpenCameraStatus()) {
            tip = R.string.live_force_speak_tip_video;
        }
        if (isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .content(tip)
                .positiveText(getString(R.string.live_i_got_it))
                .positiveColor(ContextCompat.getColor(this, R.color.live_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(true)
                .build()
                .show();
    }


    /**
     * Status 0 closes an open invite dialog. Any other status shows one non-cancelable dialog
     * unless one is already showing. Agree sends onSpeakInvite(1) and disagree sends 0.
     */
    @Override
    public void showSpeakInviteDlg(int status) {
        if (status == 0) {
            if (speakInviteDlg != null && speakInviteDlg.isShowing()) {
                speakInviteDlg.dismiss();
            }
        } else {
            if (speakInviteDlg != null && speakInviteDlg.isShowing()) {
                return;
            }
            speakInviteDlg = new MaterialDialog.Builder(this)
                    .content(R.string.live_invite_speak_tip)
                    .positiveText(getString(R.string.live_agree))
                    .negativeText(getString(R.string.live_disagree))
                    .cancelable(false)
                    .positiveColor(ContextCompat.getColor(this, R.color.live_blue))
                    .negativeColor(ContextCompat.getColor(this, R.color.live_blue))
                    .onPositive((dialog, which) -> {
                        rightMenuPresenter.onSpeakInvite(1);
                        dialog.dismiss();
                    })
                    .onNegative((dialog, which) -> {
                        rightMenuPresenter.onSpeakInvite(0);
                        dialog.dismiss();
                    })
                    .build();
            if (!isFinishing()) {
                speakInviteDlg.show();
            }
        }
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return liveRoom.getRoomType();
    }

    /**
     * Passes 1 to the left menu for WebRTC rooms and 2 otherwise.
     */
    @Override
    public void showDebugBtn() {
        if (leftMenuFragment != null) {
            if (liveRoom.isUseWebRTC()) {
                leftMenuFragment.showDebugBtn(1);
            } else {
                leftMenuFragment.showDebugBtn(2);
            }
        }
    }

    /**
     * With write permission the AV log is copied at once. Otherwise the permission request's
     * result handler performs the same copy.
     */
    @Override
    public void showCopyLogDebugPanel() {
        if (checkWriteFilePermission()) {
            showToastMessage(FileUtil.copyFile(getLiveRoom().getAVLogFilePath(), FileUtil.getSDPath()));
        }
    }

    @Override
    public void showClassSwitch() {
        showMessage(getString(R.string.live_room_switch));
    }

    /**
     * Both the sending and the display presenters are told about the change, so each reads the new
     * user through getPrivateChatUser.
     */
    @Override
    public void onPrivateChatUserChange(IUserModel user) {
        privateChatUser = user;
        if (messageSendPresenter != null) {
            messageSendPresenter.onPrivateChatUserChange();
        }
        if (chatPresenter != null) {
            chatPresenter.onPrivateChatUserChange();
        }
    }

    @Override
    public IUserModel getPrivateChatUser() {
        return privateChatUser;
    }

    @Override
    public Switchable getFullScreenItem() {
        return fullScreenItem;
    }

    /**
     * The full-screen item's view is added to fill the background container. onResume and
     * doReEnterRoom clear it with removeAllViews.
     */
    @Override
    public void setFullScreenItem(Switchable switchable) {
        fullScreenItem = switchable;
        flBackground.addView(fullScreenItem.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void switchBackToList(Switchable switchable) {
        speakersFragment.switchBackToList(switchable);
    }

    /**
     * A new non-cancelable roll-call dialog and presenter are created for each call, replacing the
     * fields.
     */
    @Override
    public void showRollCallDlg(int type, OnPhoneRollCallListener.RollCall rollCall) {
        rollCallDialogFragment = new RollCallDialogFragment();
        rollCallDialogFragment.setCancelable(false);
        rollCallDialogPresenter = new RollCallDialogPresenter(rollCallDialogFragment);
        rollCallDialogPresenter.setRollCallInfo(type, rollCall);
        bindVP(rollCallDialogFragment, rollCallDialogPresenter);
        showDialogFragment(rollCallDialogFragment);
    }

    /**
     * The presenter times out first. tempDialogFragment, kept by the base activity, is cleared
     * only if it holds the roll-call dialog.
     */
    @Override
    public void dismissRollCallDlg() {
        if (rollCallDialogPresenter != null) {
            rollCallDialogPresenter.timeOut();
        }
        if (tempDialogFragment instanceof RollCallDialogFragment) {
            tempDialogFragment = null;
        }
        removeFragment(rollCallDialogFragment);
    }

    /**
     * Any open quiz is dismissed before a new one replaces the fields. force_join 1 makes the quiz
     * forced; 0, other values, null or missing do not. Example: {"force_join":1} gives true and {}
     * gives false.
     */
    @Override
    public void onQuizStartArrived(LPJsonModel item) {
        dismissQuizDlg();
        quizFragment = new QuizDialogFragment();
        Bundle bundle = new Bundle();
        boolean isForce = JsonObjectUtil.isJsonNull(item.data, "force_join") ?
                false : JsonObjectUtil.getAsInt(item.data, "force_join") == 1;
        bundle.putBoolean("key_force_join", isForce);
        quizFragment.setArguments(bundle);
        quizFragment.setCancelable(false);
        quizPresenter = new QuizDialogPresenter(quizFragment);
        quizFragment.onStartArrived(item);
        bindVP(quizFragment, quizPresenter);
        showDialogFragment(quizFragment);
    }

    /**
     * End events without an open quiz are dropped.
     */
    @Override
    public void onQuizEndArrived(LPJsonModel item) {
        if (quizFragment == null) {
            return;
        }
        quizFragment.onEndArrived(item);
    }

    /**
     * Solutions are never forced, and unlike the start and result dialogs this one stays
     * cancelable.
     */
    @Override
    public void onQuizSolutionArrived(LPJsonModel quizSolutionItem) {
        dismissQuizDlg();
        quizFragment = new QuizDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_force_join", false);
        quizFragment.setArguments(bundle);
        quizPresenter = new QuizDialogPresenter(quizFragment);
        quizFragment.onSolutionArrived(quizSolutionItem);
        bindVP(quizFragment, quizPresenter);
        showDialogFragment(quizFragment);
    }

    @Override
    public void onQuizRes(LPJsonModel item) {
        dismissQuizDlg();
        quizFragment = new QuizDialogFragment();
        Bundle bundle = new Bundle();
        boolean isForce = JsonObjectUtil.isJsonNull(item.data, "force_join") ?
                false : JsonObjectUtil.getAsInt(item.data, "force_join") == 1;
        bundle.putBoolean("key_force_join", isForce);
        quizFragment.setArguments(bundle);
        quizFragment.setCancelable(false);
        quizPresenter = new QuizDialogPresenter(quizFragment);
        quizFragment.onQuizResArrived(item);
        bindVP(quizFragment, quizPresenter);
        showDialogFragment(quizFragment);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity's state has been
     * saved, where dismiss would throw.
     */
    @Override
    public void dismissQuizDlg() {
        if (quizFragment != null && quizFragment.isAdded() && quizFragment.isVisible()) {
            quizFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts an async
     * request and returns false, and the work continues in onRequestPermissionsResult.
     */
    @Override
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
            return false;
        }
    }

    private boolean checkCameraAndMicPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                ) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE_PERMISSION_CAMERA_MIC);
            return false;
        }
    }

    /**
     * Stores the room before asking, so the result handler can call setLiveRoom(liveRoom) and
     * navigateToMain once the camera is granted.
     */
    @Override
    public boolean checkTeacherCameraPermission(LiveRoom liveRoom) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            this.liveRoom = liveRoom;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA_TEACHER);
            return false;
        }
    }

    private boolean checkMicPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSION_MIC);
            return false;
        }
    }

    private boolean checkWriteFilePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_WRITE);
            return false;
        }
    }

    @Override
    public void attachLocalAudio() {
        if (checkMicPermission()) {
            liveRoom.getRecorder().attachAudio();
        }
    }

    private void showSystemSettingDialog(int code) {
        if (isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(getString(R.string.live_sweet_hint))
                .content(mapType2String(code))
                .positiveText(getString(R.string.live_quiz_dialog_confirm))
                .positiveColor(ContextCompat.getColor(this, R.color.live_blue))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                })
                .canceledOnTouchOutside(true)
                .build()
                .show();
    }

    /**
     * Maps a request code to its denial message. The teacher camera code 0 and unknown codes give
     * an empty string.
     */
    private String mapType2String(int code) {
        switch (code) {
            case REQUEST_CODE_PERMISSION_CAMERA:
                return getString(R.string.live_no_camera_permission);
            case REQUEST_CODE_PERMISSION_MIC:
                return getString(R.string.live_no_mic_permission);
            case REQUEST_CODE_PERMISSION_WRITE:
                return getString(R.string.live_no_write_permission);
            case REQUEST_CODE_PERMISSION_CAMERA_MIC:
                return getString(R.string.live_no_camera_mic_permission);
            default:
                return "";
        }
    }

    /**
     * Each case does nothing when grantResults is empty, which happens when the request is
     * interrupted. Results arriving after the activity is destroyed or finishing are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isDestroyed() || isFinishing()) { // 页面已销毁或正在关闭时不处理
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_CAMERA_TEACHER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setLiveRoom(liveRoom);
                    // A granted teacher camera resumes the normal entry path: error listener
                    // first, then the main room setup. A refusal leaves the room.
                    navigateToMain();
                } else if (grantResults.length > 0) {
                    showMessage("拒绝了相机授权,不能进入房间");
                    finish();
                }
                break;
            case REQUEST_CODE_PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    speakersPresenter.attachVideo();
                } else if (grantResults.length > 0) {
                    showSystemSettingDialog(REQUEST_CODE_PERMISSION_CAMERA);
                }
                break;

            case REQUEST_CODE_PERMISSION_MIC:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    liveRoom.getRecorder().attachAudio();
                } else if (grantResults.length > 0) {
                    showSystemSettingDialog(REQUEST_CODE_PERMISSION_MIC);
                }
                break;
            case REQUEST_CODE_PERMISSION_WRITE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToastMessage(FileUtil.copyFile(getLiveRoom().getAVLogFilePath(), FileUtil.getSDPath()));
                } else if (grantResults.length > 0) {
                    showSystemSettingDialog(REQUEST_CODE_PERMISSION_WRITE);
                }
                break;
            case REQUEST_CODE_PERMISSION_CAMERA_MIC:
                // Index 0 is the camera and adds 1 when denied, index 1 is the mic and adds 2. So
                // 0 means both granted, 1 camera denied, 2 mic denied and 3 both denied. The
                // granted half is still attached in the mixed cases.
                if (grantResults.length > 0) {
                    int deniedNum = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedNum += (i + 1);
                        }
                    }
                    if (deniedNum == 0) {
                        liveRoom.getRecorder().attachAudio();
                        speakersPresenter.attachVideoForce();
                    } else if (deniedNum == 1) {
                        showSystemSettingDialog(REQUEST_CODE_PERMISSION_CAMERA);
                        liveRoom.getRecorder().attachAudio();
                    } else if (deniedNum == 2) {
                        showSystemSettingDialog(REQUEST_CODE_PERMISSION_MIC);
                        speakersPresenter.attachVideoForce();
                    } else {
                        showSystemSettingDialog(REQUEST_CODE_PERMISSION_CAMERA_MIC);
                    }
                }
                break;
        }
    }
    //重新进入课堂

    @Override
    public void doReEnterRoom(boolean tecUnique) {
        if (errorFragment != null && errorFragment.isAdded()) {
            removeFragment(errorFragment);
        }
        RxUtils.dispose(subscriptionOfMarquee); // 停止跑马灯
        RxUtils.dispose(subscriptionOfLoginConflict);

        RxUtils.dispose(subscriptionOfStreamInfo);

        RxUtils.dispose(subscriptionOfTeacherAbsent);
        RxUtils.dispose(disposableOfMediaPublish);

        if (speakInviteDlg != null && speakInviteDlg.isShowing()) {
            speakInviteDlg.dismiss();
            speakInviteDlg = null;
        }

        removeFragment(userListFragment);
        removeFragment(cloudRecordFragment);
        removeFragment(leftMenuFragment);
        removeFragment(rightBottomMenuFragment);
        removeFragment(chatFragment);

        removeFragment(speakersFragment);
        if (messageSentFragment != null && messageSentFragment.isAdded()) {
            removeFragment(messageSentFragment);
        }
        if (loadingFragment != null && loadingFragment.isAdded()) {
            removeFragment(loadingFragment);
        }

        if (timerFragment != null && timerFragment.isAdded()) {
            removeFragment(timerFragment);
            timerFragment = null;
        }

        removeAllFragment();
        flBackground.removeAllViews();
        getSupportFragmentManager().executePendingTransactions();
        liveRoom.quitRoom();

        flLoading.setVisibility(View.VISIBLE);
        loadingFragment = LoadingFragment.newInstance(tecUnique);

        LoadingPresenter loadingPresenter;
        if (roomId == -1) {
            loadingPresenter = new LoadingPresenter(loadingFragment, code, name, avatar);
        } else {
            loadingPresenter = new LoadingPresenter(loadingFragment, roomId, sign, enterUser);
        }
        bindVP(loadingFragment, loadingPresenter);
        addFragment(R.id.activity_live_room_loading, loadingFragment);
    }

    /**
     * The router is set before the presenter is given to the view, so the presenter can reach this
     * activity from the view's first callbacks.
     */
    private <V extends BaseView, P extends BasePresenter> void bindVP(V v, P p) {
        p.setRouter(this);
        v.setPresenter(p);
    }

    /**
     * Mounts the room once the loader is done. It measures the minimum voice volume, watches for
     * an absent teacher, creates the global presenter and the fragments, listens for login
     * conflicts and, after 500 ms, removes the loader and starts media for the user's role.
     */
    @Override
    public void navigateToMain() {

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // Sets the voice-call volume to -1, reads back the value the system stored as
            // minVolume, then restores the previous level. A player already at that level starts
            // muted.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, -1, 0);
            minVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, 0);
            if (audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) <= minVolume) {
                liveRoom.getPlayer().mute();
            }
        }
        // A one-shot check: the subscription disposes itself after the first list of active users.
        // A student without a teacher present gets a toast and a hidden background.
        subscriptionOfTeacherAbsent = liveRoom.getSpeakQueueVM().getObservableOfActiveUsers().subscribe(new Consumer<List<IMediaModel>>() {
            @Override
            public void accept(List<IMediaModel> iMediaModelList) {
                if (!isTeacherOrAssistant() && liveRoom.getTeacherUser() == null) {
                    showMessage(getString(R.string.live_room_teacher_absent));
                    flBackground.setVisibility(View.GONE);
                } else {
                    flBackground.setVisibility(View.VISIBLE);
                }
                RxUtils.dispose(subscriptionOfTeacherAbsent);
            }
        });
        globalPresenter = new GlobalPresenter();
        globalPresenter.setRouter(this);
        globalPresenter.subscribe();

        cloudRecordFragment = new CloudRecordFragment();
        bindVP(cloudRecordFragment, new CloudRecordPresenter());
        addFragment(R.id.activity_live_room_cloud_record, cloudRecordFragment);

        leftMenuFragment = new LeftMenuFragment();
        LeftMenuPresenter presenter = new LeftMenuPresenter(leftMenuFragment);
        bindVP(leftMenuFragment, presenter);
        addFragment(R.id.activity_live_room_bottom_left, leftMenuFragment);

        speakersFragment = new SpeakersFragment();
        speakersFragment.setDisableSpeakQueuePlaceholder(disableSpeakQueuePlaceholder);
        speakersPresenter = new SpeakersPresenter(speakersFragment);
        bindVP(speakersFragment, speakersPresenter);
        addFragment(R.id.activity_live_room_background_container, speakersFragment);

        speakersFragment.liveViewGone(flBackground);

        userPresenter = new OnlineUserPresenter(peopleNumTextView);
        bindVP(peopleNumTextView, userPresenter);
        userPresenter.subscribe();

        rightBottomMenuFragment = new RightBottomMenuFragment();
        RightBottomMenuPresenter rightMenuPresenter = new RightBottomMenuPresenter(rightBottomMenuFragment);
        bindVP(rightBottomMenuFragment, rightMenuPresenter);
        addFragment(R.id.activity_live_room_bottom_right, rightBottomMenuFragment);

        chatFragment = new ChatFragment();
        chatPresenter = new ChatPresenter(chatFragment);
        bindVP(chatFragment, chatPresenter);
        addFragment(R.id.activity_live_room_chat, chatFragment);

        // 监听冲突下线事件
        RxUtils.dispose(subscriptionOfLoginConflict);
        subscriptionOfLoginConflict = getLiveRoom().getObservableOfLoginConflict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((model) -> {
                    // On a conflict, a registered listener decides whether to exit or cancel. exit
                    // calls super.finish, which skips the finish override and so skips the
                    // cloud-record and callback cleanup.
                    if (enterRoomConflictListener != null) {
                        enterRoomConflictListener.onConflict(this, model.getConflictEndType(), new LiveSDKWithUI.LPRoomExitCallback() {
                            @Override
                            public void exit() {
                                LiveRoomActivity.super.finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    } else {
                        super.finish();
                    }
                });

        if (getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            liveRoom.requestClassStart();
        }
        if (shareListener != null) {
            shareListener.getShareData(this, liveRoom.getRoomId());
        }

        // The 500 ms delay lets the room views settle before the loader goes away. Teachers
        // publish and attach mic and camera if both are granted, students go to
        // enableStudentSpeakMode, and a started class asks staff to resume cloud recording.
        // timerList lets onDestroy cancel it.
        Disposable subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    removeFragment(loadingFragment);
                    flLoading.setVisibility(View.GONE);
                    flError.setVisibility(View.GONE);
                    if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                        liveRoom.getRecorder().publish();
                        if (checkCameraAndMicPermission()) {
                            liveRoom.getRecorder().attachAudio();
                            speakersPresenter.attachVideoForce();
                        }
                    } else if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                        enableStudentSpeakMode();
                    }
                    if (getLiveRoom().isTeacherOrAssistant() && ((LiveRoomImpl) liveRoom).getRoomLoginModel().started) {
                        globalPresenter.doRequestCloudRecord();
                    }
                });
        timerList.add(subscribe);
        liveRoom.getObservableOfBroadcast()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPKVModel>() {
                    @Override
                    public void accept(LPKVModel lpkvModel) {
                        LPLogger.e(lpkvModel.key + " " + lpkvModel.value);
                    }
                });

        // Reset once the room is entered: tech support is hidden again, and checkTeacherUnique is
        // cleared after the last step so later loaders start from false.
        shouldShowTechSupport = false;

        if (!isTeacherOrAssistant()) {
            startMarqueeTape();
        }
        LiveSDK.checkTeacherUnique = false;
    }

    @Override
    public void enableStudentSpeakMode() {
    }

    /**
     * 开启跑马灯
     */
    private void startMarqueeTape() {
        String tape = liveRoom.getPartnerConfig().liveHorseLamp == null ? null : liveRoom.getPartnerConfig().liveHorseLamp.value;
        if (!TextUtils.isEmpty(liveHorseLamp)) {
            tape = liveHorseLamp;
        }
        if (TextUtils.isEmpty(tape)) {
            return;
        }
        if (subscriptionOfMarquee != null && !subscriptionOfMarquee.isDisposed()) { // 跑马灯已在运行
            return;
        }

        final String lpTape = tape;
        subscriptionOfMarquee = Observable.interval(0, liveHorseLampInterval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> showMarqueeTape(lpTape));
    }

    private void showMarqueeTape(String tape) {
    }

    @Override
    public void navigateToPPTDrawing(boolean clearPrePageStrokes) {

    }

    @Override
    public void clearPPTAllShapes() {

    }

    @Override
    public void removeAnswer() {

    }

    @Override
    public void answerStart(LPAnswerModel optionsItem) {

    }

    @Override
    public void answerEnd(boolean timeExpired) {

    }

    /**
     * Hides the chat, the left menu and the bottom-right menu, and lets the cloud-record view
     * follow full-screen rules. unClearScreen reverses each step and reopens the drawer.
     */
    @Override
    public void clearScreen() {
        // 清屏，隐藏各个元素
        dlChat.setVisibility(View.INVISIBLE);
        isClearScreen = true;
        rightBottomMenuFragment.clearScreen();
        flLeft.setVisibility(View.INVISIBLE);
        flRightBottom.setVisibility(View.INVISIBLE);
        onRecordFullScreenConfigurationChanged(true);
    }

    @Override
    public void changePage(String direction, int documentId) {

    }

    @Override
    public void switchClearScreen() {
        if (isClearScreen) {
            unClearScreen();
        } else {
            clearScreen();
        }
    }

    @Override
    public void unClearScreen() {
        dlChat.setVisibility(View.VISIBLE);
        isClearScreen = false;
        rightBottomMenuFragment.unClearScreen();
        flLeft.setVisibility(View.VISIBLE);
        flRightBottom.setVisibility(View.VISIBLE);
        onRecordFullScreenConfigurationChanged(false);
        dlChat.openDrawer(Gravity.START);
    }

    /**
     * Creates the message fragment and presenter once and reuses them. A second tap while the
     * fragment is added does nothing. The fragment's getChatList callback loads the room's history
     * through loadList.
     */
    @Override
    public void navigateToMessageInput() {
        if (messageSentFragment == null) {
            messageSentFragment = MessageSentFragment.newInstance();
            messageSentFragment.setMessageSentCallback(new MessageSentFragment.MessageSentCallback() {
                @Override
                public void getChatList() {
                    loadList();
                }

                @Override
                public void onOpen() {

                }
            });
        }
        if (messageSendPresenter == null) {
            messageSendPresenter = new MessageSendPresenter(messageSentFragment);
        }
        if (messageSentFragment.isAdded()) {
            return;
        }
        messageSendPresenter.setView(messageSentFragment);
        bindVP(messageSentFragment, messageSendPresenter);
        String userName = Global.getUser().getName();
        showChatDialogFragment(messageSentFragment, userName);
    }

    /**
     * Students lose the speaker UI. Publishing stops if active, and local video is detached for
     * every role.
     */
    @Override
    public void disableSpeakerMode() {
        if (!isTeacherOrAssistant()) {
            rightBottomMenuFragment.disableSpeakerMode();
        }
        if (getLiveRoom().getRecorder().isPublishing()) {
            getLiveRoom().getRecorder().stopPublishing();
        }
        detachLocalVideo();
    }

    @Override
    public void enableSpeakerMode() {
        rightBottomMenuFragment.enableSpeakerMode();
    }

    /**
     * Opens the share dialog only when the share listener provides a list. A chosen type is passed
     * back to the listener with this activity.
     */
    @Override
    public void navigateToShare() {
        if (shareListener != null && shareListener.setShareList() != null) {
            LPShareDialog lpShareDialog = LPShareDialog.newInstance(shareListener.setShareList());
            lpShareDialog.setListener(new LPShareDialog.LPShareClickListener() {
                @Override
                public void onShareClick(int shareType) {
                    shareListener.onShareClicked(LiveRoomActivity.this, shareType);
                }
            });
            showDialogFragment(lpShareDialog);
        }
    }


    @Override
    public void navigateToCloudRecord(boolean show) {
        if (show) {
            flCloudRecord.setVisibility(View.VISIBLE);
            showFragment(cloudRecordFragment);
        } else {
            flCloudRecord.setVisibility(View.GONE);
            hideFragment(cloudRecordFragment);
        }

    }

    @Override
    public void navigateToAnnouncement() {

    }

    @Override
    public void navigateToSetting() {
        SettingDialogFragment settingDialogFragment = SettingDialogFragment.newInstance();
        SettingPresenter settingPresenter = new SettingPresenter(settingDialogFragment);
        bindVP(settingDialogFragment, settingPresenter);
        showDialogFragment(settingDialogFragment);
    }

    @Override
    public void navigateToHelp() {

    }


    @Override
    public void navigateToUserList() {

    }

    @Override
    public void navigateToPPTWareHouse() {

    }

    @Override
    public boolean isTeacherOrAssistant() {
        return liveRoom.isTeacherOrAssistant();
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return liveRoom.isGroupTeacherOrAssistant();
    }

    @Override
    public void attachLocalVideo() {
        speakersPresenter.attachVideo();
    }

    @Override
    public void detachLocalVideo() {
        speakersPresenter.detachVideo();
    }

    /**
     * Requests the opposite orientation. Orientations other than portrait or landscape are left as
     * they are.
     */
    @Override
    public void changeScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public int getCurrentScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Returns the system auto-rotate setting, 1 when on and 0 when off. A missing setting also
     * gives 0.
     */
    @Override
    public int getSysRotationSetting() {
        int settingValue = 0;
        try {
            settingValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return settingValue;
    }

    /**
     * FULL_SENSOR follows the sensor regardless of the user lock, while FULL_USER below respects
     * the user's rotation lock.
     */
    @Override
    public void letScreenRotateItself() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void forbidScreenRotateItself() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }

    @Override
    public boolean enableAnimPPTView(boolean config) {
        return false;
    }

    @Override
    public void showBigChatPic(String url) {
        ChatPictureViewFragment fragment = ChatPictureViewFragment.newInstance(url);
        ChatPictureViewPresenter presenter = new ChatPictureViewPresenter();
        bindVP(fragment, presenter);
        showDialogFragment(fragment);
    }

    @Override
    public void sendImageMessage(String imageUrl) {
        chatPresenter.sendImageMessage(imageUrl);
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showMessage(int messageId) {
        showToastMessage(messageId);
    }

    /**
     * Image save flow: this dialog's presenter gets the bytes and, through realSaveBmpToFile,
     * reaches saveImageToGallery.
     */
    @Override
    public void showSavePicDialog(byte[] data) {
        ChatSavePicDialogFragment fragment = new ChatSavePicDialogFragment();
        bindVP(fragment, new ChatSavePicDialogPresenter(data));
        showDialogFragment(fragment);
    }

    @Override
    public void realSaveBmpToFile(byte[] picByte) {
        saveImageToGallery(picByte);
    }

    @Override
    public void doHandleErrorNothing() {
        removeFragment(errorFragment);
    }


    /**
     * Dismisses the answer dialog, cancels the pending start-up task, destroys the global
     * presenter and disposes every subscription. It clears the marquee text and quits the room
     * last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveAnswerDialog != null) {
            liveAnswerDialog.dismiss();
            liveAnswerDialog = null;
        }
        timerList.clear();
        if (globalPresenter != null) {
            globalPresenter.destroy();
            globalPresenter = null;
        }
        RxUtils.dispose(subscriptionOfMarquee); // 停止跑马灯
        RxUtils.dispose(subscriptionOfLoginConflict);

        RxUtils.dispose(subscriptionOfStreamInfo);

        RxUtils.dispose(subscriptionOfTeacherAbsent);
        RxUtils.dispose(disposableOfMediaPublish);
        LPRxUtils.dispose(savePictureDisposable);

        orientationEventListener = null;
        liveHorseLamp = null; // 清除跑马灯的设置
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
    }

    /**
     * With an exitListener, the default back path runs and leads to the finish override. Otherwise
     * a confirmation dialog asks first, and on confirm the room is quit explicitly only when the
     * last error was -39, then the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (exitListener != null) {
            super.onBackPressed();
        } else {
            if (isFinishing()) {
                return;
            }
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("确定要退出直播教室吗？")
                    .contentColor(Color.parseColor("#3D3D3E"))
                    .positiveColor(Color.parseColor("#64051a"))
                    .positiveText("退出")
                    .negativeColor(Color.parseColor("#3D3D3E"))
                    .negativeText("取消")
                    .onPositive((dialog, which) -> {
                                if (lpError != null && lpError.getCode() == -39L)
                                    getLiveRoom().quitRoom();
                                finish();
                            }
                    )
                    .onNegative((dialog, which) ->
                            dialog.dismiss()
                    )
                    .build()
                    .show();
        }
    }

    /**
     * Applies the drawer lock for the starting orientation, since onConfigurationChanged only runs
     * at startup for landscape.
     */
    private void checkScreenOrientationInit() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dlChat.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            // 竖屏时聊天抽屉锁定为打开状态
            dlChat.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }

    /**
     * Cancels any earlier save, then on the IO thread writes the bytes as a quality-100 JPEG named
     * by the current millis into the app's external folder. It also inserts a copy into the system
     * gallery and shows the file path on the main thread.
     */
    private void saveImageToGallery(byte[] picByte) {
        LPRxUtils.dispose(savePictureDisposable);
        savePictureDisposable = Observable.just(1)
                .observeOn(Schedulers.io())
                .map(integer -> {
                    // 首先保存图片
                    File appDir = new File(Environment.getExternalStorageDirectory(), "bjhl_lp_image");
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);

                    try {
                        Bitmap bmp = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                        FileOutputStream fos = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 其次把文件插入到系统图库
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    showToastMessage("图片保存在" + file.getAbsolutePath());
                });
    }

    /**
     * With an exitListener the exit waits for its callback: exit closes cloud recording, clears
     * static callbacks and finishes, while cancel keeps the activity. Without one, the activity
     * still finishes if cleanup throws.
     */
    @Override
    public void finish() {
        if (exitListener != null) {
            exitListener.onRoomExit(this, new LiveSDKWithUI.LPRoomExitCallback() {
                @Override
                public void exit() {
                    tryToCloseCloudRecord();
                    clearStaticCallback();
                    LiveRoomActivity.super.finish();

                }

                @Override
                public void cancel() {
                }
            });
        } else {
            try {
                tryToCloseCloudRecord();
                clearStaticCallback();
                super.finish();
            } catch (Exception e) {
                super.finish();
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isPrivateChat() {
        return privateChatUser != null;
    }

    /**
     * Looks the container up once. Hidden when show is false or the count is 0; otherwise it shows
     * the count at the bottom, on top of other views, and a tap scrolls the chat to its end.
     */
    @Override
    public void changeNewChatMessageReminder(boolean show, int newMsgCount) {
        if (messageReminderContainer == null) {
            messageReminderContainer = (LinearLayout) findViewById(R.id.activity_live_room_new_message_reminder_container);
        }
        if (!show || newMsgCount == 0) {
            messageReminderContainer.setVisibility(View.GONE);
            return;
        }
        messageReminderContainer.setGravity(Gravity.BOTTOM);
        messageReminderContainer.bringToFront();
        TextView newMessageReminderTextView = (TextView) findViewById(R.id.activity_live_room_new_message_reminder);
        newMessageReminderTextView.setText(getString(R.string.live_room_new_chat_message, newMsgCount));
        messageReminderContainer.setVisibility(View.VISIBLE);
        messageReminderContainer.setOnClickListener(view -> {
            if (chatFragment != null && chatFragment.isAdded()) {
                chatFragment.scrollToBottom();
            }
        });
    }

    @Override
    public void showNoSpeakers() {
        flBackground.setBackgroundResource(R.drawable.direct_background);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dlChat.getLayoutParams();
        if (layoutParams.getRules()[RelativeLayout.BELOW] == R.id.activity_live_room_background_container) {
        }
    }

    /**
     * Always builds a new timer from the given model, replacing any current one. The parameterless
     * overload below does nothing while a timer exists.
     */
    @Override
    public void showTimer(LPBJTimerModel item) {
        TimerPresenter timerPresenter = new TimerPresenter();
        timerPresenter.setRouter(this);
        timerPresenter.setTimerModel(item);
        timerFragment = new TimerFragment();
        timerPresenter.setView(timerFragment);
        bindVP(timerFragment, timerPresenter);
        flTimer.configurationChanged();
        flTimer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        flTimer.setLayoutParams(params);
        addFragment(R.id.activity_dialog_timer, timerFragment);
        showFragment(timerFragment);
    }

    @Override
    public void showTimer() {
        if (timerFragment != null) {
            return;
        }
        TimerPresenter timerPresenter = new TimerPresenter();
        timerPresenter.setRouter(this);
        timerFragment = new TimerFragment();
        timerPresenter.setView(timerFragment);
        bindVP(timerFragment, timerPresenter);
        flTimer.configurationChanged();
        flTimer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        flTimer.setLayoutParams(params);
        addFragment(R.id.activity_dialog_timer, timerFragment);
        showFragment(timerFragment);
    }

    /**
     * Only removes a timer that is still added, then hides its container and clears the field so
     * showTimer() can create one again.
     */
    @Override
    public void closeTimer() {
        if (timerFragment != null && timerFragment.isAdded()) {
            removeFragment(timerFragment);
            flTimer.setVisibility(View.GONE);
            timerFragment = null;
        }
    }

    private EvaDialogFragment evaDialogFragment;

    /**
     * Closes an open evaluation, then feeds the new dialog a message built locally with
     * message_type "class_end" so it opens in its class-end state.
     */
    @Override
    public void showEvaluation() {
        if (evaDialogFragment != null) {
            dismissEvaDialog();
        }
        evaDialogFragment = new EvaDialogFragment();
        EvaDialogPresenter evaDialogPresenter = new EvaDialogPresenter(evaDialogFragment);
        LPJsonModel lpJsonModel = new LPJsonModel();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "class_end");
        lpJsonModel.data = jsonObject;
        evaDialogFragment.onClassEnd(lpJsonModel);
        bindVP(evaDialogFragment, evaDialogPresenter);
        showDialogFragment(evaDialogFragment);
    }

    @Override
    public void dismissEvaDialog() {
        if (evaDialogFragment != null && evaDialogFragment.isAdded() && evaDialogFragment.isVisible()) {
            evaDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void setShouldShowTecSupport(boolean support) {
        shouldShowTechSupport = support;
    }


    /**
     * Starts the animation, then makes the view visible and sets the name to show.
     */
    @Override
    public void showAwardAnimation(String nickName) {
        // 奖励动画，传入昵称
        awardView.startAnim();
        awardView.setVisibility(View.VISIBLE);
        awardView.setUserName(nickName);
    }

    @Override
    public boolean isQuestionAnswerShow() {
        return isQuestionAnswerShowing;
    }

    @Override
    public void addPPTWhiteboardPage() {

    }

    @Override
    public void deletePPTWhiteboardPage(int page) {

    }

    @Override
    public boolean isPPTMax() {
        return false;
    }

    @Override
    public void updateQuickSwitchPPTMaxIndex(int maxPage) {

    }

    @Override
    public void navigateToQuickSwitchPPT(int curIndex, int maxIndex) {

    }

    @Override
    public LPConstants.LPPPTShowWay getPPTShowType() {
        return null;
    }

    @Override
    public void setPPTShowType(LPConstants.LPPPTShowWay way) {

    }

    @Override
    public void notifyPageCurrent(int index) {

    }

    @Override
    public void showQuestionAnswer(boolean isEye) {

    }

    @Override
    public MyPPTView getPPTView() {
        return null;
    }

    @Override
    public LiveRoomRouterListener getRouterListener() {
        return this;
    }

    @Override
    public void setQuestionAnswerCache(LPAnswerModel cache) {

    }

    @Override
    public void showPPTLoadErrorDialog(int pptId, String slideId) {

    }

    @Override
    public void showMorePanel(int width, int height) {

    }

    @Override
    public void showHuiyinDebugPanel() {

    }

    @Override
    public void showStreamDebugPanel() {

    }

    @Override
    public void showHavingSpeakers() {

    }

    @Override
    public boolean canStudentDraw() {
        return false;
    }

    @Override
    public void setRemarksEnable(boolean show) {

    }

    /**
     * Warns first when isContinue is 0: answer mode 3 says the answers will not score, other modes
     * say answering cannot continue. The dialog opens in both cases. The callbacks are set again
     * on each call, and a null checkpoint comes from the answer-state badge.
     */
    private void showAnswerDialg(LiveCheckpointEntity checkpointEntity) {
        if (checkpointEntity != null) {
            if (liveUserInfo.getIsContinue() == 0) {
                if (currentActivity != null && currentActivity.getAnswerMode() == 3) {
                    Toast.makeText(this, "您已中断，答题不计入积分", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "您已中断，答题不计入积分");
                } else {
                    Toast.makeText(this, "您已中断不能继续答题", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "您已中断不能继续答题");
                }
            }
        }

        if (liveAnswerDialog == null) {
            liveAnswerDialog = new LiveAnswerDialog(LiveRoomActivity.this);
        }
        Log.d(TAG, "show " + "passID:" + liveUserInfo.getPassId() + " getIsBreak:" + liveUserInfo.getIsContinue() + " getAnswerState():" + liveUserInfo.getAnswerState());
        liveAnswerDialog.show();
        liveAnswerDialog.setLiveAnserCallBack(new LiveAnswerDialog.LiveAnserCallBack() {
            @Override
            public void onAutoSubmit(String answer, int isCorrect, int isContinue) {
                if (liveUserInfo != null) {
                    liveUserInfo.setAnswerState(isCorrect);
                    liveUserInfo.setIsContinue(isContinue);
                }
            }

            @Override
            public void onRefreshTouched(String answerId, String msg, boolean isAllReload) {
                Log.d(TAG, "onRefreshTouched" + answerId + msg);
                // A full reload asks for user info and the level list again. A partial one passes
                // answerId as the id of a refresh-only level-list request.
                if (isAllReload) {
                    loadAnswerData();
                } else {
                    selectPassList(answerId, true);
                }
            }
        });
        liveAnswerDialog.setCurrentData(currentActivity, liveUserInfo, checkpointEntity);
    }

    //获得答题用户信息
    private void selectPassAndUserInfo(String activityId) {
        Map<String, Object> map = new TreeMap<>();
        map.put("userId", Global.getUser().getUserid());
        map.put("activityId", activityId != null ? activityId : "");
        map.put("answerMode", "" + currentActivity.getAnswerMode());
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/selectPassAndUserInfo", RL_KEY));
        params.put("userId", Global.getUser().getUserid());
        params.put("rl_key", RL_KEY);
        params.put("activityId", activityId);
        params.put("answerMode", currentActivity.getAnswerMode() + "");
        Requester.SafeGET(URL.GETLIVEURL("selectPassAndUserInfo"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(LiveRoomActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "获取用户信息失败");
                String status = RDJsonUtils.getString(response, "status", "");

                if (status.equals("SUCCEED")) {
                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    liveUserInfo = LiveUserInfo.objectFromJSONObject(data);

                    // passId "0" is treated as a first entry: answer state 3 and continue allowed.
                    // For other passIds, answer mode 2 always allows continuing, and a finished
                    // game hides the badge.
                    if (liveUserInfo.getPassId().equals("0")) {
                        liveUserInfo.setAnswerState(3);

                        liveUserInfo.setIsContinue(1);

                        Log.d(TAG, "首次进入");
                    } else {
                        if (currentActivity.getAnswerMode() == 2) {
                            liveUserInfo.setIsContinue(1);
                        }

                        if (activityQuestionFinishedFlag) {
                            answerStateLayout.setVisibility(View.GONE);
                        }
                    }
                    Log.e(TAG, " getIsContinue:" + liveUserInfo.getIsContinue() + " getAnswerState():" + liveUserInfo.getAnswerState());

                    if (liveAnswerDialog != null) {
                        liveAnswerDialog.setCurrentUserInfo(liveUserInfo);
                    }

                    // The badge text follows the resulting continue flag, matching the labels of
                    // the LiveManager callback.
                    if (liveUserInfo.getIsContinue() == 1) {
                        answerStateText.setText("答题中");
                    } else {
                        answerStateText.setText("已中断");
                    }

                    Log.d(TAG, "liveUserInfo：" + String.valueOf(liveUserInfo));

                    if (currentActivity != null) {
                        RL_LogUtil.writeLog(TAG, currentActivity.detail());
                    }
                    RL_LogUtil.writeLog(TAG, liveUserInfo.detail());

                } else {
                    Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //获得关卡列表
    private void selectPassList(final String activityid, final boolean isRefresh) {
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userId", Global.getUser().getUserid());
        map.put("activityId", activityid != null ? activityid : "");
        RDRequestParams params = new RDRequestParams();
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/selectPassList", RL_KEY));
        params.put("userId", Global.getUser().getUserid());
        params.put("rl_key", RL_KEY);
        params.put("activityId", activityid != null ? activityid : "");
        showWaitingDialog("加载中");
        Requester.SafeGET(URL.GETLIVEURL("selectPassList"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                Log.d("onFailure", "onFailure");
                hiddenWaitingDialog();
                Toast.makeText(LiveRoomActivity.this, "获取相关信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hiddenWaitingDialog();
                String message = RDJsonUtils.getString(response, "message", "获取相关信息失败");
                String status = RDJsonUtils.getString(response, "status", "");
                if (status.equals("SUCCEED")) {
                    LivePassData.savePassList(LiveRoomActivity.this, response, activityid);

                    List<LiveCheckpointEntity> liveCheckpointEntityList = LivePassData.passListInfo;

                    if (isRefresh) {
                        // isRefresh is only true from the answer dialog's callback, so
                        // liveAnswerDialog exists here.
                        liveAnswerDialog.setCurrentData(currentActivity, liveUserInfo, null);
                        Toast.makeText(LiveRoomActivity.this, "刷新题目成功", Toast.LENGTH_SHORT).show();
                    } else {
                        int passId = RDJsonUtils.getInt(response, "passId", 0);

                        if (liveUserInfo == null || liveUserInfo.getPassId() == null) {
                            liveUserInfo.setPassId("" + passId);
                        }
                        if (liveCheckpointEntityList != null && liveCheckpointEntityList.size() > 0) {
                            LiveCheckpointEntity liveCheckpointEntity = liveCheckpointEntityList.get(liveCheckpointEntityList.size() - 1);
                            // A reply passId of 0 together with a start time on the last level
                            // marks the whole game finished and hides the badge. Example: passId 0
                            // and a last level with a starttime string gives finished, while an
                            // empty starttime does not.
                            if (passId == 0 && !TextUtils.isEmpty(liveCheckpointEntity.getStarttime())) {
                                Log.d(TAG, "活动答题已经结束了");
                                activityQuestionFinished();
                                answerStateLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    Log.d("", "");
                } else {
                    Toast.makeText(LiveRoomActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Volume keys adjust the voice-call stream when the SDK plays through it, and the music stream
     * otherwise.
     */
    private int getStreamType() {
        return LiveSDK.getAudioOutput() ==
                LPConstants.VoiceType.VOICE_CALL ? AudioManager.STREAM_VOICE_CALL
                : AudioManager.STREAM_MUSIC;
    }

    /**
     * Consumes both volume keys and adjusts the SDK's output stream with the system volume UI. The
     * level is compared with minVolume from the voice-call stream to unmute above it and mute at
     * or below. The player calls are wrapped in try/catch, so a key press before a room exists
     * does not crash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return true;
            } else {
                audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }
            if (audioManager.getStreamVolume(getStreamType()) > minVolume) {
                // 音量高于最小值时取消静音
                try {
                    liveRoom.getPlayer().unMute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return true;
            } else {
                audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }
            if (audioManager.getStreamVolume(getStreamType()) <= minVolume) {
                try {
                    liveRoom.getPlayer().mute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing once the room has been quit. For a teacher it stops cloud recording if it is
     * on, then asks to end the class.
     */
    private void tryToCloseCloudRecord() {
        if (getLiveRoom().isQuit()) {
            return;
        }
        if (getLiveRoom() != null
                && getLiveRoom().getCurrentUser() != null
                && getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            // 如果录制了，要尝试关闭。
            if (getLiveRoom().getCloudRecordStatus()) {
                liveRoom.requestCloudRecord(false);
            }
            // 结束上课
            liveRoom.requestClassEnd();
        }
    }

    /**
     * Showing replaces any current red packet unless its presenter is grabbing one, in which case
     * the new packet is ignored. Hiding removes the fragment and unsubscribes the presenter.
     */
    @Override
    public void switchRedPacketUI(boolean show, LPRedPacketModel model) {

        if (show) {
            if (mRedPacketFragment != null) {
                if (mRedPacketPresenter.getRedPacketing()) { // 正在抢红包时不替换
                    return;
                }
                removeFragment(mRedPacketFragment);
                mRedPacketPresenter.unSubscribe();
                mRedPacketPresenter = null;
            }
            mRedPacketFragment = new RedPacketFragment();
            mRedPacketPresenter = new RedPacketPresenter(mRedPacketFragment, model);
            bindVP(mRedPacketFragment, mRedPacketPresenter);
            addFragment(R.id.activity_live_room_red_packet, mRedPacketFragment);
        } else {
            removeFragment(mRedPacketFragment);
            mRedPacketFragment = null;
            mRedPacketPresenter.unSubscribe();
            mRedPacketPresenter = null;
        }
    }

    /**
     * Tears down any current red packet and destroys its presenter. The presenter field is cleared
     * in every case.
     */
    @Override
    public void updateRedPacket() {
        if (mRedPacketFragment != null) {
            removeFragment(mRedPacketFragment);
            mRedPacketFragment = null;
            mRedPacketPresenter.destroy();
        }
        mRedPacketPresenter = null;
    }

    /**
     * Each view id is checked by its own if. Back and answer-state taps are throttled by
     * Util.allowClick(), and gift taps by the "gift" key.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backText) {
            if (!Util.allowClick()) {
                return;
            }
            onBackPressed();
        }
        if (id == R.id.giftIcon) {
            if (!Util.allowClick("gift")) {
                return;
            }
            boolean isOpen = false;
            if (currentActivity != null) {
                // The gift shop opens only when propStore is 1. A missing activity also counts as
                // closed.
                if (currentActivity.getPropStore() == 1) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            }
            if (!isOpen) {
                Toast.makeText(APP.GCONTEXT, "商城未开启", Toast.LENGTH_SHORT).show();
                return;
            }
            LiveGiftDialog liveGiftDialog = new LiveGiftDialog(LiveRoomActivity.this);
            liveGiftDialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
                @Override
                public void onClose() {

                }
            });

            liveGiftDialog.setOnExchangeCallBack(new LiveGiftDialog.OnExchangeCallBack() {
                @Override
                public void onExchange(String type, JSONObject data) {
                    // After an exchange the new life and rubber counts go into liveUserInfo and,
                    // if a question dialog exists, into that dialog.
                    liveUserInfo.setLifeNumber(RDJsonUtils.getInt(data, "lifeNumber"));
                    liveUserInfo.setRubberNumber(RDJsonUtils.getInt(data, "rubberNumber"));
                    if (liveAnswerDialog != null) {
                        liveAnswerDialog.setCurrentUserInfo(liveUserInfo);
                    }
                    Log.d(TAG, "购买道具后更新道具数量");
                }
            });
            liveGiftDialog.show();
        }
        if (id == R.id.no_chat) {
            // Toggles only visibility and the icon. The drawer's open or locked state is left
            // unchanged.
            if (dlChat.getVisibility() == View.VISIBLE) {
                dlChat.setVisibility(View.GONE);
                noChat.setImageResource(R.mipmap.live_icon_nochat);
            } else {
                dlChat.setVisibility(View.VISIBLE);
                noChat.setImageResource(R.mipmap.live_icon_chat);
            }
        }

        if (id == R.id.answerStateLayout) {
            if (!Util.allowClick()) {
                return;
            }
            // Opens the answer dialog with no checkpoint once user info carries a passId.
            // Otherwise the user is asked to retry.
            if (liveUserInfo != null && liveUserInfo.getPassId() != null) {
                showAnswerDialg(null);
            } else {
                Toast.makeText(this, "获取用户信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
