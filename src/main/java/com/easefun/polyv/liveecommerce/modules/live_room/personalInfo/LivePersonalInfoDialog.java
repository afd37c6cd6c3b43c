/*
 * Shows the signed-in user's name and avatar, then loads the user's integral balance and the
 * counts of three kinds of cards for one activity. initView binds the widgets and hides the gift
 * icon when the store is hidden; initData then fills the header and calls getUserInfo, so the
 * views must be bound first. Tapping the gift icon opens a new LiveGiftDialog unless openStore is
 * 0. The show and close events of that dialog are relayed to the two optional listeners.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.Util;
import com.easefun.polyv.liveecommerce.modules.live_room.base.WaitingDialogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 个人信息对话框
 */
public class LivePersonalInfoDialog extends BaseLiveDialog {

    private WaitingDialogUtil waitingDialogUtil;

    private CircleImageView headImage;

    private ImageView giftIcon;

    private TextView name;

    private TextView integral;
    private TextView rubberNum;
    private TextView rebackCardNum;
    private TextView superRebackCardNum;

    private Context mContext;

    /**
     * openStore of 0 blocks the gift dialog with a toast, and any other value allows it.
     * mHideStore only controls whether the gift icon is visible at all.
     */
    private int openStore;
    private boolean mHideStore;

    private onGiftDialogCloseListener onGiftDialogCloseListener;
    private onGiftDialogShowListener onGiftDialogShowListener;

    private String activityId;

    /**
     * activityId is stored and sent as the only query parameter of getUserInfo.
     */
    public LivePersonalInfoDialog(Context context, int openStore, boolean hideStore, String activityId) {
        super(context);
        this.mContext = context;
        this.openStore = openStore;
        this.mHideStore = hideStore;
        this.activityId = activityId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_personal_info;
    }

    @Override
    protected void initData() {
        name.setText(Global.getUser().getUsername());
        RequestOptions options = new RequestOptions()
                .placeholderOf(R.mipmap.user_default_icon);
        Glide.with(mContext).load(Global.getUser().getPhoto()).apply(options).into(headImage);
        getUserInfo();
    }

    @Override
    protected void initListener() {
        giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-argument Util.allowClick() gates this tap; when it returns false the tap
                // is ignored.
                if(!Util.allowClick()){
                    return;
                }

                if (openStore == 0) {
                    //未开启商城
                    Toast.makeText(mContext, "商城未开启", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new gift dialog is built on each permitted tap, and none is kept in a field.
                final LiveGiftDialog dialog = new LiveGiftDialog(mContext);

                // Closing the gift dialog dismisses it first and only then tells
                // onGiftDialogCloseListener. Both relays are optional and skipped when unset.
                dialog.setLiveDialogListener(new LiveDialogListener() {
                    @Override
                    public void onClose() {
                        dialog.dismiss();
                        if (onGiftDialogCloseListener != null) {
                            onGiftDialogCloseListener.giftDialogClose();
                        }
                    }
                });

                dialog.show();
                // The show listener fires right after show(), so it sees the gift dialog already
                // on screen.
                if (onGiftDialogShowListener != null) {
                    onGiftDialogShowListener.giftDialogShow();
                }
            }
        });
    }

    @Override
    protected void initView() {
        waitingDialogUtil = new WaitingDialogUtil(mContext);

        giftIcon = findViewById(R.id.giftIcon);
        integral = findViewById(R.id.integral);
        rubberNum = findViewById(R.id.rubberNum);
        rebackCardNum = findViewById(R.id.rebackCardNum);
        superRebackCardNum = findViewById(R.id.superRebackCardNum);

        name = findViewById(R.id.name);
        headImage = findViewById(R.id.headImage);

        // The icon is hidden in initView, before initListener attaches its click handler, so the
        // handler stays attached but cannot be tapped.
        if (mHideStore) {
            giftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 用户基本信息
     */
    private void getUserInfo() {
        waitingDialogUtil.showWaitingDialog("加载中");
        Map<String, String> map = new TreeMap<>();
        map.put("activityId", activityId);
        GLOkHttpClient.SafeGET(URL.GETLIVEURL("getUserInfo"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                Log.d("onFailure", "onFailure");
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
                    // Success requires a "code" of "200"; otherwise the server message is toasted,
                    // or an empty string when none is sent.
                    if (response.has("code") && response.getString("code").equals("200")) {
                        JSONObject data = response.getJSONObject("data");

                        // Each counter is read with "0" as the fallback passed to
                        // RDJsonUtils.getString, so a missing field is shown as 0 and does not
                        // raise an exception.
                        integral.setText(RDJsonUtils.getString(data, "integral", "0"));
                        rubberNum.setText(RDJsonUtils.getString(data, "rubberNumber", "0"));
                        rebackCardNum.setText(RDJsonUtils.getString(data, "lifeNumber", "0"));
                        superRebackCardNum.setText(RDJsonUtils.getString(data, "superLifeNumber", "0"));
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
     * Declares a single onClose callback; nothing in this class stores or calls an implementation
     * of it.
     */
    public interface onCloseOnclickListener {
        void onClose();
    }

    public interface onGiftDialogCloseListener {
        void giftDialogClose();
    }

    public interface onGiftDialogShowListener {
        void giftDialogShow();
    }

    public void setOnGiftDialogCloseListener(LivePersonalInfoDialog.onGiftDialogCloseListener onGiftDialogCloseListener) {
        this.onGiftDialogCloseListener = onGiftDialogCloseListener;
    }

    public void setOnGiftDialogShowListener(onGiftDialogShowListener onGiftDialogShowListener) {
        this.onGiftDialogShowListener = onGiftDialogShowListener;
    }
}
