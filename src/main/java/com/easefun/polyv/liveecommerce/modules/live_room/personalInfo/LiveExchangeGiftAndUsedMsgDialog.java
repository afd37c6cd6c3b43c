/*
 * Reuses one exchange layout for several prompts, chosen by styleType: "兑换" (exchange prompt),
 * "积分不够" (points shortfall), "道具限制" (usage limit) and "使用工具" (use a tool). initView binds the
 * views and calls the matching layout method. On the yes button, "兑换" sends a propexchange
 * request, and a points-shortfall reply switches the same dialog to the integralPoor layout in
 * place. The other yes-button styles only call confirmTouched. styleType, toolName and mExCore are
 * set only by the four-argument constructor, and both initView and the click handlers read them.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class LiveExchangeGiftAndUsedMsgDialog extends BaseLiveDialog {

    private Context mContext;

    private TextView yesBtn,noBtn,intervalView,intervalView1,intervalView2,msgText,needCore,toolType;
    private ImageView msgImage;

    private onCloseOnclickListener onCloseOnclickListener;
    private onConfirmExChangeGiftListener onConfirmExChangeGiftListener;

    private String toolName,styleType;
    /**
     * mExCore is shown as the points cost in the exchange layout and as the allowed count in the
     * usage-limit text.
     */
    private int mExCore;

    public LiveExchangeGiftAndUsedMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }

    public LiveExchangeGiftAndUsedMsgDialog(Context context, String toolName, String styleType,int mExCore) {
        super(context);
        this.mContext=context;
        this.toolName = toolName;
        this.styleType = styleType;
        this.mExCore = mExCore;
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
                // Each button passes its own key, "no" or "yes", to Util.allowClick, and the click
                // goes ahead only if that returns true.
                if(!Util.allowClick("no")){
                    return;
                }
                // Both the dialog's own close listener and the base dialog's listener are told;
                // this handler does not dismiss the dialog itself.
                if (onCloseOnclickListener != null) {
                    onCloseOnclickListener.onClose();
                }
                if (getLiveDialogListener() != null){
                    getLiveDialogListener().onClose();
                }

            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Util.allowClick("yes")){
                    return;
                }
                // The four checks are separate ifs on distinct strings, so at most one branch runs
                // per click.
                if (styleType.equals("兑换")){
                    // Only the exchange style makes a network call; the others hand the decision
                    // to the listener.
                    coreExchangeGift(toolName,mExCore);
                }

                if (styleType.equals("积分不够")){
                    if (onConfirmExChangeGiftListener != null){
                        onConfirmExChangeGiftListener.confirmTouched();
                    }
                }

                if (styleType.equals("只能使用一次")){
                    if (onConfirmExChangeGiftListener != null){
                        onConfirmExChangeGiftListener.confirmTouched();
                    }
                }

                if (styleType.equals("使用工具")){
                    if (onConfirmExChangeGiftListener != null){
                        onConfirmExChangeGiftListener.confirmTouched();
                    }
                }

            }
        });
    }

        /**
         * Layout for the exchange prompt: both buttons, the points cost, and "兑换" plus the name.
         * initView passes toolName as the name here.
         */
        private void exchangeGift(String mToolName,int mExCore){
            yesBtn.setVisibility(View.VISIBLE);
            noBtn.setText("否");
            noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_grey));
            intervalView.setVisibility(View.VISIBLE);
            intervalView1.setVisibility(View.GONE);
            intervalView2.setVisibility(View.GONE);
            msgText.setText("是否使用");
            needCore.setVisibility(View.VISIBLE);
            needCore.setText(mExCore+"");
            toolType.setText("兑换"+mToolName);
            toolType.setVisibility(View.VISIBLE);
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tool_icon));
        }

        /**
         * Maps "橡皮擦" to type "1" and "复活卡" to "2". Any other name leaves type as "" and the
         * request is still sent. propNum is always "1", so each call asks for exactly one item.
         * TreeMap keeps the parameters in key order: propNum, then type.
         */
        private void coreExchangeGift(String mToolName,int mExCore){
            String type="";
            if (mToolName.equals("橡皮擦")){
                type="1";
            }
            if (mToolName.equals("复活卡")){
                type="2";
            }
            Map<String, String> params = new TreeMap<>();
            params.put("type",type);
            params.put("propNum","1");

            GLOkHttpClient.SafeGET(URL.GETLIVEURL("propexchange"), params, new GLOkHttpClient.ResultCallback<JSONObject>() {
                @Override
                public void onError(Exception e) {
                    Toast.makeText(mContext,"兑换道具网络请求错误",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {
                    // If the response has no "message" field, "兑换失败" is used for the toast.
                    String message = RDJsonUtils.getString(response, "message", "兑换失败");
                    // code is read as a string and compared with "200", with "" as the fallback
                    // when it is missing.
                    if (RDJsonUtils.getString(response,"code","").equals("200")){
                        if (onConfirmExChangeGiftListener != null){
                            // If the response has no "data" field, an empty JSONObject is passed.
                            // The dialog's layout is left unchanged and it is not dismissed.
                            onConfirmExChangeGiftListener.successExChange(RDJsonUtils.getJSONObject(response,"data",new JSONObject()));
                        }
                        return;
                    }else if (message.equals("积分不够") || message.contains("无积分")){

                        integralPoor(message);
                    }else {
                        Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                    }

                }
            });
        }


    /**
     * Switches to a single-button notice: it hides the yes button, the cost and the tool label,
     * swaps the spacer views, and turns the no button into a white "确定". An exact "积分不够" is shown
     * as "您的积分不足"; any other text is shown as given.
     */
    private void integralPoor(String msg){
        msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.core_icon_no_border));
        if (msg.equals("积分不够")){
            msgText.setText("您的积分不足");
        }else {
            msgText.setText(msg);
        }
        needCore.setVisibility(View.GONE);
        toolType.setVisibility(View.GONE);
        yesBtn.setVisibility(View.GONE);
        intervalView.setVisibility(View.GONE);
        intervalView1.setVisibility(View.VISIBLE);
        intervalView2.setVisibility(View.VISIBLE);
        noBtn.setText("确定");
        noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_white));
    }

    /**
     * Example: toolName "复活卡" with mExCore 1 gives "本活动只允许使用复活卡1次，不可再使用。". "橡皮擦(关卡)" gets the
     * rubber icon and the fixed per-question text instead.
     */
    private void usedOnlyOneTime(String mToolName,int mExCore){
        if (mToolName.equals("橡皮擦") || mToolName.equals("橡皮擦(关卡)")){
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rubber_icon_no_border));
        }
        if (mToolName.equals("复活卡")){
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.reback_card_icon));
        }
        if (mToolName.equals("橡皮擦(关卡)")){
            msgText.setText("每道题只能使用一次");
        }else {
            msgText.setText("本活动只允许使用"+mToolName+mExCore+"次，不可再使用。");
        }

        needCore.setVisibility(View.GONE);
        toolType.setVisibility(View.GONE);
        yesBtn.setVisibility(View.GONE);
        intervalView.setVisibility(View.GONE);
        intervalView1.setVisibility(View.VISIBLE);
        intervalView2.setVisibility(View.VISIBLE);
        noBtn.setText("确定");
        noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_white));
    }

    /**
     * Sets an icon only for "橡皮擦" and "复活卡"; for any other name the image keeps what the layout
     * supplied. The text becomes "是否用" plus, for example, "橡皮擦工具".
     */
    private void usedTool(String mToolName){
        if (mToolName.equals("橡皮擦")){
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rubber_icon_no_border));
        }
        if (mToolName.equals("复活卡")){
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.reback_card_icon));
        }
        yesBtn.setVisibility(View.VISIBLE);
        noBtn.setText("否");
        noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_grey));
        intervalView.setVisibility(View.VISIBLE);
        intervalView1.setVisibility(View.GONE);
        intervalView2.setVisibility(View.GONE);
        msgText.setText("是否用");
        needCore.setVisibility(View.GONE);
        toolType.setText(mToolName+"工具");
        toolType.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        yesBtn = (TextView)findViewById(R.id.yesBtn);
        noBtn = (TextView)findViewById(R.id.noBtn);
        intervalView = (TextView)findViewById(R.id.intervalView);
        intervalView1 = (TextView)findViewById(R.id.intervalView1);
        intervalView2 = (TextView)findViewById(R.id.intervalView2);
        msgText = (TextView)findViewById(R.id.msgText);
        needCore = (TextView)findViewById(R.id.needCore);
        toolType = (TextView)findViewById(R.id.toolType);
        msgImage = (ImageView)findViewById(R.id.msgImage);
        // A styleType that matches none of the four values leaves the layout as inflated.
        if (styleType.equals("兑换")){
            exchangeGift(toolName,mExCore);
        }
        if (styleType.equals("积分不够")){
            // styleType is passed as the message, so integralPoor's exact match shows "您的积分不足".
            integralPoor(styleType);
        }
        if (styleType.equals("道具限制")){
            usedOnlyOneTime(toolName,mExCore);
        }
        if (styleType.equals("使用工具")){
            usedTool(toolName);
        }
    }

    public void setOnCloseOnclickListener(onCloseOnclickListener onCloseOnclickListener){
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    public void setOnConfirmExChangeGiftListener(onConfirmExChangeGiftListener onConfirmExChangeGiftListener){
        this.onConfirmExChangeGiftListener = onConfirmExChangeGiftListener;
    }

    public interface onCloseOnclickListener{
        void onClose();
    }

    public interface onConfirmExChangeGiftListener{
        void confirmTouched();
        void successExChange(JSONObject content);
    }

}
