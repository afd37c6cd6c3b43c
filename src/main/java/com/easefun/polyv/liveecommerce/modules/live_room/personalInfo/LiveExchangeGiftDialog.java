/*
 * Shows the exchange prompt for toolName with yes and no buttons, using the same layout as the
 * multi-style exchange dialog. initView binds each view and sets its state right away. A yes click
 * switches the dialog in place to the points-shortfall layout and then calls confirmExChangeGift.
 * A no click notifies only the base dialog's listener. This class sends no request, and it makes
 * needCore visible without ever setting its text.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;

public class LiveExchangeGiftDialog extends BaseLiveDialog {

    private Context mContext;

    private TextView yesBtn,noBtn,intervalView,intervalView1,intervalView2,msgText,needCore,toolType;
    private ImageView msgImage;
    private String toolName;

    private onConfirmExChangeGiftListener onConfirmExChangeGiftListener;

    public LiveExchangeGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }

    public LiveExchangeGiftDialog(Context context, String toolName) {
        super(context);
        this.mContext=context;
        this.toolName = toolName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_exchange_gift;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no base listener set, the no button does nothing.
                if (getLiveDialogListener() != null){
                    getLiveDialogListener().onClose();
                }

            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout switches before the listener runs, and on every yes click, whether or
                // not a listener is set.
                integralPoor();

                if (onConfirmExChangeGiftListener != null){
                    onConfirmExChangeGiftListener.confirmExChangeGift();
                }

            }
        });
    }

    @Override
    protected void initView() {
        yesBtn = (TextView)findViewById(R.id.yesBtn);
        yesBtn.setVisibility(View.VISIBLE);
        noBtn = (TextView)findViewById(R.id.noBtn);
        noBtn.setText("否");
        noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_grey));
        intervalView = (TextView)findViewById(R.id.intervalView);
        intervalView.setVisibility(View.VISIBLE);
        intervalView1 = (TextView)findViewById(R.id.intervalView1);
        intervalView1.setVisibility(View.GONE);
        intervalView2 = (TextView)findViewById(R.id.intervalView2);
        intervalView2.setVisibility(View.GONE);
        msgText = (TextView)findViewById(R.id.msgText);
        msgText.setText("是否使用");
        needCore = (TextView)findViewById(R.id.needCore);
        // needCore is shown but keeps whatever text the layout gives it.
        needCore.setVisibility(View.VISIBLE);
        toolType = (TextView)findViewById(R.id.toolType);
        toolType.setText("兑换"+toolName);
        toolType.setVisibility(View.VISIBLE);
        msgImage = (ImageView)findViewById(R.id.msgImage);
        msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tool_icon));
    }

    public void setOnConfirmExChangeGiftListener(onConfirmExChangeGiftListener onConfirmExChangeGiftListener){
        this.onConfirmExChangeGiftListener = onConfirmExChangeGiftListener;
    }

    /**
     * Once this has run the yes button is gone, so only the no button remains, and it reports to
     * the base listener.
     */
    private void integralPoor(){
        msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.core_icon_no_border));
        msgText.setText("您的积分不足");
        needCore.setVisibility(View.GONE);
        toolType.setVisibility(View.GONE);
        yesBtn.setVisibility(View.GONE);
        intervalView.setVisibility(View.GONE);
        intervalView1.setVisibility(View.VISIBLE);
        intervalView2.setVisibility(View.VISIBLE);
        noBtn.setText("确定");
        noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_white));
    }



    public interface onConfirmExChangeGiftListener{
        void confirmExChangeGift();
    }

}
