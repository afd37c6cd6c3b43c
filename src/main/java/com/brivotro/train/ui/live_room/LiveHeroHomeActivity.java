/*
 * Shows the home screen of a live activity. On create it loads the user's published activity and
 * its background image, queries the user's team when the activity mode is not "1", and opens the
 * push-message socket. All clicks go through onClick, which routes them to team actions (create,
 * join by QR scan, share, quit), the personal-info dialog, entry to the live room once
 * getAcitivitStatus reports 1, a checkpoint dialog and a reset request. currentActivity,
 * activityId and teamKey are the shared state: getPublishedActivity fills the first two, and the
 * team requests, the scan result and the quit paths rewrite teamKey. Socket pushes reach
 * handlePushMessage through the listener set in onResume, and an EventBus message can close the
 * screen.
 */
package com.brivotro.train.ui.live_room;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.TeamMember;
import com.brivotro.train.entity.User;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.live_room.answer.team.LiveGiveRebackCardDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveCreateTeamDialog;
import com.brivotro.train.ui.live_room.personalInfo.LivePersonalInfoDialog;
import com.brivotro.train.ui.live_room.personalInfo.LiveShareTeamDialog;
import com.brivotro.train.util.ActivityController;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MessageEvent;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.RL_LogUtil;
import com.brivotro.train.util.RL_TimeUtil;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.WaitingDialogUtil;
import com.brivotro.train.util.websocket.MessageCenter;
import com.easefun.polyv.liveecommerce.modules.live_room.LiveScanActivity;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is its own View.OnClickListener, so every view wired in initView shares the single
 * onClick, which dispatches on the view id.
 */
