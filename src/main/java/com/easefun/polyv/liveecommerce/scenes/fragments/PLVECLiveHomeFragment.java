/*
 * Builds the overlay that sits on top of a live video and combines a chat room with a quiz and
 * team game. Chat events come in through the chatroomView callback, which is registered with the
 * presenter; each list change is posted to the handler before the adapter is touched. Quiz and
 * team data come from HTTP calls made with GLOkHttpClient and from push messages sent by
 * MessageCenter. All of this JSON is read with RDJsonUtils and shown in dialogs, and the handlers
 * share liveUserInfo, currentActivity and teamKey. init defers its work until onActivityCreated
 * has run, because it uses views bound in initView and it sets currentActivity, which the quiz and
 * team requests need.
 */
package com.easefun.polyv.liveecommerce.scenes.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyv.businesssdk.model.video.PolyvDefinitionVO;
import com.easefun.polyv.livecommon.module.data.IPLVLiveRoomDataManager;
import com.easefun.polyv.livecommon.module.data.PLVStatefulData;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVCustomGiftBean;
import com.easefun.polyv.livecommon.module.modules.chatroom.PLVSpecialTypeTag;
import com.easefun.polyv.livecommon.module.modules.chatroom.contract.IPLVChatroomContract;
import com.easefun.polyv.livecommon.module.modules.chatroom.view.PLVAbsChatroomView;
import com.easefun.polyv.livecommon.module.modules.player.PLVPlayerState;
import com.easefun.polyv.livecommon.module.utils.PLVToast;
import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.livecommon.ui.widget.PLVMessageRecyclerView;
import com.easefun.polyv.livecommon.ui.widget.itemview.PLVBaseViewData;
import com.easefun.polyv.livecommon.ui.window.PLVInputWindow;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.chatroom.PLVECChatMessageAdapter;
import com.easefun.polyv.liveecommerce.modules.chatroom.layout.PLVECChatOverLengthMessageLayout;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECChatImgScanPopupView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECChatInputWindow;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECGreetingView;
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPopupLayout2;
import com.easefun.polyv.liveecommerce.modules.live_room.LiveAlertDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.LiveManager;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.LiveAnswerDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.LiveCustomsScoreDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.LiveTopicSummaryDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.answer.team.LiveGiveRebackCardDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.MessageEvent;
import com.easefun.polyv.liveecommerce.modules.live_room.base.RL_LogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.base.RL_TimeUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.base.WaitingDialogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveCheckpointEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LivePassData;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveUserInfo;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.TeamMember;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LiveCreateTeamDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LiveGiftDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LivePersonalInfoDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LiveShareTeamDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;
import com.easefun.polyv.liveecommerce.modules.live_room.websocket.MessageCenter;
import com.easefun.polyv.liveecommerce.modules.player.widget.PLVECNetworkTipsView;
import com.easefun.polyv.liveecommerce.scenes.fragments.widget.PLVECMorePopupView;
import com.easefun.polyv.liveecommerce.scenes.fragments.widget.PLVECWatchInfoView;
import com.easefun.polyv.livescenes.chatroom.PolyvLocalMessage;
import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO;
import com.pelrinex.foundationsdk.utils.PLVAppUtils;
import com.pelrinex.foundationsdk.utils.PLVSugarUtil;
import com.pelrinex.linkmic.PLVLinkMicConstant;
import com.pelrinex.livescenes.access.PLVChannelFeature;
import com.pelrinex.livescenes.access.PLVChannelFeatureManager;
import com.pelrinex.livescenes.chatroom.send.custom.PLVCustomEvent;
import com.pelrinex.livescenes.model.interact.PLVWebviewUpdateAppStatusVO;
import com.pelrinex.socket.event.PLVBaseEvent;
import com.pelrinex.socket.event.chat.PLVChatEmotionEvent;
import com.pelrinex.socket.event.chat.PLVChatImgEvent;
import com.pelrinex.socket.event.chat.PLVChatQuoteVO;
import com.pelrinex.socket.event.chat.PLVCloseRoomEvent;
import com.pelrinex.socket.event.chat.PLVFocusModeEvent;
import com.pelrinex.socket.event.chat.PLVLikesEvent;
import com.pelrinex.socket.event.chat.PLVRewardEvent;
import com.pelrinex.socket.event.chat.PLVSpeakEvent;
import com.pelrinex.socket.event.commodity.PLVProductMenuSwitchEvent;
import com.pelrinex.socket.event.interact.PLVCallAppEvent;
import com.pelrinex.socket.event.interact.PLVNewsPushStartEvent;
import com.pelrinex.socket.event.login.PLVLoginEvent;
import com.pelrinex.socket.event.login.PLVLogoutEvent;
import com.pelrinex.socket.event.redpack.PLVRedPaperEvent;
import com.pelrinex.thirdpart.blankj.utilcode.util.ActivityUtils;
import com.pelrinex.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.pelrinex.thirdpart.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick routes taps by view id for the send text, store icon, personal icon, team icon and
 * answer-state layout. The back button and the popups install their own listeners instead.
 */
public class PLVECLiveHomeFragment extends PLVECCommonHomeFragment implements View.OnClickListener {
    //<editor-fold desc="常量">
    //视频区域的矩形
    private Rect videoViewRect;
    //当前播放器的线路、清晰度
    private int currentLinesPos;
    /**
     * Together with currentLinesPos above, holds the selected line and definition indices. Both
     * are refreshed from the listener when the player reaches PREPARED. The more popup compares
     * clicks against them so that re-selecting the current entry is not forwarded.
     */
    private int currentDefinitionPos;
    /**
     * Parsed in init from the user's param4 JSON and null until then. The team, personal-info and
     * quiz requests call currentActivity.getId() without a null check, so they must run only after
     * a successful parse.
     */
    private LiveActivityEntity currentActivity;
    //当前的直播间状态
    private boolean
            isCloseRoomStatus,
            isFocusModeStatus;
    // end 常量
    //</editor-fold>

    //<editor-fold desc="变量">
    //视图
    private PLVECWatchInfoView watchInfoLy;//观看信息布局
    /**
     * Its top edge is read by calculateLiveVideoViewRect and becomes the bottom of the video
     * rectangle.
     */
    private PLVECGreetingView greetLy;//问候布局
    /**
     * Pulling it requests older chat history. The history callbacks stop the spinner, and they
     * disable pulling once everything is loaded.
     */
    private SwipeRefreshLayout swipeLoadView;//聊天室下拉刷新控件
    private PLVMessageRecyclerView chatMsgRv;//聊天信息列表
    private TextView unreadMsgTv;//未读信息的Tv
    private TextView sendMsgTv;//"跟大家聊点什么吧~"Tv
    private ImageView giftIcon;//商城图标
    private ImageView personIcon;//个人中心按钮
    private RelativeLayout backLayout;
    private LinearLayout answerStateLayout;
    private TextView answerStateText;
    private ImageView teamIcon;//初始化组队按钮
    private PLVECChatInputWindow chatInputWindow;//聊天室输入框
    private PLVECMorePopupView morePopupView;//弹层：更多面板布局
    private PLVECChatMessageAdapter chatMessageAdapter;//消息列表Adapter
    private PLVECChatImgScanPopupView chatImgScanPopupView;//聊天图片弹窗
    private PLVECCommodityPopupLayout2 commodityPopupLayout;//弹层：商品
    private PLVECChatOverLengthMessageLayout chatOverLengthMessageLayout;//弹层：消息超长显示Tips的布局
    private PLVECNetworkTipsView networkTipsView;//网络延时较大提示的布局
    /**
     * Created on the first showAnswerDialg call and reused after that. The user-info response and
     * store exchanges push fresh LiveUserInfo into it only when it already exists.
     */
    private LiveAnswerDialog liveAnswerDialog = null;
    /**
     * Starts as an empty object, so its passId is whatever LiveUserInfo defaults to until
     * selectPassAndUserInfo replaces it. Answer dialog callbacks later overwrite answerState and
     * isContinue in place.
     */
    private LiveUserInfo liveUserInfo = new LiveUserInfo();
    /**
     * Set once by activityQuestionFinished. If user info arrives after the activity has ended,
     * selectPassAndUserInfo reads this flag and hides the answer-state layout.
     */
    private boolean activityQuestionFinishedFlag = false;
    /**
     * An empty string means no known team. The addTeam and getTeamInfo responses fill it,
     * getTeamInfo sends it only when it is non-empty, and the share dialog's sign-out resets it to
     * empty.
     */
    private String teamKey = "";
    /**
     * Built once, on the first team lookup that was not triggered by a push. After that it is only
     * reloaded with new members.
     */
    private LiveShareTeamDialog shareTeamDialog;
    //广播
    private OnViewActionListener onViewActionListener;
    //消息
    private PLVChatQuoteVO chatQuoteVO = null;
    // end 变量
    //</editor-fold>

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored in the inherited view field before initView binds every child. Every
        // later handler assumes those bindings exist.
        view = inflater.inflate(R.layout.plvec_live_page_home_fragment, null);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is told first so the host can react before the rectangle measurement and
        // the like loop start.
        if (onViewActionListener != null) {
            onViewActionListener.onViewCreated();
        }
        calculateLiveVideoViewRect();
        // Starts the ambient like loop 5 seconds after creation. After that the loop reposts
        // itself with a random 5 to 10 second gap.
        startLikeAnimationTask(5000);
        observeRewardData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //<editor-fold defaultstate="collapsed" desc="对外API">

