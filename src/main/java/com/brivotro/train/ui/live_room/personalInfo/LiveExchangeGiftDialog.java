/*
 * Shows a fixed prompt to exchange a named tool, with yes and no buttons. initView sets the whole
 * prompt layout at once, and initListener wires the buttons. Yes sends no request: it switches the
 * dialog to the not-enough-points layout and then calls the optional confirm listener. No only
 * calls the base dialog listener's onClose, if one is set.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;

public class LiveExchangeGiftDialog extends BaseLiveDialog {

    private TextView yesBtn;
    private TextView noBtn;
    private TextView msgText;
    private Context mContext;
    private String toolName;
    private ImageView msgImage;
    private TextView toolType;
    private TextView intervalView, intervalView1, intervalView2;
    private TextView needCore;

    public interface onConfirmExChangeGiftListener {
        void confirmExChangeGift();
    }

    public void setOnConfirmExChangeGiftListener(LiveExchangeGiftDialog.onConfirmExChangeGiftListener onConfirmExChangeGiftListener) {
        this.onConfirmExChangeGiftListener = onConfirmExChangeGiftListener;
    }

    private onConfirmExChangeGiftListener onConfirmExChangeGiftListener;


    public LiveExchangeGiftDialog(@NonNull Context context, String toolName) {
        super(context);

        this.mContext = context;
        this.toolName = toolName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_exchange_gift;
    }

    @Override
    protected void initView() {
        this.yesBtn = (TextView) findViewById(R.id.yesBtn);
        this.yesBtn.setVisibility(View.VISIBLE);
        this.noBtn = (TextView) findViewById(R.id.noBtn);
        this.noBtn.setText("否");
        this.noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_grey));

        this.intervalView = (TextView) findViewById(R.id.intervalView);
        this.intervalView.setVisibility(View.VISIBLE);
        this.intervalView1 = (TextView) findViewById(R.id.intervalView1);
        this.intervalView1.setVisibility(View.GONE);
        this.intervalView2 = (TextView) findViewById(R.id.intervalView2);
        this.intervalView2.setVisibility(View.GONE);

        this.msgText = (TextView) findViewById(R.id.msgText);
        this.msgText.setText("是否使用");
        this.needCore = (TextView) findViewById(R.id.needCore);
        // needCore is made visible here but its text is never set, so it shows whatever the layout
        // gives it.
        this.needCore.setVisibility(View.VISIBLE);
        this.toolType = (TextView) findViewById(R.id.toolType);
        this.toolType.setText("兑换" + toolName);
        this.toolType.setVisibility(View.VISIBLE);
        this.msgImage = (ImageView) findViewById(R.id.msgImage);
        this.msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tool_icon));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        this.noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the base dialog listener is notified; this class has no close listener of
                // its own.
                if (getLiveDialogListener() != null) {
                    getLiveDialogListener().onClose();
                }
            }
        });
        this.yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout switch happens before the listener is called, so the listener sees
                // the dialog already in its not-enough-points state, with the yes button gone.
                integralPoor();
                if (onConfirmExChangeGiftListener != null) {
                    onConfirmExChangeGiftListener.confirmExChangeGift();
                }
            }
        });
    }

    /**
     * Hides the prompt views and yes button, shows intervalView1 and intervalView2 in place of
     * intervalView, and relabels no as "确定" on a white background, leaving a single dismiss-style
     * button.
     */
    private void integralPoor(){
        this.msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.core_icon_no_border));
        this.msgText.setText("您的积分不足");
        this.needCore.setVisibility(View.GONE);
        this.toolType.setVisibility(View.GONE);
        this.yesBtn.setVisibility(View.GONE);
        this.intervalView.setVisibility(View.GONE);
        this.intervalView1.setVisibility(View.VISIBLE);
        this.intervalView2.setVisibility(View.VISIBLE);
        this.noBtn.setText("确定");
        this.noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_white));
    }
}
