/*
 * Shows the result of a team-mode answer, either a coloured right layout or a grey wrong layout,
 * and tells a listener once the result has been seen. The callback can come from a tap on the
 * confirm layout or from the end of the close countdown started in initView. haveShow makes sure
 * that only the first of these two paths fires it. The tap also dismisses the dialog.
 */
package com.brivotro.train.ui.live_room.answer.team;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.live.LiveActivityEntity;
import com.brivotro.train.entity.live.LiveUserInfo;

public class LiveAnswerTeamResultDialog extends BaseLiveDialog {
    private LiveUserInfo mLiveUserInfo;

    private LiveActivityEntity mActivity;
    /**
     * Used in doShowResult to load the icon drawables.
     */
    private Context mContext;

    private RelativeLayout msgLayout;
    private ImageView msgImage;
    private TextView errorMsgText;
    private LinearLayout rightMsgLayout;
    private ImageView rightBgLeft;
    private ImageView rightBgRight;
    private LinearLayout sureLayout;
    private TextView rightTitleText;
    private TextView rightContentText;
    private boolean fromFuhuoRight = false;

    private boolean isRight;

    public LiveAnswerTeamResultDialog(@NonNull Context context, LiveUserInfo liveUserInfo, LiveActivityEntity activity, boolean fromFuhuoRight, boolean isRight) {
        super(context);
        this.mContext = context;
        this.mLiveUserInfo = liveUserInfo;
        this.mActivity = activity;
        this.fromFuhuoRight = fromFuhuoRight;
        this.isRight = isRight;
    }


    /**
     * Both the tap handler and the countdown finish check and set this flag, so showResult is
     * delivered at most once.
     */
    private boolean haveShow;//记录是否已经显示结果

    /**
     * Set by the caller to react once the user has seen the result.
     */
    public interface OnShowResultListener {
        void showResult();
    }

    private OnShowResultListener onShowResultListener;

    public OnShowResultListener getOnShowResultListener() {
        return onShowResultListener;
    }

    public void setOnShowResultListener(OnShowResultListener onShowResultListener) {
        this.onShowResultListener = onShowResultListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_team_answer_result;
    }

    @Override
    protected void initView() {
        msgLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        msgImage = (ImageView) findViewById(R.id.msgImage);
        errorMsgText = (TextView) findViewById(R.id.errorMsgText);
        rightMsgLayout = (LinearLayout) findViewById(R.id.rightMsgLayout);
        rightBgLeft = (ImageView) findViewById(R.id.rightBgLeft);
        rightBgRight = (ImageView) findViewById(R.id.rightBgRight);
        sureLayout = (LinearLayout) findViewById(R.id.sureLayout);
        // The listener runs before dismiss, and dismiss is called even when the listener is null
        // or has already fired.
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowResultListener != null && !haveShow) {
                    haveShow = true;
                    onShowResultListener.showResult();
                }
                dismiss();
            }
        });
        rightTitleText = (TextView) findViewById(R.id.rightTitleText);
        rightContentText = (TextView) findViewById(R.id.rightContentText);

        // The countdown listener only acts in onFinished, and it checks haveShow because a tap may
        // already have fired the callback.
        countCloseDown(3, false);
        setLiveDialogCountDownListener(new LiveDialogCountDownListener() {
            @Override
            public void onFinished(boolean isCancel) {
                // Unlike the tap, this path does not call dismiss itself.
                if (onShowResultListener != null && !haveShow) {
                    haveShow = true;
                    onShowResultListener.showResult();
                }
            }

            @Override
            public void onChange(int time) {

            }
        });

        // Must run after the findViewById calls above, since it writes to those views; the flags
        // given to the constructor choose the layout.
        doShowResult(fromFuhuoRight, isRight);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * sureLayout is made visible in both branches. fromFuhuoRight only matters when isRight is
     * true, and then it replaces the right title and content text; otherwise the layout's own text
     * stays.
     */
    public void doShowResult(boolean fromFuhuoRight, boolean isRight) {
        if (isRight) {
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.right_icon_no_border));
            errorMsgText.setVisibility(View.GONE);
            rightMsgLayout.setVisibility(View.VISIBLE);
            rightBgLeft.setVisibility(View.VISIBLE);
            rightBgRight.setVisibility(View.VISIBLE);
            sureLayout.setVisibility(View.VISIBLE);
            if (fromFuhuoRight) {
                rightTitleText.setText("答错了");
                rightContentText.setText("已使用复活卡!\n看看团队其他人吧");
            }
        } else {
            msgLayout.setBackgroundResource(R.mipmap.live_dialog_title_grey);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.error_icon_no_border));
            errorMsgText.setVisibility(View.VISIBLE);
            rightMsgLayout.setVisibility(View.GONE);
            rightBgLeft.setVisibility(View.GONE);
            rightBgRight.setVisibility(View.GONE);
            sureLayout.setVisibility(View.VISIBLE);
        }
    }
}