    /**
     * 初始化API
     *
     * @param liveRoomDataManager
     */
    @Override
    public void init(final IPLVLiveRoomDataManager liveRoomDataManager) {
        // The base class stores liveRoomDataManager, which observeRewardData later reads as a
        // field.
        super.init(liveRoomDataManager);

        // Deferred because the body touches chatMessageAdapter, commodityPopupLayout and teamIcon.
        // All of these exist only after initView, and the fragment must have reached
        // onActivityCreated.
        runAfterOnActivityCreated(new Runnable() {
            @Override
            public void run() {
                // Replying to a message is allowed only when this channel supports the viewer
                // quote-reply feature. Otherwise the adapter offers no reply action.
                chatMessageAdapter.setAllowReplyMessage(
                        PLVChannelFeatureManager.onChannel(liveRoomDataManager.getConfig().getChannelId())
                                .isFeatureSupport(PLVChannelFeature.LIVE_CHATROOM_VIEWER_QUOTE_REPLY));
                commodityPopupLayout.init(liveRoomDataManager);
                try {
                    // param4 of the configured user carries the activity settings as JSON. A value
                    // that does not parse is logged and the activity stays unset.
                    String param4 = liveRoomDataManager.getConfig().getUser().getParam4();
                    // If param4 fails to parse, the JSONException handler below skips everything
                    // else. currentActivity stays null, the team icon keeps its layout visibility,
                    // and loadData never registers the push listeners.
                    JSONObject jsonObject = new JSONObject(param4);
                    currentActivity = LiveActivityEntity.objectFromJSONObject(jsonObject);
                    Log.d("ContentValues", "答题模式：" + (currentActivity.getAnswerMode() == 1 ? "答错不可以继续答题" : "答错可以继续答题"));
                    Log.d("ContentValues", "活动模式：" + (currentActivity.getActivityMode() == 1 ? "单人模式" : "组队模式"));
                    // The team entry appears only in activity mode 2, which the log line above
                    // labels as team mode. Mode 1, or no activity, hides it.
                    if (currentActivity == null || currentActivity.getActivityMode() != 2) {
                        teamIcon.setVisibility(View.GONE);
                    } else {
                        teamIcon.setVisibility(View.VISIBLE);
                    }
                    // Called only after currentActivity is set, because loadAnswerData sends its
                    // id and answer mode in the requests.
                    loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否进入连麦
     *
     * @param isInLinkMic
     */
    @Override
    public void setJoinLinkMic(boolean isInLinkMic) {//更新更多面板的连麦按钮
        morePopupView.updateJoinLinkMic(isInLinkMic);
    }


    /**
     * 设置是否进入RTC频道
     *
     * @param isJoinRTCChannel
     */
    @Override
    public void setJoinRTCChannel(boolean isJoinRTCChannel) {
        morePopupView.updateJoinRTCChannel(isJoinRTCChannel);
    }

    /**
     * 收到互动应用更改状态
     *
     * @param vo 收到的更新状态
     */
    @Override
    protected void acceptInteractStatusData(PLVWebviewUpdateAppStatusVO vo) {
        // Forwarded only once the more popup has been created.
        if (morePopupView != null)
            morePopupView.acceptInteractStatusData(vo);
    }

    /**
     * 收到互动应用进入状态
     *
     * @param list 收到的应用进入信息列表
     */
    @Override
    protected void acceptInteractEntranceData(List<PLVCallAppEvent.ValueBean.DataBean> list) {

    }

    /**
     * 更新观看人数
     */
    @Override
    protected void updateWatchCount(long onlineCount) {
        watchInfoLy.updateWatchCount(onlineCount);
    }

    /**
     * 接受到网络质量报告
     *
     * @param networkQuality 网络质量
     */
    @Override
    public void acceptNetworkQuality(PLVLinkMicConstant.NetworkQuality networkQuality) {
        networkTipsView.acceptNetworkQuality(networkQuality);
    }

    /**
     * 收到打开购物车的通知
     */
    @Override
    protected void acceptOpenCommodity() {
    }

    /**
     * 响应打开更多按钮操作
     */
    @Override
    public void showMorePopupWindow() {
        // Fakes a tap on the store icon, so onClick routes this public "more" action to
        // showLiveGiftDialog rather than to the private showMorePopupWindow(View).
        if (giftIcon != null) {//模拟点击商城图标
            giftIcon.performClick();
        }
    }

    /**
     * 是否是低延迟切换
     *
     * @param isLowLatency
     */
    @Override
    public void acceptOnLowLatencyChange(boolean isLowLatency) {
        morePopupView.updateLatencyMode(isLowLatency);
    }

    /**
     * 设置播放器状态
     *
     * @param playerState
     */
    @Override
    public void setPlayerState(PLVPlayerState playerState) {
        // On PREPARED the cached indices are refreshed from the listener, and the line and
        // definition menus are rebuilt. On NO_LIVE or LIVE_END the popups are hidden. Any other
        // state leaves the popup untouched.
        if (playerState == PLVPlayerState.PREPARED) {
            morePopupView.updatePlayStateView(View.VISIBLE);
            if (onViewActionListener != null) {
                currentLinesPos = onViewActionListener.onGetLinesPosAction();
                currentDefinitionPos = onViewActionListener.onGetDefinitionAction();
                morePopupView.updatePlayMode(onViewActionListener.onGetMediaPlayModeAction());
            }
            // The line menu receives {count, selected}. For example, a listener reporting 3 lines
            // with index 1 selected gives {3, 1}. Without a listener the menu gets one line and
            // the cached position.
            morePopupView.updateLinesView(new int[]{onViewActionListener == null ? 1 : onViewActionListener.onGetLinesCountAction(), currentLinesPos});
            // Without a listener the definition menu receives an empty pair, a null list with
            // index 0.
            morePopupView.updateDefinitionView(onViewActionListener == null ? new Pair<>(null, 0) : onViewActionListener.onShowDefinitionClick(view));
        } else if (playerState == PLVPlayerState.NO_LIVE || playerState == PLVPlayerState.LIVE_END) {
            morePopupView.hideAll();
            morePopupView.updatePlayStateView(View.GONE);
        }
    }
    // end 对外API
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="收到数据通知后的处理">
    private void acceptLoginMessage(final PLVLoginEvent loginEvent) {
        //显示问候布局
        greetLy.acceptGreetingMessage(loginEvent);
    }

    /**
     * 计算视频窗口的矩形参数
     */
    private void acceptVideoViewRectParams(int top, int bottom) {
        // Two posted measurements each supply one edge. The first call only creates the Rect. The
        // second merges with max and is the only call that notifies the listener. Example: the
        // watch-info bottom of 120 arrives first, giving (0,120,0,0). The greeting top of 900 then
        // gives (0,120,0,900), which is sent to the listener. The arrival order does not matter.
        // Left and right stay 0.
        if (videoViewRect == null) {
            videoViewRect = new Rect(0, top, 0, bottom);
        } else {
            videoViewRect = new Rect(0, Math.max(videoViewRect.top, top), 0, Math.max(videoViewRect.bottom, bottom));
            if (onViewActionListener != null) {
                onViewActionListener.onSetVideoViewRectAction(videoViewRect);
            }
        }
    }

    /**
     * 收到通知：直播间状态改变
     *
     * @param statusEvent
     */
    private void acceptCloseRoomEvent(final PLVCloseRoomEvent statusEvent) {
        // The flag is written before posting, so the UI update reads the new value together with
        // the current focus-mode flag.
        isCloseRoomStatus = statusEvent.getValue().isClosed();
        PLVAppUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateViewByRoomStatusChanged(isCloseRoomStatus);
                ToastUtils.showLong(isCloseRoomStatus ? R.string.plv_chat_toast_chatroom_close : R.string.plv_chat_toast_chatroom_open);
            }
        });
    }

    //更新直播间发言是否关闭的ui
    private void updateViewByRoomStatusChanged(boolean canClose) {
        // Speaking is allowed only when the room is open and focus mode is off. The hint text
        // gives priority to the closed state over focus mode, and both over the default prompt.
        boolean isCanSpeak = !isCloseRoomStatus && !isFocusModeStatus;
        // canClose is the flag that has just changed. If it turned on and an input window was
        // opened earlier, that window is closed. Example: focus mode opening passes true, so a
        // window that is being typed in is closed.
        if (canClose && chatInputWindow != null) {
            chatInputWindow.requestClose();
        }
        sendMsgTv.setText(isCloseRoomStatus ? "聊天室已关闭" : isFocusModeStatus ? "当前为专注模式.." : "跟大家聊点什么吧~");
        // Removing the listener makes the hint inert while speaking is blocked. Restoring it
        // routes taps back to onClick and then to showInputWindow.
        sendMsgTv.setOnClickListener(isCanSpeak ? this : null);
    }

    /**
     * 收到通知：专注模式状态改变
     *
     * @param event
     */
    private void acceptFocusModeEvent(final PLVFocusModeEvent event) {
        isFocusModeStatus = event.isOpen();
        PLVAppUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The focus flag is passed as canClose, so turning focus mode on also closes the
                // input window.
                updateViewByRoomStatusChanged(isFocusModeStatus);
                if (isFocusModeStatus) {
                    // The adapter switches to display type 3 while focus mode is on and back to
                    // type 1 when it turns off.
                    chatMessageAdapter.changeDisplayType(3);
                } else {
                    chatMessageAdapter.changeDisplayType(1);
                }
                ToastUtils.showLong(isFocusModeStatus ? R.string.plv_chat_toast_focus_mode_open : R.string.plv_chat_toast_focus_mode_close);
            }
        });
    }

    /**
     * 收到新的点赞信息
     *
     * @param likeNum
     */
    private void acceptLikesMessage(final int likeNum) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each burst is capped at 5 icons, 200 ms apart. For example, a like event with
                // count 12 schedules only 5 steps.
                startAddLoveIconTask(200, Math.min(5, likeNum));
            }
        });
    }


    /**
     * 增加聊天记录
     *
     * @param chatMessageDataList
     * @param isScrollEnd
     */
    private void addChatMessageToList(final List<PLVBaseViewData> chatMessageDataList, final boolean isScrollEnd) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list scrolls only when the adapter reports that its data actually changed.
                if (chatMessageAdapter.addDataListChanged(chatMessageDataList)) {
                    if (isScrollEnd) {
                        // Local or forced messages jump straight to the last item. Other messages
                        // pass their count to scrollToBottomOrShowMore, which is wired to the
                        // unread view in initView.
                        chatMsgRv.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
                    } else {
                        chatMsgRv.scrollToBottomOrShowMore(chatMessageDataList.size());
                    }
                }
            }
        });
    }

    private void addChatHistoryToList(final List<PLVBaseViewData<PLVBaseEvent>> chatMessageDataList, final boolean isScrollEnd) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // History is prepended. The first load after login jumps to the end. Older pages
                // scroll to position 0 so the newly inserted page is in view.
                if (chatMessageAdapter.addDataListChangedAtFirst(chatMessageDataList)) {
                    if (isScrollEnd) {
                        chatMsgRv.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
                    } else {
                        chatMsgRv.scrollToPosition(0);
                    }
                }
            }
        });
    }

    /**
     * 删除聊天信息
     *
     * @param msgId
     * @param isDeleteAll
     */
    private void removeChatMessageToList(final String msgId, final boolean isDeleteAll) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clears the whole list or removes one message by id, as the event requests.
                if (isDeleteAll) {
                    chatMessageAdapter.removeAllDataChanged();
                } else {
                    chatMessageAdapter.removeDataChanged(msgId);
                }
            }
        });
    }

    /**
     * 收到公告消息
     *
     * @param vo
     */
    private void acceptBulletinMessage(final PolyvBulletinVO vo) {
    }

    /**
     * 删除公告消息
     */
    private void removeBulletin() {
    }

    /**
     * 更新点赞信息
     *
     * @param likesCount
     */
    @Override
    protected void updateLikesInfo(String likesCount) {

    }

    /**
     * 收到积分抽奖/红包的消息
     *
     * @param pointRewardVO
     */
    private void acceptPointRewardMessage(final PLVRewardEvent pointRewardVO) {
    }
    // end 收到数据通知后的处理
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="点赞动画">

    /**
     * 开启点赞任务
     *
     * @param delayMillis
     */
    private void startAddLoveIconTask(final long delayMillis, final int addNum) {
        // Counts down by re-posting itself every delayMillis until the count drops below 1.
        // Example: addNum 3 runs at 200, 400 and 600 ms with 2, 1 and 0, and the last run returns.
        // A count of 0 or less does nothing.
        if (addNum < 1) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAddLoveIconTask(delayMillis, addNum - 1);
            }
        }, delayMillis);
    }

    /**
     * 开启点赞动画
     *
     * @param delayMillis
     */
    private void startLikeAnimationTask(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each round picks 1 to 5 icons, since nextInt(5) yields 0 to 4.
                int addIconNum = new Random().nextInt(5) + 1;
                startAddLoveIconTask(200, addIconNum);
                // The next round waits 5 to 10 seconds. For example, nextInt(6) returning 2 gives
                // 7 × 1000 = 7000 ms. The recursion never stops on its own.
                int delayTime = new Random().nextInt(6) + 5;
                startLikeAnimationTask(delayTime * 1000L);
            }
        }, delayMillis);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="点击事件">
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_msg_tv) {//点击了发送消息布局
            showInputWindow();

        } else if (id == R.id.giftIcon) {//点击商城图标
            showLiveGiftDialog();
        } else if (id == R.id.personIcon) {//点击个人中心图标
            showPersonDialg();
        } else if (id == R.id.teamIcon) {
            // Uses the same mode-2 test as the team icon's visibility, so a tap in any other mode
            // only shows a toast.
            if (currentActivity == null || currentActivity.getActivityMode() != 2) {
                Toast.makeText(getActivity(), "当前是单人模式不能组队参加", Toast.LENGTH_LONG).show();
            } else {
                getTeamInfo(false);
            }

        } else if (id == R.id.answerStateLayout) {
            // Returns early without any message when Util.allowClick returns false.
            if (!Util.allowClick())
                return;
            // The answer dialog needs a passId from the user-info request. Until that arrives, the
            // tap only shows a failure toast.
            if (liveUserInfo == null || liveUserInfo.getPassId() == null) {
                Toast.makeText(getActivity(), "获取用户信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // A null checkpoint opens the dialog with the existing data and no newly pushed
            // question.
            showAnswerDialg(null);
        }
    }

    /**
     * 显示发送信息的键盘的弹窗布局
     */
    private void showInputWindow() {
        // The listener links the input window to chatQuoteVO. The window reads the pending quote
        // from it, and sending or closing the quote clears it.
        PLVInputWindow.show(getActivity(), PLVECChatInputWindow.class, new PLVECChatInputWindow.MessageSendListener() {
            @Override
            public void onCloseQuote() {
                chatQuoteVO = null;
            }

            @Override
            public PLVChatQuoteVO getChatQuoteContent() {
                return chatQuoteVO;
            }

            @Override
            public void onInputContext(PLVECChatInputWindow inputWindow) {
                // Stored so that a room close or focus-mode change can close this window later.
                chatInputWindow = inputWindow;
            }

            @Override
            public boolean onSendMsg(String msg) {
                //若没发送成功，则返回false
                PolyvLocalMessage localMessage = new PolyvLocalMessage(msg);
                Pair checkResult;
                // A message is sent as a reply only when a quote with a message id is pending.
                // Otherwise it is a plain chat message.
                if (chatQuoteVO != null && chatQuoteVO.getMessageId() != null) {//发回复
                    localMessage.setQuote(chatQuoteVO);
                    checkResult = chatroomPresenter.sendQuoteMessage(localMessage, chatQuoteVO.getMessageId());
                } else {//发消息
                    checkResult = chatroomPresenter.sendChatMessage(localMessage);
                }

                // The presenter's Pair holds success in first and a reason in second. On failure
                // the toast shows the failure text, then ": ", then the reason, and returning
                // false reports the failure to the window.
                if (!(Boolean) checkResult.first) {
                    ToastUtils.showShort(getString(R.string.plv_chat_toast_send_msg_failed) + ": " + checkResult.second);
                    return false;
                } else {
                    // The quote is cleared only after a successful send, so a failed reply keeps
                    // its quote for the next attempt.
                    chatQuoteVO = null;
                    return true;
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="聊天室View收到消息后的回调接口">
    //聊天室View收到消息后的回调接口
    private IPLVChatroomContract.IChatroomView chatroomView = new PLVAbsChatroomView() {

        @Override
        public int getSpeakEmojiSize() {
            // Emoji inside chat text are sized at 12dp, converted to pixels for this device.
            return ConvertUtils.dp2px(12);
        }

        @Override
        public void onLoginEvent(PLVLoginEvent event) {
            super.onLoginEvent(event);
            acceptLoginMessage(event);
        }

        @Override
        public void onLogoutEvent(PLVLogoutEvent event) {
            super.onLogoutEvent(event);
        }

        @Override
        public void onSpeakEvent(PLVSpeakEvent event) {
            super.onSpeakEvent(event);
        }

        @Override
        public void onLikesEvent(PLVLikesEvent event) {
            super.onLikesEvent(event);
            acceptLikesMessage(event.getCount());
        }

        @Override
        public void onLoadEmotionMessage(PLVChatEmotionEvent emotionEvent) {
            super.onLoadEmotionMessage(emotionEvent);
            //加载表情消息
            if (emotionEvent != null) {
                List<PLVBaseViewData> messageList = new ArrayList<>();
                // Emotion messages use item type 8. A PLVSpecialTypeTag is attached only when
                // isSpecialTypeOrMe is true.
                messageList.add(new PLVBaseViewData(emotionEvent, 8, emotionEvent.isSpecialTypeOrMe() ? new PLVSpecialTypeTag(emotionEvent.getUserId()) : null));

                // The viewer's own emotions jump to the bottom. Emotions from others go through
                // the show-more path.
                boolean isScrollEnd = emotionEvent.isLocal();
                addChatMessageToList(messageList, isScrollEnd);
            }
        }

        @Override
        public void onLocalSpeakMessage(PolyvLocalMessage polyvLocalMessage) {
            super.onLocalSpeakMessage(polyvLocalMessage);
            //加载本地发言信息
            if (polyvLocalMessage != null) {
                List<PLVBaseViewData> messageList = new ArrayList<>();
                // The viewer's own text always gets a special-type tag and always scrolls to the
                // end.
                messageList.add(new PLVBaseViewData(polyvLocalMessage, 1, new PLVSpecialTypeTag(polyvLocalMessage.getUserId())));
                addChatMessageToList(messageList, true);
            }
        }

        @Override
        public void onSpeakImgDataList(List<PLVBaseViewData> dataList) {
            super.onSpeakImgDataList(dataList);
            //加载图片消息
            boolean isScrollEnd = false;
            // Image messages never force a scroll. The list decides based on how many items
            // arrived.
            addChatMessageToList(dataList, isScrollEnd);
        }

        @Override
        public void onRewardEvent(PLVRewardEvent rewardEvent) {
            super.onRewardEvent(rewardEvent);
            acceptPointRewardMessage(rewardEvent);
        }

        @Override
        public void onCustomGiftEvent(PLVCustomEvent.UserBean user, PLVCustomGiftBean customGift) {
        }

        @Override
        public void onBulletinEvent(PolyvBulletinVO bulletinVO) {
            super.onBulletinEvent(bulletinVO);
            acceptBulletinMessage(bulletinVO);
        }

        @Override
        public void onRemoveBulletinEvent() {
            super.onRemoveBulletinEvent();
            removeBulletin();
        }

        @Override
        public void onRemoveMessageEvent(String id, boolean isDeleteAll) {
            super.onRemoveMessageEvent(id, isDeleteAll);
            removeChatMessageToList(id, isDeleteAll);
        }

        @Override
        public void onCloseRoomEvent(PLVCloseRoomEvent event) {
            super.onCloseRoomEvent(event);
            acceptCloseRoomEvent(event);
        }

        @Override
        public void onFocusModeEvent(PLVFocusModeEvent event) {
            super.onFocusModeEvent(event);
            acceptFocusModeEvent(event);
        }

        @Override
        public void onImgEvent(PLVChatImgEvent event) {
            super.onImgEvent(event);
        }

        @Override
        public void onNewsPushCancelMessage() {
            super.onNewsPushCancelMessage();
        }

        @Override
        public void onNewsPushStartMessage(PLVNewsPushStartEvent startEvent) {
            super.onNewsPushStartMessage(startEvent);
        }

        @Override
        public void onLoginError(PLVLoginEvent event, final String errorMessage, final int errorCode) {//showtoast & finish
            super.onLoginError(event, errorMessage, errorCode);
            PLVAppUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The toast reads "message(code)"; for example, "denied" with code 5 shows
                    // "denied(5)".
                    PLVToast.Builder.create()
                            .setText(PLVSugarUtil.format("{}({})", errorMessage, errorCode))
                            .show();
                    // Finishes the fragment's activity, or the top activity if the fragment is
                    // already detached. It does nothing when both are null.
                    Activity topActivity = PLVSugarUtil.firstNotNull(PLVECLiveHomeFragment.this.getActivity(), ActivityUtils.getTopActivity());
                    if (topActivity != null) {
                        topActivity.finish();
                    }
                }
            });
        }

        @Override
        public void onHistoryDataList(List<PLVBaseViewData<PLVBaseEvent>> dataList, int loadSource, boolean isAllLoaded, int vipCount) {
            super.onHistoryDataList(dataList, loadSource, isAllLoaded, vipCount);
            if (swipeLoadView != null) {
                // 加载更多历史消息数据（这部分的代码写到swipeLoadView控件里更合适）
                swipeLoadView.setRefreshing(false);
                swipeLoadView.setEnabled(true);
            }

            if (!dataList.isEmpty()) {
                // loadSource 1 is the load right after login, so that page scrolls to the newest
                // message. Other loads stay at the top.
                boolean isScrollEnd = loadSource == 1;//刚登录，需要快速跳到最后一条
                addChatHistoryToList(dataList, isScrollEnd);
            }

            // Once everything is loaded, pulling is disabled so that no more history requests can
            // be triggered.
            if (isAllLoaded) {
                ToastUtils.showShort(R.string.plv_chat_toast_history_all_loaded);
                if (swipeLoadView != null) {
                    swipeLoadView.setEnabled(false);
                }
            }
        }

        @Override
        public void onHistoryRequestFailed(String message, Throwable throwable, int errorType) {
            super.onHistoryRequestFailed(message, throwable, errorType);
            // A failure re-enables pulling so that the user can retry with another pull.
            if (swipeLoadView != null) {
                swipeLoadView.setRefreshing(false);
                swipeLoadView.setEnabled(true);
            }

            ToastUtils.showShort(getString(R.string.plv_chat_toast_history_load_failed) + ": " + message);
        }

        @Override
        public void onProductMenuSwitchEvent(PLVProductMenuSwitchEvent productMenuSwitchEvent) {
            super.onProductMenuSwitchEvent(productMenuSwitchEvent);
        }


    }; // end 聊天室View收到消息后的回调接口
    //</editor-fold>

    /**
     * 接口：页面活动的实现接口
     */
    public interface OnViewActionListener extends PLVECCommonHomeFragment.OnViewActionListener {
        /**
         * 触发动作：设置视频区域的矩形参数
         *
         * @param rect
         */
        void onSetVideoViewRectAction(Rect rect);

        /**
         * 触发动作：请求清晰度列表
         */
        Pair<List<PolyvDefinitionVO>, Integer> onShowDefinitionClick(View view);

        /**
         * 触发动作：修改视频线路.
         *
         * @param view this
         * @param pos  目标线路
         */
        void onChangeLinesClick(View view, int pos);

        /**
         * 触发动作：获取视频线路的位置索引
         */
        int onGetLinesPosAction();

        /**
         * 触发动作：获取视频线路的数量
         */
        int onGetLinesCountAction();

        /**
         * 触发动作：修改视频清晰度.
         *
         * @param view       this
         * @param newDefinition 目标清晰度
         */
        void onDefinitionChangeClick(View view, int newDefinition);

        /**
         * 触发动作：获取当前播放的视频质量
         */
        int onGetDefinitionAction();

        /**
         * 触发动作：修改播放模式.
         *
         * @param view              this
         * @param mediaPlayMode
         */
        void onChangeMediaPlayModeClick(View view, int mediaPlayMode);

        /**
         * 触发动作：当前播放模式
         */
        int onGetMediaPlayModeAction();

        /**
         * 触发动作：获取是否低延时切换
         */
        boolean isCurrentLowLatencyMode();

        /**
         * 触发动作：低延时切换
         */
        void switchLowLatencyMode(boolean toLowLatency);

        /**
         * 触发动作：应用交互
         */
        void onClickDynamicFunction(String type);

        /**
         * 触发动作：显示随机红包
         */
        void onReceiveRedPaper(PLVRedPaperEvent redPaperEvent);

        /**
         * 触发动作：显示积分抽奖
         */
        void onShowRewardAction();

        /**
         * 触发动作：显示问卷调查
         */
        void onShowQuestionnaire();
    }

    /**
     * 设置观看热度区域
     */
    @Override
    protected void updateWatchInfo(String viewerCount, String viewerStr) {
        watchInfoLy.updateWatchInfo(viewerCount, viewerStr);
        // The watch-info area stays hidden until the first info update arrives.
        watchInfoLy.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every view and sets up listeners, adapters and popups. Every other method that touches
     * these fields depends on this running first, from onCreateView.
     */
    private void initView() {
        //观看信息ly
        watchInfoLy = (PLVECWatchInfoView) findViewById(R.id.watch_info_ly);

        greetLy = (PLVECGreetingView) findViewById(R.id.greet_ly);

        //聊天室信息列表
        chatMsgRv = (PLVMessageRecyclerView) findViewById(R.id.chat_msg_rv);
        // Stacking from the end keeps a short chat list anchored to the bottom, above the input
        // hint.
        PLVMessageRecyclerView.setLayoutManager(chatMsgRv).setStackFromEnd(true);
        chatMsgRv.addItemDecoration(new PLVMessageRecyclerView.SpacesItemDecoration(ConvertUtils.dp2px(4)));
        chatMessageAdapter = new PLVECChatMessageAdapter();
        chatMsgRv.setAdapter(chatMessageAdapter);
        chatMessageAdapter.setOnViewActionListener(onChatMsgViewActionListener);
        unreadMsgTv = (TextView) findViewById(R.id.unread_msg_tv);
        // The unread label is attached to the list, which drives it when new messages arrive while
        // the user has scrolled up.
        chatMsgRv.addUnreadView(unreadMsgTv);

        //下拉加载历史消息的控件
        swipeLoadView = (SwipeRefreshLayout) findViewById(R.id.swipe_load_view);
        swipeLoadView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull asks the presenter for a history page with argument 0. The spinner
                // keeps running until onHistoryDataList or onHistoryRequestFailed stops it.
                chatroomPresenter.requestChatHistory(0);
            }
        });

        //"跟大家聊点什么吧~"Tv
        sendMsgTv = (TextView) findViewById(R.id.send_msg_tv);
        sendMsgTv.setOnClickListener(this);
        //商城图标
        giftIcon = (ImageView) findViewById(R.id.giftIcon);
        giftIcon.setOnClickListener(this);

        personIcon = (ImageView) findViewById(R.id.personIcon);
        personIcon.setOnClickListener(this);

        teamIcon = (ImageView) findViewById(R.id.teamIcon);
        teamIcon.setOnClickListener(this);
        //初始化更多弹层
        morePopupView = new PLVECMorePopupView();
        // The more popup is anchored to the store icon.
        morePopupView.init(giftIcon);
        //初始化图片浏览弹窗
        chatImgScanPopupView = new PLVECChatImgScanPopupView();

        // Without a context, both layouts stay null. The over-length handler checks for null
        // before using its layout.
        if (getContext() != null) {
            chatOverLengthMessageLayout = new PLVECChatOverLengthMessageLayout(getContext());
            commodityPopupLayout = new PLVECCommodityPopupLayout2(getContext());
        }

        networkTipsView = (PLVECNetworkTipsView) findViewById(R.id.plvec_live_network_tips_layout);
        initNetworkTipsLayout();

        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving needs confirmation. Only the positive button finishes the host activity,
                // and the negative button just dismisses.
                MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("确定要退出直播教室吗？")
                        .contentColor(Color.parseColor("#3D3D3E"))
                        .positiveColor(Color.parseColor("#64051a"))
                        .positiveText("退出")
                        .negativeColor(Color.parseColor("#3D3D3E"))
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            getActivity().finish();

                        })
                        .onNegative((dialog, which) -> dialog.dismiss())
                        .build();

                mDialog.show();
            }
        });

        answerStateLayout = (LinearLayout) findViewById(R.id.answerStateLayout);
        answerStateLayout.setOnClickListener(this);
        answerStateText = (TextView) findViewById(R.id.answerStateText);

        LiveManager.shared().setLiveStateChanged(new LiveManager.LiveStateChanged() {
            @Override
            public void onStatusChanged(int status) {
                // Status 1 sets the in-progress label. Any other status sets the interrupted
                // label, the same two texts selectPassAndUserInfo chooses from isContinue.
                if (status == 1) {
                    answerStateText.setText("答题中");
                } else {
                    answerStateText.setText("已中断");
                }
            }
        });

    }

    private void handlePushMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // A message that does not parse becomes an empty object, so code reads as 0 and no
            // branch runs.
            jsonObject = new JSONObject();
        }

        int code = RDJsonUtils.getInt(jsonObject, "code", 0);
        if (code == 2000) {
            Log.d("ContentValues", "passID:" + liveUserInfo.getPassId() + " getIsContinue:" + liveUserInfo.getIsContinue() + " getAnswerState():" + liveUserInfo.getAnswerState());
            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            LiveCheckpointEntity vc = LiveCheckpointEntity.objectFromJSONObject(data);
            // The pushed checkpoint is passed to LivePassData.updatePass before the user-info
            // check. A push that cannot open a dialog is therefore still passed to it.
            LivePassData.updatePass(vc, getActivity());

            if (liveUserInfo == null || liveUserInfo.getPassId() == null) {
                Toast.makeText(getActivity(), "获取用户信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            // Opens the answer dialog with the pushed checkpoint. showAnswerDialg may first warn
            // when this user is interrupted.
            showAnswerDialg(vc);
            RL_LogUtil.writeLog("ContentValues", "学员收到 关卡题目等信息");

        } else if (code == 2001) {
            Log.d("ContentValues", "学员收到 关卡结果");
            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            // Code 2001 shows a summary dialog built from the push data and the current activity.
            LiveTopicSummaryDialog dialog = new LiveTopicSummaryDialog(getActivity(), data, currentActivity);
            dialog.show();
        } else if (code == 2002) {
            // Code 2002 first marks the activity finished, then shows the score dialog and calls
            // RL_LogUtil.shared().sendLog().
            activityQuestionFinished();
            Log.d("ContentValues", "学员收到 整个活动结果");
            JSONObject data = RDJsonUtils.getJSONObject(jsonObject, "data", new JSONObject());
            LiveCustomsScoreDialog dialog = new LiveCustomsScoreDialog(getActivity(), data, null, currentActivity);
            dialog.show();
            RL_LogUtil.shared().sendLog();
        }

    }

    private void handleTeamPushMessage(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }

        // Unparseable pushes give code 0 and are ignored. The ifs are separate, but each tests a
        // different code, so at most one runs.
        int code = RDJsonUtils.getInt(jsonObject, "code", 0);
        if (code == 3000 || code == 3002) {
            String data = RDJsonUtils.getString(jsonObject, "data", "");
            // If the join notice contains this user's name, the join is only logged. Other
            // members' joins show an alert with the text. Both cases then refresh the team.
            if (data.contains(Global.getUser().getUsername())) {
                Log.d("", "本人加入战队");
            } else {
                new LiveAlertDialog(getActivity(), data).show();
            }

            // Passing true refreshes the team without a waiting dialog. It only updates a share
            // dialog that is already showing.
            getTeamInfo(true);
        }

        if (code == 3001) {
            // Code 3001 shows the reback card dialog, and its confirm button just dismisses it.
            LiveGiveRebackCardDialog dialog = new LiveGiveRebackCardDialog(getActivity());
            dialog.setSureOnClickListener(new LiveGiveRebackCardDialog.sureOnClickListener() {
                @Override
                public void sureOnClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        if (code == 3003) {
            String data = RDJsonUtils.getString(jsonObject, "data", "");
            new LiveAlertDialog(getActivity(), data).show();
        }

        if (code == 4000) {
            // The literal 1 equals Toast.LENGTH_LONG. After the toast the host activity finishes
            // and a MessageEvent "7777" goes out on the default EventBus.
            Toast.makeText(getActivity(), "当前活动已经结束", 1).show();
            getActivity().finish();
            EventBus.getDefault().post(new MessageEvent("7777"));

        }

    }

    private void activityQuestionFinished() {
        // The flag lets a later user-info response hide the answer-state layout. The "6666"
        // MessageEvent goes to the default EventBus for other subscribers.
        activityQuestionFinishedFlag = true;
        EventBus.getDefault().post(new MessageEvent("6666"));
    }

    private void observeRewardData() {
        liveRoomDataManager.getPointRewardEnableData().observe(this, new Observer<PLVStatefulData<Boolean>>() {
            @Override
            public void onChanged(PLVStatefulData<Boolean> booleanPLVStatefulData) {
                // The observer removes itself on its first change, so it runs at most once.
                liveRoomDataManager.getPointRewardEnableData().removeObserver(this);
                if (booleanPLVStatefulData != null) {
                    booleanPLVStatefulData.getData();
                }
            }
        });
    }

    /**
     * 获取配置信息
     */
    private void loadData() {
        // Only non-hosts load quiz data and listen for quiz and team pushes. A host just gets the
        // answer-state layout hidden and registers no listeners here.
        if (Global.getUser().getIsHost() != 1) {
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
                    Log.d("MessageCenter", "setOnTeamRefreshtMessageListener");
                }
            });
        } else {
            answerStateLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 响应获取答题数据操作
     */
    private void loadAnswerData() {
        // The host check is repeated because this method is also called from the answer dialog's
        // refresh callback. The two requests run in parallel with no ordering between their
        // responses.
        if (Global.getUser().getIsHost() != 1) {
            selectPassAndUserInfo(currentActivity.getId() + "");
            selectPassList(currentActivity.getId() + "", false);
        }
    }

    /**
     * 响应获取个人信息操作
     */
    private void selectPassAndUserInfo(String activityId) {
        Map<String, String> params = new TreeMap<>();
        params.put("activityId", activityId == null ? "" : activityId);
        params.put("answerMode", currentActivity.getAnswerMode() + "");

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("selectPassAndUserInfo"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(PLVECLiveHomeFragment.this.getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "获取用户信息失败");
                String code = RDJsonUtils.getString(response, "code", "");
                // The response code is compared as the string "200". A missing code reads as "",
                // which falls to the toast branch with the server message or the default text.
                if (code.equals("200")) {
                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    liveUserInfo = LiveUserInfo.objectFromJSONObject(data);
                    // passId "0" marks a first entry. The state is forced to answerState 3 and
                    // isContinue 1, so the label shows the in-progress text.
                    if (liveUserInfo.getPassId().equals("0")) {
                        liveUserInfo.setAnswerState(3);
                        liveUserInfo.setIsContinue(1);
                        Log.d("ContentValues", "首次进入");
                    } else {
                        // Answer mode 2 always continues: isContinue is forced to 1 whatever the
                        // server sent, once a pass exists.
                        if (currentActivity.getAnswerMode() == 2) {
                            liveUserInfo.setIsContinue(1);
                        }
                        if (activityQuestionFinishedFlag) {
                            answerStateLayout.setVisibility(View.GONE);
                        }
                    }

                    Log.e("ContentValues", " getIsContinue:" + liveUserInfo.getIsContinue() + " getAnswerState():" + liveUserInfo.getAnswerState());
                    // Pushes the new info into an existing answer dialog so it does not keep stale
                    // values. A dialog created later receives it in showAnswerDialg.
                    if (liveAnswerDialog != null) {
                        liveAnswerDialog.setCurrentUserInfo(liveUserInfo);
                    }
                    if (liveUserInfo.getIsContinue() == 1) {
                        answerStateText.setText("答题中");
                    } else {
                        answerStateText.setText("已中断");
                    }
                    Log.d("ContentValues", "liveUserInfo：" + liveUserInfo);
                    if (currentActivity != null) {
                        RL_LogUtil.writeLog("ContentValues", currentActivity.detail());
                    }
                    RL_LogUtil.writeLog("ContentValues", liveUserInfo.detail());
                } else {
                    Toast.makeText(PLVECLiveHomeFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    /**
     * 响应获取题目列表操作
     */
    private void selectPassList(String activityid, boolean currentIndex) {
        Map<String, String> params = new TreeMap<>();
        params.put("activityId", activityid == null ? "" : activityid);

        WaitingDialogUtil waitingDialogUtil = new WaitingDialogUtil(getActivity());
        // The waiting dialog is dismissed on both the error and response paths before anything
        // else runs.
        waitingDialogUtil.showWaitingDialog("加载中");

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("selectPassList"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                waitingDialogUtil.dismiss();
                Toast.makeText(PLVECLiveHomeFragment.this.getActivity(), "获取相关信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                waitingDialogUtil.dismiss();
                String message = RDJsonUtils.getString(response, "message", "获取相关信息失败");
                String code = RDJsonUtils.getString(response, "code", "");
                if (code.equals("200")) {
                    //[Note]缓存
                    LivePassData.savePassList(getActivity(), response, activityid);
                    List<LiveCheckpointEntity> passListInfo = LivePassData.passListInfo;
                    // true is the refresh requested from the open answer dialog. It resets that
                    // dialog's data with no checkpoint and shows a toast. This relies on
                    // liveAnswerDialog already existing, which holds because only its callback
                    // passes true.
                    if (currentIndex) {
                        liveAnswerDialog.setCurrentData(currentActivity, liveUserInfo, null);
                        Toast.makeText(PLVECLiveHomeFragment.this.getActivity(), "刷新题目成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // The top-level passId defaults to 0 when absent. It fills liveUserInfo
                        // only when user info has no passId yet.
                        int passId = RDJsonUtils.getInt(response, "passId", 0);
                        //[Note]从关卡数据中得到并赋值passId
                        if (liveUserInfo == null || liveUserInfo.getPassId() == null) {
                            liveUserInfo.setPassId(passId + "");
                        }
                        if (passListInfo != null && passListInfo.size() > 0) {
                            LiveCheckpointEntity lastVc = passListInfo.get(passListInfo.size() - 1);
                            // The activity counts as finished when passId is 0 and the last
                            // checkpoint already has a start time. Example: three checkpoints with
                            // a non-empty start time on the third and passId 0 trigger
                            // activityQuestionFinished and hide the answer-state layout.
                            if (passId == 0 && !TextUtils.isEmpty(lastVc.getStarttime())) {
                                Log.d("ContentValues", "活动答题已经结束了");
                                activityQuestionFinished();
                                answerStateLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    Log.d("", "");
                } else {
                    Toast.makeText(PLVECLiveHomeFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="展示布局">
    //展示商城
    private void showLiveGiftDialog() {
        // The store opens only when propStore is 1. Any other value, or an unset activity, shows a
        // "store not open" toast.
        if (currentActivity != null && currentActivity.getPropStore() == 1) {
            LiveGiftDialog giftDialog = new LiveGiftDialog(getActivity());
            giftDialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
                @Override
                public void onClose() {
                    giftDialog.dismiss();
                }
            });
            giftDialog.setOnExchangeCallBack(new LiveGiftDialog.OnExchangeCallBack() {
                @Override
                public void onExchange(String propId, JSONObject jsonObject) {
                    //购买道具成功后，更新道具
                    liveUserInfo.setLifeNumber(RDJsonUtils.getInt(jsonObject, "lifeNumber"));
                    liveUserInfo.setRubberNumber(RDJsonUtils.getInt(jsonObject, "rubberNumber"));
                    if (liveAnswerDialog != null) {
                        liveAnswerDialog.setCurrentUserInfo(liveUserInfo);
                    }
                    Log.d("ContentValues", "购买道具后更新道具数量");
                }
            });
            giftDialog.show();
        } else {
            Toast.makeText(getActivity(), "商城未开启", Toast.LENGTH_SHORT).show();
        }

    }

    private void showLiveCreateTeamDialog(String message) {
        LiveCreateTeamDialog msgDialog = new LiveCreateTeamDialog(getActivity(), message);
        msgDialog.setOnCloseOnclickListener(new LiveCreateTeamDialog.onCloseOnclickListener() {
            @Override
            public void onClose() {
                msgDialog.dismiss();
            }
        });
        msgDialog.setOnConfirmCreateTeamListener(new LiveCreateTeamDialog.onConfirmCreateTeamListener() {
            @Override
            public void confirmCreateTeam() {
                // The confirm action is chosen by exact prompt text. The no-team prompt creates a
                // team with an empty key, the quit prompt leaves the team in teamKey, and any
                // other text only dismisses.
                if (message.equals("你当前未加入队伍，是否创建")) {
                    createTeam("");
                }
                if (message.equals("是否退出组队")) {
                    signOutMethod(teamKey);
                }
                msgDialog.dismiss();
            }
        });

        msgDialog.show();

    }

    private void createTeam(String teamKey1) {
        WaitingDialogUtil waitingDialogUtil = new WaitingDialogUtil(getActivity());
        waitingDialogUtil.showWaitingDialog("加载中");
        Map<String, String> params = new TreeMap<>();
        // An empty key means create a new team. A non-empty key joins that team and is sent as
        // teamKey. The error toasts differ to match.
        if (!teamKey1.equals("")) {
            params.put("teamKey", teamKey1);
        }
        params.put("userId", Global.getUser().getId());
        params.put("activityId", currentActivity.getId() + "");

        GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("addTeam"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {


            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                waitingDialogUtil.dismiss();

                if (teamKey1.equals("")) {
                    Toast.makeText(getActivity(), "创建队伍失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "加入队伍失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                waitingDialogUtil.dismiss();

                String message = RDJsonUtils.getString(response, "message", teamKey1.equals("") ? "创建队伍失败" : "加入队伍失败");
                try {
                    String resultCode = RDJsonUtils.getString(response, "code", "");
                    if (resultCode.equals("200")) {
                        if (response.has("data")) {
                            JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                            // On success the new teamKey is stored before the silent refresh. If
                            // data lacks teamKey, getString throws, and the handler below skips
                            // the toast and refresh.
                            teamKey = data.getString("teamKey");
                        }

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getTeamInfo(true);

                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }


    private void getTeamInfo(boolean isPush) {
        Map<String, String> params = new TreeMap<>();
        if (teamKey != null && !teamKey.equals("")) {
            params.put("teamKey", teamKey);
        }
        WaitingDialogUtil waitingDialogUtil = new WaitingDialogUtil(getActivity());
        // Push-triggered refreshes run without a waiting dialog, so that dialog is shown and
        // dismissed only when isPush is false.
        if (!isPush) {
            waitingDialogUtil.showWaitingDialog("加载中");
        }

        params.put("userId", Global.getUser().getId());
        params.put("activityId", currentActivity.getId() + "");

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getTeamInfo"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                if (!isPush) {
                    waitingDialogUtil.dismiss();
                }
                Toast.makeText(getActivity(), "获取队伍信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (!isPush) {
                    waitingDialogUtil.dismiss();
                }
                try {
                    String message = RDJsonUtils.getString(response, "message", "获取队伍信息失败");
                    String code = RDJsonUtils.getString(response, "code", "");
                    if (code.equals("200")) {

                        // A team is parsed only when data exists and is not the literal "no team"
                        // text. Otherwise the create-team prompt appears, even for push refreshes.
                        if (response.has("data") && !response.getString("data").equals("当前没有组队")) {

                            JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                            teamKey = data.getString("teamKey");
                            data.getString("qrcode");
                            JSONArray members = RDJsonUtils.getJSONArray(data, "members", new JSONArray());
                            List<TeamMember> teamMembers = new ArrayList<>();
                            if (members.length() > 0) {
                                // Each member object is parsed into a TeamMember in server order.
                                // An empty or missing array gives an empty list.
                                for (int i = 0; i < members.length(); i++) {
                                    TeamMember member = new TeamMember();
                                    member.analyseJson(members.getJSONObject(i));
                                    teamMembers.add(member);
                                }
                            }

                            showLiveShareTeamDialog(teamKey, teamMembers, isPush);

                        } else {
                            showLiveCreateTeamDialog("你当前未加入队伍，是否创建");
                        }

                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void signOutMethod(String teamKey) {
        Long endTime = RL_TimeUtil.timeHMSSecondStrToSecond(currentActivity.getTeamEndTime());
        // Leaving is refused with an alert, and no request is sent, once the current time is past
        // the value RL_TimeUtil returns for the team end time.
        if (System.currentTimeMillis() > endTime) {
            LiveAlertDialog liveAlertDialog = new LiveAlertDialog(getActivity(), "组队结束，不能退出队伍");
            liveAlertDialog.show();
            return;
        }

        WaitingDialogUtil waitingDialogUtil = new WaitingDialogUtil(getActivity());
        waitingDialogUtil.showWaitingDialog("加载中");

        Map<String, String> params = new TreeMap<>();
        params.put("teamKey", teamKey);
        params.put("userId", Global.getUser().getId());
        params.put("activityId", currentActivity.getId() + "");

        GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("quitTeam"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                waitingDialogUtil.dismiss();
                Toast.makeText(getActivity(), "退出队伍失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                waitingDialogUtil.dismiss();

                String message = RDJsonUtils.getString(response, "message", "退出队伍失败");
                String code = RDJsonUtils.getString(response, "code", "");
                // Both outcomes only toast the server message. teamKey is not cleared here; only
                // the share dialog's sign-out callback resets it.
                if (code.equals("200")) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    //展示个人信息Dialog
    public void showPersonDialg() {
        // The dialog is built for the current activity id, so currentActivity must already be
        // parsed.
        LivePersonalInfoDialog livePersonalInfoDialog = new LivePersonalInfoDialog(getActivity(), 0, true, currentActivity.getId() + "");
        livePersonalInfoDialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
            @Override
            public void onClose() {
                livePersonalInfoDialog.dismiss();
            }
        });
        livePersonalInfoDialog.setOnGiftDialogShowListener(new LivePersonalInfoDialog.onGiftDialogShowListener() {
            // When the personal dialog opens the gift dialog, it dismisses itself first.
            @Override
            public void giftDialogShow() {
                livePersonalInfoDialog.dismiss();
            }
        });

        livePersonalInfoDialog.setOnGiftDialogCloseListener(new LivePersonalInfoDialog.onGiftDialogCloseListener() {
            @Override
            public void giftDialogClose() {

            }
        });
        livePersonalInfoDialog.show();
    }

    //展示答题Dialog
    private void showAnswerDialg(LiveCheckpointEntity vc) {
        // A pushed question for an interrupted user (isContinue 0) only triggers a warning. In
        // answer mode 3 it says the answers will not score; in other modes it says the user cannot
        // continue. The dialog opens in both cases.
        if (vc != null && liveUserInfo.getIsContinue() == 0) {
            if (currentActivity != null && currentActivity.getAnswerMode() == 3) {
                Toast.makeText(getActivity(), "您已中断，答题不计入积分", Toast.LENGTH_SHORT).show();
                Log.d("ContentValues", "您已中断，答题不计入积分");
            } else {
                Toast.makeText(getActivity(), "您已中断不能继续答题", Toast.LENGTH_SHORT).show();
                Log.d("ContentValues", "您已中断不能继续答题");
            }
        }

        if (liveAnswerDialog == null) {
            liveAnswerDialog = new LiveAnswerDialog(getActivity());
        }
        Log.d("ContentValues", "show passID:" + liveUserInfo.getPassId() + " getIsBreak:" + liveUserInfo.getIsContinue() + " getAnswerState():" + liveUserInfo.getAnswerState());
        liveAnswerDialog.show();
        // The callback is replaced on every call, so only the latest showAnswerDialg's handlers
        // receive dialog events.
        liveAnswerDialog.setLiveAnserCallBack(new LiveAnswerDialog.LiveAnserCallBack() {
            @Override
            public void onAutoSubmit(String passId, int answerState, int isContinue) {//告诉父Fragment更新数据

                // Auto-submit writes the dialog's answerState and isContinue back into the shared
                // user info.
                if (liveUserInfo != null) {
                    liveUserInfo.setAnswerState(answerState);
                    liveUserInfo.setIsContinue(isContinue);
                }
            }

            @Override
            public void onRefreshTouched(String activityId, String passId, boolean currentIndex) {
                Log.d("ContentValues", "onRefreshTouched" + activityId + passId);
                // true reloads both user info and the pass list through loadAnswerData. false only
                // refetches the pass list in refresh mode, which resets this dialog's data.
                if (currentIndex) {
                    loadAnswerData();
                } else {
                    selectPassList(activityId, true);
                }
            }

        });
        // The data is set last, after show and the callback, with the pushed checkpoint or null
        // for a manual open.
        liveAnswerDialog.setCurrentData(currentActivity, liveUserInfo, vc);//更新数据
    }

    private void setTeamKey() {
        // Resetting to empty makes the next getTeamInfo call omit teamKey.
        teamKey = "";
    }

    private void showLiveShareTeamDialog(String team, List<TeamMember> teamMembers, boolean isPush) {
        // A push refresh never creates the dialog and only reloads one that is currently showing.
        // A user-initiated lookup builds it once, or reloads and reshows the existing one.
        if (shareTeamDialog == null) {
            if (isPush) {
                return;
            }
            shareTeamDialog = new LiveShareTeamDialog(getActivity(), team, teamMembers, currentActivity.getId() + "");
            shareTeamDialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
                @Override
                public void onClose() {
                    shareTeamDialog.dismiss();
                }
            });
            shareTeamDialog.setSignOutTeamListener(new LiveShareTeamDialog.signOutTeamListener() {
                @Override
                public void signOutTeam() {
                    setTeamKey();
                }
            });
            shareTeamDialog.show();
        } else {
            if (isPush && !shareTeamDialog.isShowing()) {
                return;
            }
            shareTeamDialog.reloadData(teamMembers, team);
            shareTeamDialog.show();
        }
    }


    PLVECChatMessageAdapter.OnViewActionListener onChatMsgViewActionListener = new PLVECChatMessageAdapter.OnViewActionListener() {

        @Override
        public void onChatImgClick(View view, String url) {
            chatImgScanPopupView.showImgScanLayout(view, url);
        }

        @Override
        public void onReceiveRedPaper(PLVRedPaperEvent redPaperEvent) {
            if (onViewActionListener != null) {
                onViewActionListener.onReceiveRedPaper(redPaperEvent);
            }
        }

        @Override
        public void onShowOverLengthMessage(PLVECChatOverLengthMessageLayout.BaseChatMessageDataBean messageDataBean) {
            if (chatOverLengthMessageLayout != null) {
                chatOverLengthMessageLayout.show(messageDataBean);
            }
        }

        @Override
        public void callOnReplyMessage(PLVChatQuoteVO chatQuoteVO) {
            // Sets the pending quote before opening the input window, which reads it through
            // getChatQuoteContent.
            PLVECLiveHomeFragment.this.chatQuoteVO = chatQuoteVO;
            showInputWindow();
        }
    };


    //展示更多布局
    private void showMorePopupWindow(View view) {
        // The video menu is used when there is no listener or when the listener reports play mode
        // 0.
        boolean isUseVideoMenu = onViewActionListener == null || onViewActionListener.onGetMediaPlayModeAction() == 0;
        morePopupView.showLiveMoreLayout(view, isUseVideoMenu, new PLVECMorePopupView.OnLiveMoreClickListener() {
            @Override
            public boolean onPlayModeClick(boolean changeMode) {
                if (onViewActionListener != null) {
                    // Maps the toggle onto a mode: changeMode false requests 1 and true requests
                    // 0. It returns false when nothing could handle the click.
                    onViewActionListener.onChangeMediaPlayModeClick(null, !changeMode ? 1 : 0);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onPlayModeClick(View view) {
                if (onViewActionListener != null) {
                    onViewActionListener.onChangeMediaPlayModeClick(view, !view.isSelected() ? 1 : 0);
                    return true;
                }
                return false;
            }

            @Override
            public void switchLowLatencyMode(boolean isLowLatencyMode) {
                if (onViewActionListener != null) {
                    onViewActionListener.switchLowLatencyMode(isLowLatencyMode);
                }
            }

            @Override
            public void onDefinitionChangeClick(View view, int index) {
                // Only a different definition is forwarded. It is cached first, so a repeated tap
                // on the same entry is ignored.
                if (currentDefinitionPos != index) {
                    currentDefinitionPos = index;
                    if (onViewActionListener != null) {
                        onViewActionListener.onDefinitionChangeClick(view, index);
                    }
                }
            }

            @Override
            public void onLinesChangeClick(View view, int index) {
                // Same rule for lines: an unchanged index is ignored, and a new one is cached and
                // then forwarded.
                if (currentLinesPos != index) {
                    currentLinesPos = index;
                    if (onViewActionListener != null) {
                        onViewActionListener.onChangeLinesClick(view, index);
                    }
                }
            }

            @Override
            public Pair<List<PolyvDefinitionVO>, Integer> onShowDefinitionClick(View view) {
                if (onViewActionListener == null) {
                    return new Pair<>(null, 0);
                }
                return onViewActionListener.onShowDefinitionClick(view);
            }

            @Override
            public int[] onShowLinesClick(View view) {
                // Builds the same {count, selected} array as setPlayerState, falling back to one
                // line without a listener.
                return new int[]{onViewActionListener == null ? 1 : onViewActionListener.onGetLinesCountAction(), currentLinesPos};
            }

            @Override
            public boolean isCurrentLowLatencyMode() {
                return onViewActionListener == null ? false : onViewActionListener.isCurrentLowLatencyMode();
            }

            @Override
            public void onClickDynamicFunction(String type) {
                if (onViewActionListener != null) {
                    onViewActionListener.onClickDynamicFunction(type);
                }
            }

        });
    }

    /**
     * 设置网络延时较大提示的布局
     */
    private void initNetworkTipsLayout() {
        networkTipsView.setOnViewActionListener(new PLVECNetworkTipsView.OnViewActionListener() {
            @Override
            public void onClickChangeNormalLatency() {
                if (onViewActionListener != null) {
                    // The tip's action always switches back to normal latency through the
                    // listener.
                    onViewActionListener.switchLowLatencyMode(false);
                }
            }
            @Override
            public boolean isCurrentLowLatency() {
                // Reports low latency only when a listener exists and says so.
                return onViewActionListener != null && onViewActionListener.isCurrentLowLatencyMode();
            }
        });
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="小功能函数">
    private void calculateLiveVideoViewRect() {
        //根据观看信息布局的底部和问候布局的顶部计算视频窗口的矩形参数
        watchInfoLy.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the reads happen after layout. The bottom of the watch info becomes
                // the top of the video rectangle, and the top of the greeting becomes its bottom.
                acceptVideoViewRectParams(watchInfoLy.getBottom(), 0);
            }
        });
        greetLy.post(new Runnable() {
            @Override
            public void run() {
                acceptVideoViewRectParams(0, greetLy.getTop());
            }
        });
    }
    // end 小功能函数
    //</editor-fold>

    @Override
    protected void registerChatroomView() {
        // Connects the anonymous chatroomView to the presenter so chat, history and room-state
        // callbacks reach this fragment.
        chatroomPresenter.registerView(chatroomView);
    }
}
