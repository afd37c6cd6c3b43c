/*
 * Shows one of several tool or points messages, chosen by a styleType string fixed at
 * construction, and acts on the yes button to match. initView binds the views and then applies one
 * layout setup: exchange prompt, not enough points, one-time limit or tool use. For "兑换", yes
 * sends a signed prop exchange request. On success the response data goes to successExChange; a
 * points failure switches the same dialog to the not-enough-points layout, and any other failure
 * shows a toast. Other styles forward yes to confirmTouched. No notifies both this dialog's close
 * listener and the base dialog listener.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.requester.PropExchangeResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.Util;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class LiveExchangeGiftAndUsedMsgDialog extends BaseLiveDialog {

    private TextView yesBtn;
    private TextView noBtn;
    private TextView msgText;
    private Context mContext;
    private String toolName;
    private ImageView msgImage;
    private TextView toolType;
    private TextView intervalView, intervalView1, intervalView2;
    private TextView needCore;
    private String styleType;
    /**
     * Has two uses: the points cost shown by exchangeGift, and the allowed use count in the
     * usedOnlyOneTime message.
     */
    private int mExCore;

    public void setOnCloseOnclickListener(LiveExchangeGiftAndUsedMsgDialog.onCloseOnclickListener onCloseOnclickListener) {
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    public interface onCloseOnclickListener {
        void onClose();
    }

    private onCloseOnclickListener onCloseOnclickListener;

    public interface onConfirmExChangeGiftListener {
        void confirmTouched();

        void successExChange(JSONObject jsonObject);
    }

    public void setOnConfirmExChangeGiftListener(LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener onConfirmExChangeGiftListener) {
        this.onConfirmExChangeGiftListener = onConfirmExChangeGiftListener;
    }

    private onConfirmExChangeGiftListener onConfirmExChangeGiftListener;

    public LiveExchangeGiftAndUsedMsgDialog(@NonNull Context context, String toolName, String styleType, int core) {
        super(context);

        this.mContext = context;
        this.toolName = toolName;
        this.styleType = styleType;
        this.mExCore = core;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_exchange_gift;
    }

    @Override
    protected void initView() {
        this.yesBtn = (TextView) findViewById(R.id.yesBtn);
        this.noBtn = (TextView) findViewById(R.id.noBtn);
        this.intervalView = (TextView) findViewById(R.id.intervalView);
        this.intervalView1 = (TextView) findViewById(R.id.intervalView1);
        this.intervalView2 = (TextView) findViewById(R.id.intervalView2);
        this.msgText = (TextView) findViewById(R.id.msgText);
        this.needCore = (TextView) findViewById(R.id.needCore);
        this.toolType = (TextView) findViewById(R.id.toolType);
        this.msgImage = (ImageView) findViewById(R.id.msgImage);
        // styleType must be non-null because equals is called on it. The four labels differ, so at
        // most one setup runs; any other value leaves the layout as inflated.
        if (this.styleType.equals("兑换")) {
            exchangeGift(styleType, mExCore);
        }
        if (this.styleType.equals("积分不够")) {
            integralPoor(styleType);
        }
        if (this.styleType.equals("道具限制")) {
            usedOnlyOneTime(toolName, mExCore);
        }
        if (this.styleType.equals("使用工具")) {
            usedTool(toolName);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        this.noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button passes its own key to Util.allowClick, and the click is ignored when
                // that returns false.
                if (!Util.allowClick("no")) {
                    return;
                }
                if (onCloseOnclickListener != null) {
                    onCloseOnclickListener.onClose();
                }
                if (getLiveDialogListener() != null) {
                    getLiveDialogListener().onClose();
                }
            }
        });
        this.yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.allowClick("yes")) {
                    return;
                }
                // Only "兑换" makes a network call from here; the other matching styles just report
                // the tap to the listener.
                if (styleType.equals("兑换")) {
                    coreExchangeGift(toolName, mExCore);
                }
                if (styleType.equals("积分不够")) {
                    if (onConfirmExChangeGiftListener != null) {
                        onConfirmExChangeGiftListener.confirmTouched();
                    }
                }
                if (styleType.equals("只能使用一次")) {
                    if (onConfirmExChangeGiftListener != null) {
                        onConfirmExChangeGiftListener.confirmTouched();
                    }
                }

                if (styleType.equals("使用工具")) {
                    if (onConfirmExChangeGiftListener != null) {
                        onConfirmExChangeGiftListener.confirmTouched();
                    }
                }

            }
        });
    }


    private void coreExchangeGift(String toolName, int exCore) {
        // "橡皮擦" maps to type "1" and "复活卡" to "2"; any other name sends an empty type.
        String type = "";
        if (toolName.equals("橡皮擦")) {
            type = "1";
        }
        if (toolName.equals("复活卡")) {
            type = "2";
        }

        // A TreeMap keeps the sign parameters in key order (propNum, type, userId) when GetKey
        // builds the check value from them with the path and token.
        Map<String, Object> signMap = new TreeMap<>();
        signMap.put("userId", Global.getUser().getUserid());
        signMap.put("type", type);
        signMap.put("propNum", 1);
        // 获取签名check
        String token = "YOUR_RL_KEY";
        String path = "/interfaces/propexchange";
        String sign = GetKey.getSignCheckContentV1(signMap, path, token);

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userId", Global.getUser().getUserid());
        params.put("type", type);
        params.put("propNum", "1");
        // The same token given to the signer is also sent as the rl_key parameter.
        params.put("rl_key", "YOUR_RL_KEY");
        Requester.GET(params, new PropExchangeResponse() {
            @Override
            public void onFailure(Throwable e, String errorResponse) {
                Toast.makeText(mContext, "兑换道具网络请求错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // 兑换成功【失败】
                String message = RDJsonUtils.getString(response, "message", "兑换失败");
                String status = RDJsonUtils.getString(response, "status", "");
                if (status.equals("SUCCEED")) {
                    if (onConfirmExChangeGiftListener != null) {
                        onConfirmExChangeGiftListener.successExChange(RDJsonUtils.getJSONObject(response, "data", new JSONObject()));
                    }
                } else {
                    // An exact "积分不够" or any message containing "无积分" reshapes the dialog in place
                    // instead of showing a toast; integralPoor then shows its fixed text only for
                    // the exact match and the server text otherwise.
                    if (message.equals("积分不够") || message.contains("无积分")) {
                        integralPoor(message);
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void usedTool(String toolName) {
        // Names other than these two leave msgImage as inflated.
        if (toolName.equals("橡皮擦")) {
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rubber_icon_no_border));
        }
        if (toolName.equals("复活卡")) {
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.reback_card_icon));
        }


        this.yesBtn.setVisibility(View.VISIBLE);
        this.noBtn.setText("否");
        this.noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_grey));

        this.intervalView.setVisibility(View.VISIBLE);
        this.intervalView1.setVisibility(View.GONE);
        this.intervalView2.setVisibility(View.GONE);


        this.msgText.setText("是否用");
        this.needCore.setVisibility(View.GONE);
        this.toolType.setText(toolName + "工具");
        this.toolType.setVisibility(View.VISIBLE);
    }

    private void exchangeGift(String styleType, int exCore) {

        this.yesBtn.setVisibility(View.VISIBLE);
        this.noBtn.setText("否");
        this.noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_grey));

        this.intervalView.setVisibility(View.VISIBLE);
        this.intervalView1.setVisibility(View.GONE);
        this.intervalView2.setVisibility(View.GONE);


        this.msgText.setText("是否使用");
        this.needCore.setVisibility(View.VISIBLE);
        // The cost is shown as plain decimal text, so 50 becomes "50".
        this.needCore.setText(exCore + "");
        this.toolType.setText("兑换" + toolName);
        this.toolType.setVisibility(View.VISIBLE);
        this.msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.tool_icon));
    }

    /**
     * Turns the dialog into a one-button notice: yes is hidden, no becomes "确定" on a white
     * background, and intervalView gives way to intervalView1 and intervalView2. Because it also
     * runs after an exchange prompt has been shown, it must reset each view that exchangeGift made
     * visible.
     */
    private void integralPoor(String message) {
        this.msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.core_icon_no_border));
        if (message.equals("积分不够")) {
            this.msgText.setText("您的积分不足");
        } else {
            this.msgText.setText(message);
        }


        this.needCore.setVisibility(View.GONE);
        this.toolType.setVisibility(View.GONE);
        this.yesBtn.setVisibility(View.GONE);
        this.intervalView.setVisibility(View.GONE);
        this.intervalView1.setVisibility(View.VISIBLE);
        this.intervalView2.setVisibility(View.VISIBLE);
        this.noBtn.setText("确定");
        this.noBtn.setBackground(mContext.getResources().getDrawable(R.drawable.live_round_button_background_white));
    }


    private void usedOnlyOneTime(String msg, int count) {
        if (msg.equals("橡皮擦")) {
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rubber_icon_no_border));
        }
        if (msg.equals("复活卡")) {
            msgImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.reback_card_icon));
        }
        // For example msg "复活卡" with count 2 gives "本活动只允许使用复活卡2次，不可再使用。".
        this.msgText.setText("本活动只允许使用" + msg + "" + count + "次，不可再使用。");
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
