/*
 * Shows the signed-in user's name and avatar beside two exchangeable props, 橡皮擦 and 复活卡, and lets
 * the user open an exchange dialog for either. initView binds the widgets and initData then fills
 * the user header and calls getPropList, so the views must be bound before initData runs.
 * getPropList fetches the prop list, caches each prop's integral price and shows its price and
 * count. A click on either row passes the cached price to LiveExchangeGiftAndUsedMsgDialog. A
 * successful exchange is reported through OnExchangeCallBack, and the list is then fetched again
 * so the counts are current.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.base.WaitingDialogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.LiveGiftEntity;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveGiftDialog extends BaseLiveDialog {
    private TextView rubberCore;
    private TextView rubberNum;
    private TextView rebackCardCore;
    private TextView rebackCardNum;
    private CircleImageView image;
    private TextView name;

    private OnExchangeCallBack onExchangeCallBack;

    /**
     * Integral prices cached from the last getPropList response. They stay at the int default of 0
     * until a response naming each prop arrives, so a click before loading passes 0 to the
     * exchange dialog.
     */
    private int exRubberCore;
    private int exRebackCardCore;
    private LinearLayout rubberChangeLayout;
    private LinearLayout rebackCardChangeLayout;

    private WaitingDialogUtil waitingDialogUtil;
    private Context mContext;

    public LiveGiftDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public OnExchangeCallBack getOnExchangeCallBack() {
        return onExchangeCallBack;
    }

    public void setOnExchangeCallBack(OnExchangeCallBack onExchangeCallBack) {
        this.onExchangeCallBack = onExchangeCallBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_gift;
    }

    @Override
    protected void initData() {
        name.setText(Global.getUser().getUsername());
        RequestOptions options = new RequestOptions()
                .placeholderOf(R.mipmap.user_default_icon);
        Glide.with(mContext).load(Global.getUser().getPhoto()).apply(options).into(image);
        getPropList();
    }

    @Override
    protected void initListener() {
        // Each row checks Util.allowClick with its own key ("rubber" or "rebackCard") and does
        // nothing when it returns false, so the two buttons are gated independently.
        rubberChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Util.allowClick("rubber")){
                    return;
                }
                String tool = "橡皮擦";
                showLiveExchangeGiftDialog(tool, exRubberCore);
            }
        });

        rebackCardChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!Util.allowClick("rebackCard")){
                    return;
                }
                String tool = "复活卡";
                showLiveExchangeGiftDialog(tool, exRebackCardCore);
            }
        });
    }

    @Override
    protected void initView() {
        waitingDialogUtil = new WaitingDialogUtil(mContext);
        rubberChangeLayout = findViewById(R.id.rubberChangeLayout);
        rebackCardChangeLayout = findViewById(R.id.rebackCardChangeLayout);
        rubberNum = findViewById(R.id.rubberNum);
        rubberCore = findViewById(R.id.rubberCore);
        rebackCardNum = findViewById(R.id.rebackCardNum);
        rebackCardCore = findViewById(R.id.rebackCardCore);
        name = findViewById(R.id.name);
        image = findViewById(R.id.image);
    }

    /**
     * Requests getPropList with no parameters and fills both prop rows from the response. A
     * waiting dialog is shown first and dismissed on both the error and the response path.
     */
    private void getPropList() {
        waitingDialogUtil.showWaitingDialog("加载中");
        TreeMap<String, String> map = new TreeMap<>();
        GLOkHttpClient.SafeGET((URL.GETLIVEURL("getPropList")), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                waitingDialogUtil.dismiss();
            }

            @Override
            public void onResponse(JSONObject response) {

                waitingDialogUtil.dismiss();

                try {
                    String message = "";
                    if (response.has("message")) {
                        message = response.getString("message");
                    }
                    // Only a "code" of "200" counts as success. Any other code, or a missing one,
                    // shows the server message, which is an empty string when "message" is absent.
                    if (response.has("code") && response.getString("code").equals("200")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        if (dataArray.length() != 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                if (dataArray.getJSONObject(i) != null) {
                                    LiveGiftEntity entity = new LiveGiftEntity();
                                    entity.analyseJson(dataArray.getJSONObject(i));
                                    // Entries are matched by exact name, and entries with other
                                    // names are ignored. If a prop never appears, its row keeps
                                    // whatever the layout shows and its cached price stays at its
                                    // last value.
                                    if (entity.getName().equals("橡皮擦")) {
                                        exRubberCore = entity.getIntegral();
                                        rubberCore.setText("" + entity.getIntegral());
                                        // The price is cached and shown whatever the delete flag
                                        // is, but the count shows "0" unless getIsdelete() is 0.
                                        // For example, integral 50, number 3 and isdelete 1 show a
                                        // price of 50 and a count of 0.
                                        if (entity.getIsdelete() == 0) {
                                            rubberNum.setText("" + entity.getNumber());
                                        } else {
                                            rubberNum.setText("0");
                                        }
                                    }
                                    if (entity.getName().equals("复活卡")) {
                                        exRebackCardCore = entity.getIntegral();
                                        rebackCardCore.setText("" + entity.getIntegral());
                                        if (entity.getIsdelete() == 0) {
                                            rebackCardNum.setText("" + entity.getNumber());
                                        } else {
                                            rebackCardNum.setText("0");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示 兑换礼物 对话框
     */
    private void showLiveExchangeGiftDialog(String prop, int num) {

        // Opens a fresh exchange dialog for this prop, with "兑换" as its action text and the cached
        // integral price as the amount.
        final LiveExchangeGiftAndUsedMsgDialog dialog = new LiveExchangeGiftAndUsedMsgDialog(mContext, prop, "兑换", num);

        dialog.setOnConfirmExChangeGiftListener(new LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener() {
            // Nothing is done when confirm is tapped. All follow-up work happens in
            // successExChange.
            @Override
            public void confirmTouched() {
            }

            @Override
            public void successExChange(JSONObject data) {
                if (onExchangeCallBack != null) {
                    onExchangeCallBack.onExchange(prop, data);
                }
                Toast.makeText(mContext, "兑换道具成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                getPropList();
            }
        });

        dialog.setLiveDialogListener(new LiveDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Receives the prop name passed to showLiveExchangeGiftDialog, either 橡皮擦 or 复活卡, together
     * with the data object from the successful exchange.
     */
    public interface OnExchangeCallBack {
        void onExchange(String tool, JSONObject data);
    }
}
