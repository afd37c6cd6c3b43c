/*
 * Shows a live-quiz team's answer results for one pass and lets the user spend a revive card from
 * the same dialog. initView fills the revive panels from the passed-in user info and activity
 * settings and starts a 5-second close countdown. initData and the refresh button both call
 * loadData, which posts a signed request and rebuilds the member rows from the returned list.
 * Tapping a revive panel goes through userFuhuo, which checks the normal-card limit, then dofuhuo,
 * which posts the signed prop request and writes the new counts and answer state back into the
 * shared user-info object. initListener depends on the views looked up in initView, so initView
 * must run first.
 */
package com.brivotro.train.ui.live_room.answer.team;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.entity.live.LiveUserInfo;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.live_room.personalInfo.LiveExchangeGiftAndUsedMsgDialog;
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

public class LiveTeamAnswerDialog extends BaseLiveDialog {

    private Context mContext;

    /**
     * The caller's own object is kept, not a copy, so the counts and states that dofuhuo sets are
     * seen by whoever passed it in.
     */
    private LiveUserInfo mLiveUserInfo;
    private LiveActivityEntity mActivity;

    private LinearLayout refreshLayout;
    private LinearLayout teamMemberLayout;
    private LinearLayout fuhuoLayout;
    private LinearLayout chaojifuhuoLayout;

    private TextView fuhuoNumTextView;
    private TextView chaojiFuhuoNumTextView;

    private onCloseOnclickListener onCloseOnclickListener;

    public void setOnCloseOnclickListener(LiveTeamAnswerDialog.onCloseOnclickListener onCloseOnclickListener) {
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    public interface onCloseOnclickListener {
        void onClose();
    }

    public LiveTeamAnswerDialog(@NonNull Context context, LiveUserInfo liveUserInfo, LiveActivityEntity liveActivityEntity) {
        super(context);
        this.mContext = context;
        this.mLiveUserInfo = liveUserInfo;
        this.mActivity = liveActivityEntity;
    }

    public LiveTeamAnswerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void initView() {
        refreshLayout = (LinearLayout) findViewById(R.id.refreshLayout);
        teamMemberLayout = (LinearLayout) findViewById(R.id.teamMemberLayout);
        fuhuoLayout = (LinearLayout) findViewById(R.id.fuhuoLayout);
        chaojifuhuoLayout = (LinearLayout) findViewById(R.id.chaojifuhuoLayout);
        fuhuoNumTextView = (TextView) findViewById(R.id.fuhuoNumTextView);
        chaojiFuhuoNumTextView = (TextView) findViewById(R.id.chaojiFuhuoNumTextView);
        /**
         * 开启5s关闭
         */
        countCloseDown(5, false);
        // The normal revive panel needs both conditions, e.g. useLifeCard 1 and answerState 0
        // shows "X" plus the life count; if the card is disabled or the answer state is 1 it is
        // hidden.
        if (mActivity.getUseLifeCard() == 1 && mLiveUserInfo.getAnswerState() != 1) {//如果启用了 复活卡 并且答错了
            fuhuoNumTextView.setText("复活卡 X" + mLiveUserInfo.getLifeNumber());
            fuhuoLayout.setVisibility(View.VISIBLE);
        } else {
            fuhuoLayout.setVisibility(View.GONE);
        }

        // The super revive panel depends only on the held count, so it appears even when the
        // answer was right.
        if (mLiveUserInfo.getSuperLifeNumber() > 0) {
            chaojiFuhuoNumTextView.setText("超级复活卡 X" + mLiveUserInfo.getSuperLifeNumber());
            chaojifuhuoLayout.setVisibility(View.VISIBLE);
        } else {
            chaojifuhuoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        /**
         * 获取数据
         */
        loadData(mLiveUserInfo.getPassId());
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
                //普通复活
                userFuhuo(false);
            }
        });

        chaojifuhuoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //超级复活
                userFuhuo(true);
            }
        });
    }

    /**
     * The member list is rebuilt only on a SUCCEED status with a non-empty members array; an empty
     * array leaves the rows from the last load on screen.
     */
    private void loadData(String passId) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("userId", Global.getUser().getUserid());
        params.put("passId",passId);
        // TreeMap keeps the keys sorted; the signature is computed over userId and passId only,
        // because sign and rl_key are added after it.
        String sign = GetKey.getSignCheckContentV1(params,"/interfaces/getMemberAnswerStatus", "YOUR_LIVE_KEY");
        params.put("sign", sign);
        params.put("rl_key","YOUR_LIVE_KEY");
        // The same map is sent twice: encoded into the query string and passed as the request
        // body.
        Requester.SafePOSTJson(URL.GETLIVEURL("getMemberAnswerStatus")+"?"+Requester.buildUrlFromMap(params), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext, "获取队伍信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The server message is kept so a non-SUCCEED reply can show it; the fallback text
                // is used when the response has no message.
                String message = RDJsonUtils.getString(response, "message", "获取队伍答题信息失败");
                String status = RDJsonUtils.getString(response, "status", "");
                if (status.equals("SUCCEED")) {
                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    JSONArray members = RDJsonUtils.getJSONArray(data, "members", new JSONArray());
                    if (null != members && members.length()>0 ) {

                        getTeamMemberView(members);
                    }
                } else {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Old rows are removed first so a refresh replaces the list instead of appending to it.
     */
    private void getTeamMemberView(JSONArray members) {
        //清空所有view
        teamMemberLayout.removeAllViews();
        // A member that fails to parse is skipped, but size still counts it, so the last-row check
        // compares against the full array length.
        int size = members.length();
        for (int i = 0; i < members.length(); i++) {
            try {
                JSONObject item = members.getJSONObject(i);
                teamMemberLayout.addView(addTeamMemberView(i, item,  size));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one row from a member object; count is the row index and size the total member count.
     */
    private View addTeamMemberView(int count, JSONObject item, int size) {
        LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_live_team_answer_info, null);
        TextView tv_role = (TextView) view.findViewById(R.id.role);
        ImageView imgAnswerState = (ImageView) view.findViewById(R.id.answerStateImageView);
        TextView dealerNameTextView = (TextView) view.findViewById(R.id.dealerNameTextView);
        // Shows the user name and dealer name separated by a space; a missing field becomes an
        // empty string.
        String name = RDJsonUtils.getString(item, "userName", "") + " " + RDJsonUtils.getString(item, "dealerName", "");
        dealerNameTextView.setText(name);
        // Only isCaptain equal to 1 marks the captain; a missing or other value shows the member
        // label.
        if (RDJsonUtils.getInt(item, "isCaptain", 0) == 1) {
            tv_role.setText("队长");
        }else {

            tv_role.setText("队员");
        }
        // isRight 1 shows the tick and 0 the cross; a missing key reads as 0 and also shows the
        // cross, so the not-selected icon appears only for other values such as -1.
        if (RDJsonUtils.getInt(item, "isRight", 0) == 1) {
            imgAnswerState.setImageResource(R.mipmap.yes_icon);
        } else if (RDJsonUtils.getInt(item, "isRight", 0) == 0) {
            imgAnswerState.setImageResource(R.mipmap.no_icon);
        } else {
            imgAnswerState.setImageResource(R.mipmap.not_selected_icon);
        }
        View bottomView = view.findViewById(R.id.bottomView);
        // The divider is hidden only on the last row: with 3 members, index 2 equals size - 1.
        if (count == size-1) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * 使用复活卡 复活
     */
    private void userFuhuo(final boolean isSuper) {

        // 如果是普通复活卡 判断已经使用复活卡次数
        if (!isSuper) {

            // Only the normal card is limited; with lifeCardNumber 1 and one card already used, 1
            // >= 1 shows the limit dialog and no request is sent.
            if (mLiveUserInfo.getUseLifeCardCount() >= mActivity.getLifeCardNumber()) {
                final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "复活卡", "只能使用一次", mActivity.getLifeCardNumber());
                dialog.setLiveDialogListener(new BaseLiveDialog.LiveDialogListener() {
                    @Override
                    public void onClose() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
        }
        // Super cards skip the limit check and go straight to the request.
        dofuhuo(isSuper);
    }

    private void dofuhuo(final boolean isSuper) {
        // The server type code is 3 for a super card and 2 for a normal one.
        String isSuperStr = isSuper ? "3" : "2";
        String activityId = mActivity.getId()+"";
        String passId = mLiveUserInfo.getPassId()+"";
        final RDRequestParams params = new RDRequestParams();
        // The signature is computed from this sorted map, which holds the user and pass ids under
        // both spellings plus the activity's rubber and life-card settings.
        final TreeMap<String, Object> paramsMap = new TreeMap<String, Object>();
        paramsMap.put("userId", Global.getUser().getUserid());
        paramsMap.put("userid", Global.getUser().getUserid());
        paramsMap.put("activityId", activityId);
        paramsMap.put("passid", passId);
        paramsMap.put("passId", passId);
        //类型 2是复活卡 3是超级复活卡
        paramsMap.put("type", isSuperStr);
        paramsMap.put("useRubber", mActivity.getUseRubber()+"");
        paramsMap.put("rubberNumber", mActivity.getRubberNumber()+"");
        paramsMap.put("useLifeCard", mActivity.getUseLifeCard()+"");
        paramsMap.put("lifeCardNumber", mActivity.getLifeCardNumber()+"");

        String sign = GetKey.getSignCheckContentV1(paramsMap, "/interfaces/useprop", "YOUR_LIVE_KEY");
        // The request body repeats every signed entry with the same values, so a field added to
        // one set must be added to the other as well.
        params.put("sign", sign);
        params.put("rl_key","YOUR_LIVE_KEY");
        params.put("userId", Global.getUser().getUserid());
        params.put("userid", Global.getUser().getUserid());
        params.put("activityId", activityId);
        params.put("passid", passId);
        params.put("type", isSuperStr);
        params.put("passId", passId);
        params.put("useRubber", mActivity.getUseRubber()+"");
        params.put("rubberNumber", mActivity.getRubberNumber()+"");
        params.put("useLifeCard", mActivity.getUseLifeCard()+"");
        params.put("lifeCardNumber", mActivity.getLifeCardNumber()+"");

        // Unlike loadData, this request sends its parameters only in the body, not in the URL.
        Requester.SafePOST(URL.GETLIVEURL("useprop"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(APP.GCONTEXT, "使用道具失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "使用道具失败");
                String status = RDJsonUtils.getString(response, "status", "");
                if (status.equals("SUCCEED")) {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_SHORT).show();
                    JSONObject object = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    // The new life and rubber counts come from the response data, replacing the
                    // local ones.
                    mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(object, "lifeNumber"));
                    mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(object, "rubberNumber"));
                    // Only a super revive clears the super count, both on screen and in the user
                    // info.
                    if (isSuper) {
                        chaojiFuhuoNumTextView.setText("超级复活卡 X0");
                        mLiveUserInfo.setSuperLifeNumber(0);
                    }
                    // Both revive panels are hidden after any successful use, whichever card was
                    // spent.
                    chaojifuhuoLayout.setVisibility(View.GONE);
                    fuhuoLayout.setVisibility(View.GONE);
                    // Marking the user as continuing and as having answered correctly lets the
                    // caller treat this user as revived for the next question.
                    mLiveUserInfo.setIsContinue(1);
                    mLiveUserInfo.setAnswerState(1);
                    Log.d("", "使用复活卡可以继续答题 答对了");
                } else {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * The base dialog uses this layout id when it sets up the dialog's content.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_team_answer;
    }
}