public class LiveHeroHomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView QRcode;
    private FrameLayout liveLayout;
    private String activityId;
    private TextView backText;
    /**
     * Message overlay that getAcitivitStatus hides whenever the current time falls inside the
     * activity window.
     */
    private RelativeLayout bgMsgViewLayout;
    private TextView personalInfo;
    private TextView sharTeam;
    private TextView sweepCodeAddition;
    private TextView exitTeam;
    /**
     * Divider shown and hidden together with exitTeam at every place the code changes exitTeam's
     * visibility.
     */
    private View exitTeamLine;
    /**
     * Shown only for host users, which onCreate sets after initView has found the button.
     */
    Button checkpointButton;
    Button restButton;

    /**
     * Built by the first non-reload call to showLiveShareTeamDialog and reused after that; reload
     * calls only refresh it while it is showing.
     */
    LiveShareTeamDialog shareTeamDialog;

    private final String TAG = "LiveHeroHomeActivity";


    /**
     * Requests the camera permission if it is not yet granted, then starts a ZXing scan with
     * LiveScanActivity as the capture screen. The scanned text comes back through
     * onActivityResult, which uses it as a team key to join.
     */
    private void QRCodeScan(){
        requsetPermission();
        IntentIntegrator intentintegregator = new IntentIntegrator(this);
        intentintegregator.setBeepEnabled(true);
        intentintegregator.setPrompt("请对准二维码");
        intentintegregator.setCaptureActivity(LiveScanActivity.class);
        intentintegregator.initiateScan();
    }


    /**
     * Creates a team when getTeamKey is empty, or joins the team with that key, by posting userId
     * and activityId to addTeam. On code "200" it stores the returned teamKey when data is present
     * and then calls getTeamInfo(true) to refresh team state without another waiting dialog. The
     * create-team dialog calls it with "", and onActivityResult calls it with the scanned text.
     * getTeamKey must be non-null because equals is called on it.
     */
    private void createTeam(String getTeamKey){
        // Dismissed in both callbacks; the follow-up getTeamInfo(true) does not show a dialog of
        // its own.
        showWaitingDialog("加载中");
        Map<String,String> map = new TreeMap<>();
        // Only a non-empty key is sent, so leaving it out makes the server request a create.
        if(!getTeamKey.equals("")){
            map.put("teamKey",getTeamKey);
        }
        map.put("userId", Global.getUser().getUserid());
        map.put("activityId", this.activityId);


        GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("addTeam"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {

                Log.d("onFailure", "onFailure");
                Log.d("onFailure", "onFailure");

                dismiss();
                if(getTeamKey.equals("")){
                    Toast.makeText(LiveHeroHomeActivity.this, "创建队伍失败", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(LiveHeroHomeActivity.this, "加入队伍失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(JSONObject response) {

                dismiss();
                // The fallback text depends on the same empty-key test, so a failed join and a
                // failed create show different messages.
                String message = RDJsonUtils.getString(response, "message",getTeamKey.equals("") ? "创建队伍失败" : "加入队伍失败");
                try {
                    String code = RDJsonUtils.getString(response, "code", "");
                    if (code.equals("200")) {



                        // Without data, teamKey keeps its value; for a join, onActivityResult has
                        // already set it to the scanned key.
                        if(response.has("data")){

                            JSONObject goodSerachObj = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                            // getString throws JSONException when teamKey is absent, which skips
                            // getTeamInfo; the exception is only printed.
                            teamKey = goodSerachObj.getString("teamKey");

                        }
                        // isAdd true updates the share dialog only if it already exists and is
                        // showing, so a create does not open it on its own.
                        getTeamInfo(true);

                    } else {
                        Toast.makeText(LiveHeroHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * Opens the app's live room for the loaded activity. The room gets the activity as
     * "currentActivity", and enters the live video room with the activity's join code and the
     * user's name and avatar ("code", "name", "avatar").
     */
    private void enterLiveRoom() {
        // currentActivity must be non-null here; onClick checks this before it calls.
        User user = Global.getUser();
        Intent intent = new Intent(this, LiveRoomActivity.class);
        intent.putExtra("currentActivity", currentActivity);
        intent.putExtra("code", currentActivity.getJoinCode());
        intent.putExtra("name", user.getName());
        intent.putExtra("avatar", user.getPhoto());
        startActivity(intent);
    }



    /**
     * Null until getPublishedActivity parses a response. The click handlers read it, and
     * getAcitivitStatus dereferences it without a check.
     */
    private LiveActivityEntity currentActivity;


    /**
     * The empty string stands for no known team. The requests send teamKey only when it is
     * non-empty, and setTeamKey resets it to empty.
     */
    private String teamKey = "";
    /**
     * Queries getTeamInfo only to update teamKey and the visibility of the exit-team row, and
     * never opens a dialog, unlike getTeamInfo. It runs after an activity loads in a mode other
     * than "1" and after a successful quit. The parameter shadows the activityId field.
     */
    private void getBasicTeamInfo(String activityId){
        Log.d(TAG, "getBasicTeamInfo");

        // A local dialog instance that both callbacks dismiss directly.
        WaitingDialogUtil dialogUtil = new WaitingDialogUtil(this);

        dialogUtil.showWaitingDialog("加载中");
        Map<String, String> map = new HashMap<>();
        if(this.teamKey !=null && !this.teamKey.equals("")){
            map.put("teamKey",this.teamKey);
        }
        map.put("userId", Global.getUser().getUserid());

        map.put("activityId", activityId);


        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getTeamInfo"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                dialogUtil.dismiss();
                Toast.makeText(LiveHeroHomeActivity.this, "获取队伍信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                dialogUtil.dismiss();
                try {
                    String message = RDJsonUtils.getString(response, "message", "获取队伍信息失败");
                    String code = RDJsonUtils.getString(response, "code", "");
                    // Codes other than "200" are dropped here without a toast, while getTeamInfo
                    // shows them.
                    if (code.equals("200")) {

                        //存在队伍
                        if(response.has("data")){
                            JSONObject goodSerachObj = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                            teamKey = goodSerachObj.getString("teamKey");

                            // The message text, not the presence of data, decides the exit row:
                            // the no-team message hides it even when data carries a key, and any
                            // other message shows it.
                            if(message.equals("当前没有组队")){
                                exitTeam.setVisibility(View.GONE);
                                exitTeamLine.setVisibility(View.GONE);
                            }else{
                                //已经加入队伍展示分享title以及退出队伍title
                                exitTeam.setVisibility(View.VISIBLE);
                                exitTeamLine.setVisibility(View.VISIBLE);
                            }

                        }else{
                            //不存在队伍显示加入队伍
                            if(message.equals("当前没有组队")){
                                exitTeam.setVisibility(View.GONE);
                                exitTeamLine.setVisibility(View.GONE);
                            }else{
                                Toast.makeText(LiveHeroHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the activity published for the user and drives the rest of start-up. It sets
     * currentActivity and activityId, runs getAcitivitStatus to update the overlay, asks for team
     * info unless activityMode is "1", and fetches the background image on a worker thread. Unlike
     * the other requests, it reads code as an int rather than comparing it with the string "200".
     */
    private void getPublishedActivity() {

        WaitingDialogUtil dialogUtil = new WaitingDialogUtil(this);

        dialogUtil.showWaitingDialog("加载中");
        Map<String, String> map = new HashMap<>();

        map.put("userId", Global.getUser().getUserid());


        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getPublishedActivity"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                dialogUtil.dismiss();
                Toast.makeText(LiveHeroHomeActivity.this, "活动加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                dialogUtil.dismiss();
                String msg = "";
                try {
                    // msg is used only in the failure branch below.
                    if (response.has("message")) {
                        msg = response.getString("message");
                    }
                    if (response.has("code") && response.getInt("code") == 200) {
                        JSONObject object = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                        // When objectFromJSONObject yields null, the method stops before
                        // activityId, the team query or the background are set.
                        currentActivity = LiveActivityEntity.objectFromJSONObject(object);
                        if(currentActivity == null){
                            Toast.makeText(LiveHeroHomeActivity.this, "活动信息获取失败", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Called only for its side effect of hiding bgMsgViewLayout inside the
                        // activity window; the returned status is discarded.
                        getAcitivitStatus();

                        activityId = object.getString("id");
                        // Compares the raw mode string with "1", while the click handlers allow
                        // team actions only when getActivityMode() == 2.
                        if(!object.getString("activityMode").equals("1")){
                            getBasicTeamInfo(activityId);
                        }



                        // getString throws when "pic" is missing, so the background step ends in
                        // the catch below with no toast.
                        String backgroundImgUrl = object.getString("pic");
                        // Only values starting with "http" are fetched; any other value, including
                        // an empty one, shows the background-failure toast.
                        if(backgroundImgUrl != null && !backgroundImgUrl.equals("") && backgroundImgUrl.startsWith("http")){
                            // The download runs on a new thread because Android does not allow
                            // network access on the main thread, and runOnUiThread hands the
                            // Drawable back because only the main thread may touch views.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        java.net.URL url = new java.net.URL(backgroundImgUrl);
                                        InputStream stream = (InputStream) url.getContent();
                                        // createFromStream can return null for bytes it cannot
                                        // decode, and that null is then passed to setBackground.
                                        Drawable bitmap = Drawable.createFromStream(stream, "src");
                                        stream.close();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                liveLayout.setBackground(bitmap);
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }else{
                            Toast.makeText(LiveHeroHomeActivity.this, "加载背景图失败", Toast.LENGTH_LONG).show();
                        }



                    } else {
                        Toast.makeText(LiveHeroHomeActivity.this, msg, Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }




    /**
     * Fetches the current team, with its key, QR code and members, and shows it in the share
     * dialog, or offers to create a team when the response has no team. isAdd true marks a refresh
     * after createTeam: no waiting dialog, and the share dialog is only updated if it is already
     * showing. The share-team click calls it with false and createTeam calls it with true.
     */
    private void getTeamInfo(boolean isAdd){
        Map<String,String> map = new TreeMap<>();
        if(this.teamKey !=null && !this.teamKey.equals("")){
            map.put("teamKey",this.teamKey);
        }

        // The waiting dialog is shown only when isAdd is false, and both callbacks dismiss it
        // under the same condition.
        if(!isAdd) {
            showWaitingDialog("加载中");
        }

        map.put("userId", Global.getUser().getUserid());
        map.put("activityId", this.activityId);


        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getTeamInfo"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");

                if(!isAdd) {
                    dismiss();
                }

                Toast.makeText(LiveHeroHomeActivity.this, "获取队伍信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {

                if(!isAdd) {
                    dismiss();
                }
                try {
                    String message = RDJsonUtils.getString(response, "message", "获取队伍信息失败");
                    String code = RDJsonUtils.getString(response, "code", "");
                    if (code.equals("200")) {

                        //存在队伍
                        if(response.has("data") && !response.getString("data").equals("当前没有组队")){
                            JSONObject goodSerachObj = RDJsonUtils.getJSONObject(response, "data", new JSONObject());

                            teamKey = goodSerachObj.getString("teamKey");
                            // qrcode must be present: getString throws otherwise, and the whole
                            // result ends in the catch.
                            String qrCode = goodSerachObj.getString("qrcode");

                            // A missing members array becomes an empty list, so the dialog can
                            // still open with no members.
                            JSONArray memberArray = RDJsonUtils.getJSONArray(goodSerachObj, "members",new JSONArray());
                            List<TeamMember> teamMembers = new ArrayList<>();

                            if(memberArray.length() > 0){
                                for(int i = 0;i < memberArray.length();i++){
                                    TeamMember teamMember = new TeamMember();
                                    teamMember.analyseJson(memberArray.getJSONObject(i));
                                    teamMembers.add(teamMember);

                                }

                            }


                            //已经加入队伍展示分享title以及退出队伍title
                            exitTeam.setVisibility(View.VISIBLE);
                            exitTeamLine.setVisibility(View.VISIBLE);
                            // isAdd is passed as isReload, so the share dialog opens fresh only
                            // for the share-team click.
                            showLiveShareTeamDialog(teamKey,teamMembers,isAdd);


                        }else{
                            // The dialog's confirm handler matches this exact text to call
                            // createTeam(""), so the two strings must stay identical.
                            showLiveCreateTeamDialog("你当前未加入队伍，是否创建");

                        }


                    } else {
                        Toast.makeText(LiveHeroHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Binds every view, sets this activity as their click listener and hides the exit-team row
     * until a team is known, then starts the activity request and the socket. It also schedules
     * RL_LogUtil's sendLog one second later on a Handler created on the main thread.
     */
    private void initView() {

        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        RL_LogUtil.shared().sendLog();
                    }
                },
                1000);
        checkpointButton = (Button) findViewById(R.id.checkpointButton);
        checkpointButton.setOnClickListener(this);
        liveLayout = (FrameLayout) findViewById(R.id.liveLayout);

        liveLayout.setOnClickListener(this);
        personalInfo = (TextView) findViewById(R.id.personalInfo);
        personalInfo.setOnClickListener(this);
        sharTeam = (TextView) findViewById(R.id.sharTeam);
        sharTeam.setOnClickListener(this);
        sweepCodeAddition = (TextView) findViewById(R.id.sweepCodeAddition);
        sweepCodeAddition.setOnClickListener(this);
        exitTeam = (TextView) findViewById(R.id.exitTeam);
        exitTeam.setOnClickListener(this);
        exitTeam.setVisibility(View.GONE);
        exitTeamLine = (View) findViewById(R.id.exitTeamLine);
        exitTeamLine.setVisibility(View.GONE);
        QRcode = (ImageView) findViewById(R.id.QRcode);
        QRcode.setOnClickListener(this);
        restButton = (Button) findViewById(R.id.restButton);
        restButton.setOnClickListener(this);

        backText = (TextView) findViewById(R.id.backText);
        backText.setOnClickListener(this);

        bgMsgViewLayout = (RelativeLayout) findViewById(R.id.bgMsgViewLayout);


        // Runs after every view is bound, because the response callbacks use exitTeam,
        // exitTeamLine, bgMsgViewLayout and liveLayout.
        getPublishedActivity();
        loadSockect();
    }

    /**
     * Initialises the shared MessageCenter with whether the user is a host (getIsHost() == 1);
     * onDestroy calls MessageCenter.reset().
     */
    private void loadSockect(){
        Log.d("", "连接socket");
        boolean isHost = Global.getUser().getIsHost() == 1;
        MessageCenter.shared().init(isHost);
    }


    private void msgToast(int type){
        bgMsgViewLayout.setVisibility(View.VISIBLE);
        if(type == 0){
            Toast.makeText(this,"活动尚未开启，敬请期待",Toast.LENGTH_LONG).show();
        }else if(type == 2){
            Toast.makeText(this,"活动已结束",Toast.LENGTH_LONG).show();
        }else if (type == -1){
            Toast.makeText(this,"数据出错，请联系管理员",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 获取观看者头像
     *
     * @return 观看者头像
     */
    private String getViewerAvatar() {
        return "";
    }

    /**
     * parseActivityResult returns null for results that did not come from the ZXing scan, and
     * those go to the superclass. A cancelled scan has null contents and is ignored; otherwise the
     * scanned text becomes teamKey and createTeam joins that team.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫描二维码/条码回传
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {

                String content = result.getContents();

                // Stored before the request, so it stays the key if the response carries no data.
                this.teamKey = content;
                createTeam(content);
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each branch is a separate if on the view id, and most return early when Util.allowClick,
     * with a per-button key or none, returns false. The checkpoint and reset buttons have no such
     * guard.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.backText) {
            if(!Util.allowClick()){
                return;
            }
            this.finish();

        }
        if (i == R.id.liveLayout) {
            if(!Util.allowClick("liveLayout")){
                return;
            }
            if(this.currentActivity == null){
                Toast.makeText(LiveHeroHomeActivity.this, "活动信息获取失败", Toast.LENGTH_SHORT).show();
                return;
            }

           // Any status other than 1, whether before or after the window, gets the same
           // not-started toast.
           int status = getAcitivitStatus();

            Log.d(TAG,"status:" + status);

           if(status != 1){
               Toast.makeText(LiveHeroHomeActivity.this, "活动未开始", Toast.LENGTH_SHORT).show();

               return;
           }
            enterLiveRoom();

        }

        if (i == R.id.personalInfo) {
            if(!Util.allowClick("personalInfo")){
                return;
            }


            showLivePersonalInfoDialog();
        }

        if (i == R.id.sharTeam) {
            if(!Util.allowClick("sharTeam")){
                return;
            }

            // Team actions need activity mode 2; a null currentActivity or any other mode gets the
            // single-mode toast, as in the two scan branches below.
            if(this.currentActivity != null && this.currentActivity.getActivityMode() == 2){
                getTeamInfo(false);
            }else{
                Toast.makeText(LiveHeroHomeActivity.this, "当前是单人模式不能组队参加", Toast.LENGTH_LONG).show();
            }


        }

        if (i == R.id.sweepCodeAddition) {
            if(!Util.allowClick("sweepCodeAddition")){
                return;
            }
            if(this.currentActivity != null && this.currentActivity.getActivityMode() == 2){
                QRCodeScan();
            }else{
                Toast.makeText(LiveHeroHomeActivity.this, "当前是单人模式不能组队参加", Toast.LENGTH_LONG).show();
            }


        }
        if (i == R.id.exitTeam) {
            if(!Util.allowClick("exitTeam")){
                return;
            }
            // This exact text selects the quit action in the dialog's confirm handler.
            showLiveCreateTeamDialog("是否退出组队");
        }
        if (i == R.id.QRcode) {
            if(!Util.allowClick()){
                return;
            }
            if(this.currentActivity != null && this.currentActivity.getActivityMode() == 2){
                QRCodeScan();
            }else{
                Toast.makeText(LiveHeroHomeActivity.this, "当前是单人模式不能组队参加", Toast.LENGTH_LONG).show();
            }



        }

        // The button is visible only for hosts, since onCreate hides it for everyone else.
        if(i == R.id.checkpointButton){
            new LiveCheckpointDialog(this).show();

        }

        // Posts userId to redisCleanTest and shows the result as a toast, with no click guard and
        // no waiting dialog.
        if(i == R.id.restButton){

            Map<String,String> map = new TreeMap<>();
            map.put("userId", Global.getUser().getUserid());


            GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("redisCleanTest"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
                @Override
                public void onError(Exception e) {
                    Log.d("onFailure", "onFailure");

                    Toast.makeText(LiveHeroHomeActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {
                    String message = RDJsonUtils.getString(response, "message", "获取活动信息失败");
                    String code = RDJsonUtils.getString(response, "code", "");
                    if (code.equals("200")) {
                        Toast.makeText(LiveHeroHomeActivity.this, "重置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LiveHeroHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }



    }

    /**
     * Leaves the given team by posting to quitTeam, unless the current time is past the team end
     * time, in which case it only shows an alert. The check compares System.currentTimeMillis()
     * with the value RL_TimeUtil parses from currentActivity's team end time. On code "200" it
     * clears teamKey, hides the exit row and calls getBasicTeamInfo to read the team state again.
     */
    private void signOutMethod(String teamKey){
        Long endTime =  RL_TimeUtil.timeHMSSecondStrToSecond(currentActivity.getTeamEndTime());
        Long currentTime = System.currentTimeMillis() ;

        if(currentTime > endTime){
            new LiveAlertDialog(this,"组队结束，不能退出队伍").show();
        }else{
            WaitingDialogUtil dialogUtil = new WaitingDialogUtil(this);

            dialogUtil.showWaitingDialog("加载中");
            Map<String,String> map = new TreeMap<>();
            map.put("teamKey", teamKey);
            map.put("userId", Global.getUser().getUserid());
            map.put("activityId", this.activityId);


            GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("quitTeam"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
                @Override
                public void onError(Exception e) {
                    Log.d("onFailure", "onFailure");
                    dialogUtil.dismiss();

                    Toast.makeText(LiveHeroHomeActivity.this, "退出队伍失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {

                    dialogUtil.dismiss();
                    String message = RDJsonUtils.getString(response, "message", "退出队伍失败");
                    String code = RDJsonUtils.getString(response, "code", "");
                    if (code.equals("200")) {

                        setTeamKey();
                        //退出成功
                        exitTeam.setVisibility(View.GONE);
                        exitTeamLine.setVisibility(View.GONE);
                        getBasicTeamInfo(activityId);

                    } else {
                        Toast.makeText(LiveHeroHomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * One dialog serves two prompts. The confirm handler compares msgContent with the literal
     * texts used in getTeamInfo and onClick, and either creates a team or quits the current one;
     * any other text only closes the dialog.
     */
    private void showLiveCreateTeamDialog(String msgContent){

        LiveCreateTeamDialog dialog = new LiveCreateTeamDialog(this,msgContent);
        dialog.setOnCloseOnclickListener(new LiveCreateTeamDialog.onCloseOnclickListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmCreateTeamListener(new LiveCreateTeamDialog.onConfirmCreateTeamListener() {
            @Override
            public void confirmCreateTeam() {
                if(msgContent.equals("你当前未加入队伍，是否创建")){
                    createTeam("");
                }

                if(msgContent.equals("是否退出组队")){
                    // Reads the teamKey field when confirm is pressed, not when the dialog was
                    // built.
                    signOutMethod(teamKey);
                }

                dialog.dismiss();


            }
        });
        dialog.show();

    }

    /**
     * Resets teamKey to the empty value that every request treats as having no team.
     */
    private void setTeamKey(){
        this.teamKey = "";
    }

    /**
     * Keeps one LiveShareTeamDialog for the life of the activity. A first call that is not a
     * reload builds it with close and sign-out listeners and shows it, and later calls reload its
     * members and key and show it again. With isReload true nothing happens unless the dialog
     * exists and is showing. For example, a createTeam before any share click reaches
     * getTeamInfo(true) and returns at the first check.
     */
    private void showLiveShareTeamDialog(String teamKey, List<TeamMember> members, boolean isReload){
        if(this.shareTeamDialog == null){

            if(isReload){
                return;
            }

            this.shareTeamDialog = new LiveShareTeamDialog(this,teamKey,members);

            this.shareTeamDialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
                @Override
                public void onClose() {
                    shareTeamDialog.dismiss();


                }
            });
            // The dialog's sign-out here only clears teamKey and hides the exit row; it does not
            // call signOutMethod or getBasicTeamInfo.
            this.shareTeamDialog.setSignOutTeamListener(new LiveShareTeamDialog.signOutTeamListener() {
                @Override
                public void signOutTeam() {
                    exitTeam.setVisibility(View.GONE);
                    exitTeamLine.setVisibility(View.GONE);
                    setTeamKey();
                }
            });
            this.shareTeamDialog.show();
        }else{

            if(isReload && !shareTeamDialog.isShowing()){
                return;
            }

            this.shareTeamDialog.reloadData(members,teamKey);
            this.shareTeamDialog.show();

        }

    }


    /**
     * Opens the personal-info dialog with the prop-store flag set to 1 only when the activity's
     * getPropStore() is 1, and 0 otherwise, including when no activity has loaded. Opening the
     * gift dialog closes this one, and the gift-close callback does nothing.
     */
    private void showLivePersonalInfoDialog() {
        //个人信息按钮
        int propSotre = 0;
        if (currentActivity != null) {
            propSotre = currentActivity.getPropStore() == 1 ? 1 : 0;
        }

        LivePersonalInfoDialog dialog = new LivePersonalInfoDialog(this,propSotre,false);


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
     * Returns 0 before the start time, 2 after the end time and 1 in between, inclusive of both
     * bounds, by comparing System.currentTimeMillis() with the values RL_TimeUtil parses from
     * currentActivity's start and end strings. Status 1 also hides bgMsgViewLayout, so the method
     * touches a view and must run on the main thread. currentActivity must be non-null.
     */
    public int getAcitivitStatus(){
        int status = 0;
        Long startTime =  RL_TimeUtil.timeHMSSecondStrToSecond(currentActivity.getStarttime());
        Long endTime =  RL_TimeUtil.timeHMSSecondStrToSecond(currentActivity.getEndtime());
        long millis = System.currentTimeMillis();
        Log.d(TAG,"startTime:" + currentActivity.getStarttime() +"endTime:" + currentActivity.getEndtime());
        if(millis < startTime){
            status = 0;
        }else if( millis > endTime){
            status = 2;
        }else{
            bgMsgViewLayout.setVisibility(View.GONE);
            status = 1;
        }
        
        return status;
        
    }

    /**
     * The logged-in user (Global.getUser()) is the one every request and the socket use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, Color.BLACK,0);

        setContentView(R.layout.activity_live_hero_home);

        ActivityController.addActivity(this);
        RL_LogUtil.shared().init(getApplicationContext());

        // initView must follow setContentView, because it looks up views in that layout, and must
        // come before the host check below, which uses checkpointButton.
        initView();

        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);


        if (Global.getUser().getIsHost() == 1){
            Toast.makeText(this,"当前角色主持人",Toast.LENGTH_SHORT).show();

            checkpointButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this,"当前角色学生",Toast.LENGTH_SHORT).show();

            checkpointButton.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        // Resets the MessageCenter that loadSockect initialised in initView.
        MessageCenter.reset();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. The message "7777" finishes this screen, and getMessage() must
     * be non-null for these comparisons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getMessage().equals("6666")){
        }

        if(event.getMessage().equals("7777")){
            finish();

        }
    }



    /**
     * Handles request code 1 from requsetPermission; a denial only shows a toast asking the user
     * to enable the camera by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode){
            case 1:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                }else {
                    Toast.makeText(LiveHeroHomeActivity.this,
                            "请手动打开相机权限", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The team-refresh listener is set again on every resume and passes each socket message to
        // handlePushMessage.
        MessageCenter.shared().setOnTeamRefreshtMessageListener(new MessageCenter.OnMessageListener() {
            @Override
            public void onMessage(String message) {
                handlePushMessage(message);
                Log.d("", "setOnTeamRefreshtMessageListener");
            }
        });
    }

    /**
     * Requests CAMERA with request code 1, the code onRequestPermissionsResult handles, and only
     * when the permission is not already granted.
     */
    private void requsetPermission() {

            if(ContextCompat.checkSelfPermission(LiveHeroHomeActivity.this, android.Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(LiveHeroHomeActivity.this, new String[]{android.Manifest.permission.CAMERA}, 1);

            }
    }

    private boolean isActivityOpen(int status){
        return status == 1;
    }

    /**
     * Parses a socket message and acts on its integer code. 3000 and 3002 show data in an alert
     * unless data contains the current username, 3001 shows LiveGiveRebackCardDialog, 3003 always
     * alerts with data, and 4000 closes the screen. Invalid JSON leaves an empty object, whose
     * code defaults to 0 and matches no branch.
     */
    private void handlePushMessage(String jsonStr){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        int status = RDJsonUtils.getInt(jsonObject, "code", 0);
        // Checked before any dialog is built, so a finishing activity shows nothing.
        if (isFinishing()) {
            return;
        }

        if (status == 3000 || status == 3002) {
            String data = RDJsonUtils.getString(jsonObject, "data", "");
            String currentUserName = Global.getUser().getUsername();
            // A data text that contains the user's own username is only logged, so no alert is
            // shown for it.
            if(!data.contains(currentUserName)){
                new LiveAlertDialog(this,data).show();
            }else{
                Log.d("","本人加入战队");
            }

        }

        if(status == 3001){
            LiveGiveRebackCardDialog dialog = new LiveGiveRebackCardDialog(LiveHeroHomeActivity.this);
            dialog.setSureOnClickListener(new LiveGiveRebackCardDialog.sureOnClickListener() {
                @Override
                public void sureOnClick() {

                    dialog.dismiss();
                }
            });
            dialog.show();
        }


        if(status == 3003){
            String data = RDJsonUtils.getString(jsonObject, "data", "");
            new LiveAlertDialog(this,data).show();
        }

        if(status == 4000){
            finish();
        }
    }

}
