/*
 * Shows the outcome of one live-quiz answer and, after a wrong answer, lets the user spend a
 * revive card. The constructor stores the user, the activity and two outcome flags; initView binds
 * the views, starts the base class countdown, fills the card count and hands the flags to
 * showResult, which switches between the correct and wrong layouts. On the wrong layout a
 * throttled tap opens a confirm dialog. Then userFuhuo checks the per-activity usage limit, and
 * dofuhuo posts a signed useprop request whose success writes new counts and continue state back
 * into the shared LiveUserInfo.
 */
package com.brivotro.train.ui.live_room.answer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brivotro.train.util.RL_LogUtil;
import com.brivotro.train.util.Util;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Both objects passed to the constructor are dereferenced in initView and the click handlers, so
 * they must be non-null; mLiveUserInfo is the caller's own instance, so the updates dofuhuo makes
 * are visible to whoever passed it in.
 */
public class LiveAnswerResultDialog extends BaseLiveDialog {

    private RelativeLayout msgLayout;

    private ImageView msgImage;
    private TextView errorMsgText;
    private LinearLayout rightMsgLayout;
    private ImageView rightBgLeft;
    private ImageView rightBgRight;
    private LinearLayout rubberLayout;
    private TextView fuhuoTextView;
    private LinearLayout sureLayout;
    private Context mContext;
    private LiveUserInfo mLiveUserInfo;
    private LiveActivityEntity mActivity;
    /**
     * When true together with a correct result, showResult keeps the correct layout but relabels
     * it with the wrong-answer and card-used texts.
     */
    private boolean fromFuhuoRight = false;
    private boolean isRight;
    private TextView rightTitleText;
    private TextView rightContentText;

    public LiveAnswerResultDialog(@NonNull Context context, LiveUserInfo mLiveUserInfo, LiveActivityEntity currentActivity, boolean fromFhuoDsRight, boolean isRight) {
        super(context);
        this.mContext = context;
        this.mLiveUserInfo = mLiveUserInfo;
        this.mActivity = currentActivity;
        this.fromFuhuoRight = fromFhuoDsRight;
        this.isRight = isRight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_answer_result;
    }

