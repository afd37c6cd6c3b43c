/*
 * Shows the outcome of one answered question and lets a user who answered wrong spend a life card
 * to keep answering. The constructor stores the user, the activity and two flags; initView binds
 * the views, fills the life-card counter and passes the flags to showResult. In the wrong-answer
 * layout, tapping rubberLayout opens a confirm dialog, and confirming leads to userFuhuo.
 * userFuhuo either shows a usage-limit dialog or calls dofuhuo. dofuhuo sends the useprop request
 * and, on code "200", writes the returned counts and new state flags into the shared LiveUserInfo
 * object.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.RL_LogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveUserInfo;
import com.easefun.polyv.liveecommerce.modules.live_room.personalInfo.LiveExchangeGiftAndUsedMsgDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/*
答题结果弹窗
 **/
public class LiveAnswerResultDialog extends BaseLiveDialog {

    private RelativeLayout msgLayout;
    private Context mContext;
    private ImageView msgImage,rightBgLeft,rightBgRight;
    private TextView errorMsgText;
    private LinearLayout rightMsgLayout;
    private TextView rightTitleText,rightContentText;
    private LinearLayout rubberLayout;
    private TextView fuhuoTextView;
    private LinearLayout sureLayout;

    /**
     * When true, the correct-answer layout is shown; when false, the wrong-answer layout with the
     * life-card button is shown.
     */
    private boolean isRight;
    /**
     * Read only when isRight is true; it then keeps the right-answer look but replaces the title
     * and content texts with a life-card-used message.
     */
    private boolean fromFuhuoRight;
    /**
     * The caller's object is kept by reference, so the lifeNumber, rubberNumber, isContinue and
     * answerState values that dofuhuo writes are visible to the caller after a successful request.
     */
    private LiveUserInfo mLiveUserInfo;
    private LiveActivityEntity mActivity;


    public LiveAnswerResultDialog(Context context,LiveUserInfo liveUserInfo,LiveActivityEntity activity,boolean fromFuhuoRight,boolean isRight) {
        super(context);
        mContext = context;
        mLiveUserInfo = liveUserInfo;
        mActivity = activity;
        this.fromFuhuoRight = fromFuhuoRight;
        this.isRight = isRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_answer_result;
    }

