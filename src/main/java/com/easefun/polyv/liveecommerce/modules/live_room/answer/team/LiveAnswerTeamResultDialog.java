/*
 * Shows a team quiz player whether their answer was right, then tells the owner once the result
 * has been acknowledged. The constructor stores the outcome flags. initView binds the views,
 * starts a close countdown of 3, registers the countdown listener and then renders through
 * doShowResult. Either a tap on the confirm area or the end of the countdown calls
 * OnShowResultListener.showResult, and haveShow limits that call to one per dialog. A tap also
 * dismisses the dialog.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.answer.team;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveActivityEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveUserInfo;

/*答题结果
 *
 */
public class LiveAnswerTeamResultDialog extends BaseLiveDialog {
    private RelativeLayout msgLayout;
    private LinearLayout rightMsgLayout;
    private ImageView msgImage;
    private TextView errorMsgText;
    private ImageView rightBgLeft;
    private ImageView rightBgRight;
    private LinearLayout sureLayout;
    private TextView rightTitleText;
    private TextView rightContentText;
    private Context mContext;
    private LiveUserInfo mLiveUserInfo;
    private LiveActivityEntity mActivity;
    private boolean fromFuhuoRight;//是否使用了复活卡
    private boolean isRight;//本题是否回答正确
    /**
     * Set on the first delivery of showResult, so a tap after the countdown ends, or the reverse,
     * does not report a second time.
     */
    private boolean haveShow;

    public LiveAnswerTeamResultDialog(Context context, LiveUserInfo mLiveUserInfo, LiveActivityEntity mActivity , boolean fromFuhuoRight ,boolean isRight) {
        super(context);
        mContext = context;
        this.mLiveUserInfo = mLiveUserInfo;
        this.mActivity = mActivity;
        this.fromFuhuoRight = fromFuhuoRight;
        this.isRight = isRight;
    }

    //fromFuhuo 是否为复活卡   isRight 本题是否回答正确
    public void doShowResult(boolean fromFuhuo ,boolean isRight){
        // The fromFuhuo argument only matters on the correct branch; a wrong answer ignores it.
        if(isRight){
            //正确
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.right_icon_no_border));
            errorMsgText.setVisibility(View.GONE);
            rightMsgLayout.setVisibility(View.VISIBLE);
            rightBgLeft.setVisibility(View.VISIBLE);
            rightBgRight.setVisibility(View.VISIBLE);
            sureLayout.setVisibility(View.VISIBLE);
            // With a revive card the correct-style header and confirm button stay, but the title
            // and content text switch to the card-used wording; otherwise both texts are left
            // unchanged.
            if(fromFuhuo){//使用了复活卡
                rightTitleText.setText("答错了");
                rightContentText.setText("已使用复活卡!\n看看团队其他人吧");
            }
        }else{
            //错误
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title_grey);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.error_icon_no_border));
            errorMsgText.setVisibility(View.VISIBLE);
            rightMsgLayout.setVisibility(View.GONE);
            rightBgLeft.setVisibility(View.GONE);
            rightBgRight.setVisibility(View.GONE);
            // sureLayout is made visible in both branches, so the result can always be
            // acknowledged by a tap.
            sureLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_team_answer_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        msgLayout = (RelativeLayout)findViewById(R.id.msgLayout);
        msgImage = (ImageView)findViewById(R.id.msgImage);
        errorMsgText = (TextView)findViewById(R.id.errorMsgText);
        rightMsgLayout = (LinearLayout)findViewById(R.id.rightMsgLayout);
        rightBgLeft = (ImageView)findViewById(R.id.rightBgLeft);
        rightBgRight = (ImageView)findViewById(R.id.rightBgRight);
        sureLayout = (LinearLayout)findViewById(R.id.sureLayout);

        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it may be set after the dialog is shown;
                // with a null listener the tap still dismisses.
                if(onShowResultListener!=null && !haveShow){
                    //显示结果了
                    haveShow = true;
                    onShowResultListener.showResult();
                }
                dismiss();
            }
        });
        rightTitleText = (TextView)findViewById(R.id.rightTitleText);
        rightContentText = (TextView)findViewById(R.id.rightContentText);

        //默认三秒关闭
        countCloseDown(3 , false);
        setLiveDialogCountDownListener(new LiveDialogCountDownListener() {
            @Override
            public void onChange(int remaining) {

            }

            @Override
            public void onFinished(boolean isUserClickClose) {
                if(onShowResultListener!=null && !haveShow){
                    //显示结果了
                    haveShow = true;
                    onShowResultListener.showResult();
                }
            }
        });



        // Must come after every findViewById above, including rightTitleText and rightContentText,
        // because doShowResult writes to them.
        doShowResult(fromFuhuoRight,isRight);
    }

    @Override
    public void show() {
        super.show();

    }

    private OnShowResultListener onShowResultListener;
    //设置
    public void setOnShowResultListener(OnShowResultListener onShowResultListener) {
        this.onShowResultListener = onShowResultListener;
    }

    public OnShowResultListener getOnShowResultListener() {
        return onShowResultListener;
    }

    public interface OnShowResultListener{
        void showResult();
    }
}
