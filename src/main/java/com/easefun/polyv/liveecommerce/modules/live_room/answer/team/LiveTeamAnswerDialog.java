/*
 * Shows a team's answer status during a live quiz and lets the user spend a plain or a chaoji
 * card. BaseLiveDialog calls initView, initData and initListener in that order. initView binds the
 * views, starts a five-second auto-dismiss and decides which card rows to show; initData and the
 * refresh row fetch getMemberAnswerStatus and rebuild one row per member. Tapping a card row goes
 * through userFuhuo, which may stop the plain card at the activity's limit, and then dofuhuo,
 * which sends useprop and writes the result back into the shared LiveUserInfo.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer.team;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveUserInfo;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LiveExchangeGiftAndUsedMsgDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTeamAnswerDialog extends BaseLiveDialog {
    /**
     * Set by both constructors next to the base class's own mContext; used for toasts and for
     * inflating member rows.
     */
    private Context mContext;
    private  LinearLayout refreshLayout;
    private LinearLayout teamMemberLayout;
    private LinearLayout fuhuoLayout, chaojifuhuoLayout;
    private TextView fuhuoNumTextView, chaojiFuhuoNumTextView;
    private LiveUserInfo mLiveUserInfo;
    private LiveActivityEntity mActivity;
    private onCloseOnclickListener onCloseOnclickListener;
    /**
     * initView, initData, the click handlers and dofuhuo all read mLiveUserInfo and mActivity, and
     * only this constructor sets them.
     */
    public LiveTeamAnswerDialog(Context context, LiveUserInfo liveUserInfo, LiveActivityEntity activityEntity) {
        super(context);
        mContext = context;
        mLiveUserInfo = liveUserInfo;
        mActivity = activityEntity;
    }

    public LiveTeamAnswerDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_team_answer;
    }

    @Override
    protected void initView() {
        refreshLayout = (LinearLayout)findViewById(R.id.refreshLayout);
        teamMemberLayout = (LinearLayout)findViewById(R.id.teamMemberLayout);
        fuhuoLayout = (LinearLayout)findViewById(R.id.fuhuoLayout);
        chaojifuhuoLayout = (LinearLayout)findViewById(R.id.chaojifuhuoLayout);
        fuhuoNumTextView = (TextView)findViewById(R.id.fuhuoNumTextView);
        chaojiFuhuoNumTextView = (TextView)findViewById(R.id.chaojiFuhuoNumTextView);
        // Runs the base countdown with isHide false, so about five seconds after the view is set
        // up the dialog is dismissed rather than hidden.
        countCloseDown(5, false);
        // The plain row depends on the activity allowing life cards (flag 1), not on the user's
        // count, which is only shown; an answer state of 1, LiveAnswerState_Dadui in Constants,
        // hides both rows.
        if (mActivity.getUseLifeCard() ==1 && mLiveUserInfo.getAnswerState() != 1){
            fuhuoNumTextView.setText("复活卡 X" + mLiveUserInfo.getLifeNumber());
            fuhuoLayout.setVisibility(View.VISIBLE);
        }else{
            fuhuoLayout.setVisibility(View.GONE);
        }
        if (mLiveUserInfo.getSuperLifeNumber() > 0 && mLiveUserInfo.getAnswerState() != 1){
            chaojiFuhuoNumTextView.setText("超级复活卡 X" + mLiveUserInfo.getSuperLifeNumber());
            chaojifuhuoLayout.setVisibility(View.VISIBLE);
        }else{
            chaojifuhuoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        String passId = mLiveUserInfo.getPassId();
        loadData(passId);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(mLiveUserInfo.getPassId());
            }
        });
        fuhuoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userFuhuo(false);
            }
        });
        chaojifuhuoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userFuhuo(true);
            }
        });
    }

    private void loadData(String passId){
        // TreeMap keeps the query parameters sorted by key.
        Map<String, String> map = new TreeMap<>();
        map.put("userId", Global.getUser().getId());
        map.put("passId", passId);
        String url = URL.GETLIVEURL("getMemberAnswerStatus");
        GLOkHttpClient.SafeGET(url, map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext, "获取队伍信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "获取队伍答题信息失败");
                // Only the string code "200" counts as success; any other code toasts the server
                // message, or the default text when none is sent.
                if (RDJsonUtils.getString(response,  "code", "").equals("200")){
                    JSONObject jsonObject = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    JSONArray teamMemberArray = RDJsonUtils.getJSONArray(jsonObject, "members", new JSONArray());
                    // An empty or missing members array leaves the earlier rows on screen, because
                    // the old rows are only removed inside getTeamMemberView.
                    if (teamMemberArray != null && teamMemberArray.length() > 0){
                        getTeamMemberView(teamMemberArray);
                    }
                }else{
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void getTeamMemberView(JSONArray teamMemberArray){
            // Old rows are cleared first, so a refresh replaces the list instead of appending to
            // it; a member that fails to parse is skipped and the rest still render.
            teamMemberLayout.removeAllViews();
            int count = teamMemberArray.length();
            for (int i = 0; i < teamMemberArray.length(); i++){
                try {
                    JSONObject object = teamMemberArray.getJSONObject(i);
                    // The total count goes along so each row can tell whether it is the last one.
                    View view = addTeamMemberView(i, object, count);
                    teamMemberLayout.addView(view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }
    private View addTeamMemberView(final int i, final JSONObject object, final int count){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_live_team_answer_info, null);
        TextView roleTextView = (TextView)view.findViewById(R.id.role);
        ImageView answerStateImageView = (ImageView)view.findViewById(R.id.answerStateImageView);
        TextView dealerNameTextView = (TextView)view.findViewById(R.id.dealerNameTextView);
        // Missing fields become empty strings, so a member with only userName gets a name ending
        // in a space.
        String name = RDJsonUtils.getString(object, "userName", "") + " " + RDJsonUtils.getString(object, "dealerName", "");
        dealerNameTextView.setText(name);

        if (RDJsonUtils.getInt(object, "isCaptain", 0) == 1){
            roleTextView.setText("队长");
        }else{
            roleTextView.setText("队员");
        }
        // isRight 1 shows yes_icon, and 0 or a missing key (the default is 0) shows no_icon; only
        // some other value, such as 2, shows not_selected_icon.
        if (RDJsonUtils.getInt(object, "isRight", 0) == 1){
            answerStateImageView.setImageResource(R.mipmap.yes_icon);
        }else if(RDJsonUtils.getInt(object, "isRight", 0) == 0){
            answerStateImageView.setImageResource(R.mipmap.no_icon);
        }else {
            answerStateImageView.setImageResource(R.mipmap.not_selected_icon);
        }
        View bottomView = view.findViewById(R.id.bottomView);
        // The divider is hidden on the last row only: with three members, row index 2 hides it and
        // rows 0 and 1 show it.
        if (i == count -1){
            bottomView.setVisibility(View.GONE);
        }else{
            bottomView.setVisibility(View.VISIBLE);
        }
        return view;
    }
    private void dofuhuo(final boolean isChaoji){
        // Both spellings of the user and pass keys are sent, each pair with the same value,
        // together with the activity's rubber and life card settings.
        Map<String, String> map = new TreeMap<>();
        String activityId = mActivity.getId() + "";
        String passId = mLiveUserInfo.getPassId() + "";
        map.put("userId", Global.getUser().getId());
        map.put("userid", Global.getUser().getId());
        map.put("activityId", activityId);
        map.put("passid", passId);
        map.put("passId", passId);
        // The type code is the only field that differs between the chaoji card (3) and the plain
        // card (2).
        map.put("type", isChaoji ? "3" : "2");
        map.put("useRubber", mActivity.getUseRubber() + "");
        map.put("rubberNumber", mActivity.getRubberNumber() + "");
        map.put("useLifeCard", mActivity.getUseLifeCard() + "");
        map.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");
        String mURL = URL.GETLIVEURL("useprop");
        GLOkHttpClient.SafeGET(mURL, map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext, "使用道具失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "使用道具失败");
                // On success the server's life and rubber counts are stored, the super count is
                // zeroed only for the chaoji card, and both rows are hidden either way. isContinue
                // and answerState are then set to 1, which keeps both rows hidden if initView runs
                // again.
                if (RDJsonUtils.getString(response, "code", "").equals("200")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    JSONObject object = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(object, "lifeNumber"));
                    mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(object, "rubberNumber"));
                    if (isChaoji){
                        chaojiFuhuoNumTextView.setText("超级复活卡 X0");
                        mLiveUserInfo.setSuperLifeNumber(0);
                    }
                    chaojifuhuoLayout.setVisibility(View.GONE);
                    fuhuoLayout.setVisibility(View.GONE);
                    mLiveUserInfo.setIsContinue(1);
                    mLiveUserInfo.setAnswerState(1);
                    Log.d("", "使用复活卡可以继续答题 答对了");
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void userFuhuo(boolean isChaoji){
        if (!isChaoji) {
            // Only the plain card is limited here: once the used count reaches lifeCardNumber, for
            // example 1 used of 1 allowed, a notice dialog opens and no request is sent. The
            // chaoji card always goes straight to dofuhuo.
            if (mLiveUserInfo.getUseLifeCardCount() >= mActivity.getLifeCardNumber()) {
                final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "复活卡", "只能使用一次", mActivity.getLifeCardNumber());
                dialog.setLiveDialogListener(new LiveDialogListener() {
                    @Override
                    public void onClose() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
        }
        dofuhuo(isChaoji);
    }
    public void setOnCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener) {
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    public interface onCloseOnclickListener{
        void onClose();
    }
}