    @Override
    protected void initView() {
        msgLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        msgImage = (ImageView) findViewById(R.id.msgImage);
        errorMsgText = (TextView) findViewById(R.id.errorMsgText);
        rightMsgLayout = (LinearLayout) findViewById(R.id.rightMsgLayout);
        rightBgLeft = findViewById(R.id.rightBgLeft);
        rightBgRight = findViewById(R.id.rightBgRight);
        rubberLayout = (LinearLayout) findViewById(R.id.rubberLayout);
        fuhuoTextView = (TextView) findViewById(R.id.fuhuoTextView);
        sureLayout = (LinearLayout) findViewById(R.id.sureLayout);
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLiveDialogListener() != null) {
                    getLiveDialogListener().onClose();
                }
            }
        });

        rightTitleText = (TextView) findViewById(R.id.rightTitleText);
        rightContentText = (TextView) findViewById(R.id.rightContentText);

        countCloseDown(8, false);
        RL_LogUtil.writeLog("LiveAnswerResultDialog", "getIsContinue:" + mLiveUserInfo.getIsContinue());
        // The card counter text is filled only when the activity allows revive cards (useLifeCard
        // == 1); showResult then sets the row's visibility again, showing it on a wrong answer and
        // hiding it on a correct one.
        if (mActivity.getUseLifeCard() == 1) {
            fuhuoTextView.setText("复活卡 X" + mLiveUserInfo.getLifeNumber());
            rubberLayout.setVisibility(View.VISIBLE);
        } else {
            rubberLayout.setVisibility(View.GONE);
        }
        showResult(fromFuhuoRight, isRight);
    }

    /**
     * Public so a caller can switch an already-built dialog to another outcome; it touches every
     * bound view, so initView must have run first. Example: isRight true with fromFuhuoDsRight
     * true shows the green-title correct layout but with the wrong-answer title and the card-used
     * message.
     */
    public void showResult(boolean fromFuhuoDsRight, boolean isRight) {
        if (isRight) {
            //答对了
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.right_icon_no_border));
            errorMsgText.setVisibility(View.GONE);
            rightMsgLayout.setVisibility(View.VISIBLE);
            rightBgLeft.setVisibility(View.VISIBLE);
            rightBgRight.setVisibility(View.VISIBLE);
            rubberLayout.setVisibility(View.GONE);
            sureLayout.setVisibility(View.VISIBLE);
            if (fromFuhuoDsRight) {
                rightTitleText.setText("答错了");
                rightContentText.setText("已使用复活卡!");
            }
        } else {
            //答错了
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title_grey);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.error_icon_no_border));
            errorMsgText.setVisibility(View.VISIBLE);
            rightMsgLayout.setVisibility(View.GONE);
            rightBgLeft.setVisibility(View.GONE);
            rightBgRight.setVisibility(View.GONE);
            rubberLayout.setVisibility(View.VISIBLE);
            sureLayout.setVisibility(View.VISIBLE);
            // The listener is attached only in the wrong branch, and the correct branch hides this
            // row, so a revive can only start from a wrong result.
            rubberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // A tap refused by Util.allowClick under the key "fuhuo" only shows a toast
                     // and opens no dialog.
                     if (!Util.allowClick("fuhuo")){
                         Toast.makeText(mContext,"您的操作过于频发",Toast.LENGTH_SHORT).show();
                         return;
                     }

                    final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "复活卡", "使用工具", 0);
                    dialog.show();
                    // The prompt is dismissed first, then the request is blocked locally when
                    // lifeNumber is 0 or negative, so the server is asked only while at least one
                    // card is held.
                    dialog.setOnConfirmExChangeGiftListener(new LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener() {
                        @Override
                        public void confirmTouched() {
                            dialog.dismiss();
                            if (mLiveUserInfo.getLifeNumber() <= 0) {
                                Toast.makeText(APP.GCONTEXT, "复活卡不足无法使用", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                userFuhuo();
                            }
                        }

                        @Override
                        public void successExChange(JSONObject data) {

                        }
                    });
                    // Closing the prompt also closes this result dialog, ending the revive path
                    // without a request.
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

    /**
     * Enforces the activity's per-user card cap before any request. Example: lifeCardNumber 1 and
     * useLifeCardCount 1 gives 1 >= 1, so the limit dialog opens; with a count of 0 the request
     * goes out. The callbacks given to dofuhuo do nothing, so the outcome shows only through
     * toasts and the updated LiveUserInfo.
     */
    private void userFuhuo() {
        if (mLiveUserInfo.getUseLifeCardCount() >= mActivity.getLifeCardNumber()) {
            final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, "复活卡", "只能使用一次", mActivity.getLifeCardNumber());
            dialog.setLiveDialogListener(new LiveDialogListener() {
                @Override
                public void onClose() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            dofuhuo(new FuhuoCallBack() {
                @Override
                public void success() {
                }

                @Override
                public void failed() {
                }
            });
        }
    }

    /**
     * The TreeMap keeps its keys in sorted order and feeds GetKey's signature, while
     * RDRequestParams carries the same fields plus sign and rl_key; a field added to one list
     * belongs in the other as well. Both spellings of userId and passId are sent.
     */
    private void dofuhuo(final FuhuoCallBack fuhuoCallBack) {
        Map<String, Object> tm = new TreeMap<>();
        String activityId = mActivity.getId() + "";
        String passid = mLiveUserInfo.getPassId() + "";
        tm.put("userId", Global.getUser().getUserid());
        tm.put("userid", Global.getUser().getUserid());
        tm.put("activityId", activityId);
        tm.put("passid", passid);
        tm.put("passId", passid);
        tm.put("type", "2");
        tm.put("useRubber", mActivity.getUseRubber() + "");
        tm.put("rubberNumber", mActivity.getRubberNumber() + "");
        tm.put("useLifeCard", mActivity.getUseLifeCard() + "");
        tm.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");
        String url = "useprop";
        String key = "YOUR_RL_KEY";
        String rl_uuid = GetKey.getSignCheckContentV1(tm, "/interfaces/" + url, key);
        RDRequestParams params = new RDRequestParams();
        params.put("sign", rl_uuid);
        params.put("rl_key", key);
        params.put("userId", Global.getUser().getUserid());
        params.put("userid", Global.getUser().getUserid());
        params.put("activityId", activityId);
        params.put("passid", passid);
        params.put("type", "2");
        params.put("passId", passid);
        params.put("useRubber", mActivity.getUseRubber() + "");
        params.put("rubberNumber", mActivity.getRubberNumber() + "");
        params.put("useLifeCard", mActivity.getUseLifeCard() + "");
        params.put("lifeCardNumber", mActivity.getLifeCardNumber() + "");
        Requester.SafePOST(URL.GETLIVEURL("useprop"), params, new RDJsonHttpResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable error, String content) {
                RL_LogUtil.writeLog("onFailure", "onFailure");
                Toast.makeText(APP.GCONTEXT, "使用复活卡道具失败", Toast.LENGTH_SHORT).show();
                if (fuhuoCallBack != null) {
                    fuhuoCallBack.failed();
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String message = RDJsonUtils.getString(response, "message", "使用复活卡道具失败");
                String status = RDJsonUtils.getString(response, "status", "");
                // Only the exact status SUCCEED counts; a missing status falls back to an empty
                // string and takes the failure branch, toasting the server message or the default
                // text.
                if (status.equals("SUCCEED")) {
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_LONG).show();
                    // A missing data object becomes an empty one; the returned life and rubber
                    // counts replace the user's, and isContinue and answerState are both set to 1
                    // before the success callback runs.
                    JSONObject data = RDJsonUtils.getJSONObject(response, "data", new JSONObject());
                    mLiveUserInfo.setLifeNumber(RDJsonUtils.getInt(data, "lifeNumber"));
                    mLiveUserInfo.setRubberNumber(RDJsonUtils.getInt(data, "rubberNumber"));
                    mLiveUserInfo.setIsContinue(1);
                    mLiveUserInfo.setAnswerState(1);
                    if (fuhuoCallBack != null) {
                        fuhuoCallBack.success();
                    }
                    RL_LogUtil.writeLog("", "使用复活卡可以继续答题 答对了.getIsContinue:" + mLiveUserInfo.getIsContinue());
                } else {
                    if (fuhuoCallBack != null) {
                        fuhuoCallBack.failed();
                    }
                    Toast.makeText(APP.GCONTEXT, message, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * All views and listeners are set up in initView, so these base hooks stay empty.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * dofuhuo calls success after a SUCCEED response and failed on transport failure or any other
     * status; a null callback is allowed.
     */
    public interface FuhuoCallBack {
        void success();

        void failed();
    }
}