    @Override
    protected void initView() {
        msgLayout = findViewById(R.id.msgLayout);
        msgImage = findViewById(R.id.msgImage);
        errorMsgText = findViewById(R.id.errorMsgText);
        rightMsgLayout = findViewById(R.id.rightMsgLayout);
        rightBgLeft = findViewById(R.id.rightBgLeft);
        rightBgRight = findViewById(R.id.rightBgRight);
        rubberLayout = findViewById(R.id.rubberLayout);
        fuhuoTextView = findViewById(R.id.fuhuoTextView);
        sureLayout = findViewById(R.id.sureLayout);
        // The sure button does not dismiss the dialog itself; it only forwards onClose to the
        // LiveDialogListener, and does nothing when none is set.
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLiveDialogListener() != null) {
                    getLiveDialogListener().onClose();
                }
            }
        });
        rightTitleText = findViewById(R.id.rightTitleText);
        rightContentText = findViewById(R.id.rightContentText);

        // This is the same countCloseDown call the score dialog makes, but with 8 instead of 10.
        countCloseDown(8, false);
        //刷新textview 显示答案是否正确
        RL_LogUtil.writeLog("LiveAnswerResultDialog","getIsContinue:"+mLiveUserInfo.getIsContinue());
        // useLifeCard equal to 1 shows the life-card row with the current lifeNumber, e.g. 3 gives
        // "X3"; showResult below sets this visibility again.
        if (mActivity.getUseLifeCard()==1){
            fuhuoTextView.setText("复活卡 X"+ mLiveUserInfo.getLifeNumber());
            rubberLayout.setVisibility(View.VISIBLE);
        }else{
            rubberLayout.setVisibility(View.GONE);
        }
        showResult(fromFuhuoRight, isRight);
    }

    /**
     * Must run after initView, because it uses the views bound there. Each branch sets the
     * visibility of every result view, so calling it again with other flags switches fully between
     * the two layouts. The right branch hides rubberLayout, so a life card is offered only after a
     * wrong answer.
     */
    public void showResult(boolean fromFuhuoRight, boolean isRight){
        if (isRight){
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.right_icon_no_border));
            errorMsgText.setVisibility(View.GONE);
            rightMsgLayout.setVisibility(View.VISIBLE);
            rightBgLeft.setVisibility(View.VISIBLE);
            rightBgRight.setVisibility(View.VISIBLE);
            rubberLayout.setVisibility(View.GONE);
            sureLayout.setVisibility(View.VISIBLE);
            // Without fromFuhuoRight, the title and content keep the text defined in the layout.
            if (fromFuhuoRight){
                rightTitleText.setText("答错了");
                rightContentText.setText("已使用复活卡!");
            }
        }else{
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title_grey);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.error_icon_no_border));
            errorMsgText.setVisibility(View.VISIBLE);
            rightMsgLayout.setVisibility(View.GONE);
            rightBgLeft.setVisibility(View.GONE);
            rightBgRight.setVisibility(View.GONE);
            rubberLayout.setVisibility(View.VISIBLE);

            // This overrides the VISIBLE set just above, so the button shows only when the
            // activity's useLifeCard is 1.
            if (mActivity.getUseLifeCard()==1){
                rubberLayout.setVisibility(View.VISIBLE);
            }else{
                rubberLayout.setVisibility(View.GONE);
            }
            sureLayout.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so repeated showResult calls leave
            // one handler on the button.
            rubberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Util.allowClick with key "fuhuo" returns false, a too-frequent toast is
                    // shown and no dialog opens.
                    if(!Util.allowClick("fuhuo")){
                        Toast.makeText(mContext,"您的操作过于频发",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //复活卡
                    final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "复活卡", "使用工具", 0);
                    dialog.show();
                    dialog.setOnConfirmExChangeGiftListener(new LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener() {
                        @Override
                        public void confirmTouched() {
                            dialog.dismiss();
                            // lifeNumber is checked at confirm time, not before the dialog opens;
                            // a value of 0 or less ends with a toast and no request.
                            if (mLiveUserInfo.getLifeNumber() <= 0) {
                                Toast.makeText(mContext, "复活卡不足无法使用", Toast.LENGTH_SHORT).show();
                            }else {
                                userFuhuo();
                            }
                        }

                        @Override
                        public void successExChange(JSONObject result) {

                        }

                    });
                    // Closing the confirm dialog also closes this result dialog, while confirming
                    // closes only the confirm dialog.
                    dialog.setLiveDialogListener(new LiveDialogListener() {
                        @Override
                        public void onClose() {
                            dialog.dismiss();
                            LiveAnswerResultDialog.this.dismiss();
                        }
                    });
                }
            });
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    private void userFuhuo(){
        // The activity's lifeCardNumber caps how many cards can be used. With a cap of 1 and
        // useLifeCardCount already 1, 1 >= 1 shows the limit dialog and sends nothing; with a
        // count of 0, the request goes out.
        if (mLiveUserInfo.getUseLifeCardCount() >= mActivity.getLifeCardNumber()) {
            final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "复活卡", "只能使用一次", mActivity.getLifeCardNumber());
            dialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else {
            // Both callbacks are empty, so the outcome shows only through dofuhuo's toasts and its
            // LiveUserInfo updates.
            dofuhuo(new FuhuoCallBack() {

                @Override
                public void failed() {

                }

                @Override
                public void success() {

                }
            });
        }
    }

    private void dofuhuo(final FuhuoCallBack fuhuoCallBack){
        // TreeMap keys are case-sensitive, so userId/userid and passId/passid are separate
        // entries, and SafeGET receives both spellings.
        Map<String, String> map = new TreeMap<>();
        String activityId = mActivity.getId()+"";
        String passId = mLiveUserInfo.getPassId()+"";
        map.put("userId", Global.getUser().getId());
        map.put("userid", Global.getUser().getId());
        map.put("activityId", activityId);
        map.put("passid", passId);
        map.put("passId", passId);
        // type is fixed at "2"; the activity's rubber and life-card settings are sent with it as
        // strings.
        map.put("type","2");
        map.put("useRubber",mActivity.getUseRubber()+"");
        map.put("rubberNumber",mActivity.getRubberNumber()+"");
        map.put("useLifeCard",mActivity.getUseLifeCard()+"");
        map.put("lifeCardNumber",mActivity.getLifeCardNumber()+"");

        GLOkHttpClient.SafeGET(URL.GETLIVEURL("useprop"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                // A transport failure shows a toast and calls failed(); LiveUserInfo is left
                // unchanged.
                RL_LogUtil.writeLog("onFailure","onFailure");
                Toast.makeText(mContext,"使用复活卡道具失败",Toast.LENGTH_SHORT).show();
                if (fuhuoCallBack != null){
                    fuhuoCallBack.failed();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // message falls back to a default failure text. A missing code becomes an empty
                // string, which fails the "200" check and takes the else branch.
                String message = RDJsonUtils.getString(response, "message", "使用复活卡道具失败");
                String code = RDJsonUtils.getString(response, "code", "");
                if (code.equals("200")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    // A missing data object is replaced by an empty one, so the getInt calls below
                    // read from a non-null object.
                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(data, "lifeNumber"));
                    mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(data, "rubberNumber"));

                    // These state flags are set only on the 200 branch; both failure paths leave
                    // LiveUserInfo untouched.
                    mLiveUserInfo.setIsContinue(1);
                    //复活卡 使用过后 已经处于 复活状态  则可以继续答题了   已经答对了
                    mLiveUserInfo.setAnswerState(1);
                    if (fuhuoCallBack != null){
                        fuhuoCallBack.success();
                    }
                    RL_LogUtil.writeLog("","使用复活卡可以继续答题 答对了.getIsContinue:"+mLiveUserInfo.getIsContinue());
                } else {
                    // Unlike the success branch, failed() runs before the toast; in both branches
                    // the server's message is shown with LENGTH_LONG.
                    if (fuhuoCallBack != null){
                        fuhuoCallBack.failed();
                    }
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * dofuhuo calls success() after a 200 response, once the state updates are done, and failed()
     * on a transport error or any other code.
     */
    public interface FuhuoCallBack{
        void success();
        void failed();
    }

}
