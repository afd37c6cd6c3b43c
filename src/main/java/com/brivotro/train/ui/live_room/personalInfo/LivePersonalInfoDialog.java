/*
 * Shows the current user's name, avatar, points and three prop counts, and opens the prop exchange
 * dialog from a gift icon. initData fills the name and avatar from the cached Global user, then
 * getUserInfo signs a GET request and writes the returned values into the text views. The
 * constructor flags decide whether the icon is hidden, and whether tapping it opens LiveGiftDialog
 * or only shows a toast. Two optional listeners are told when that child dialog is shown and when
 * it is closed.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.requester.GetUserInfoResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.WaitingDialogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.networkkit.RDRequestParams;

public class LivePersonalInfoDialog extends BaseLiveDialog {

    private TextView name;
    private ImageView  giftIcon;

    private TextView integral;
    private TextView rubberNum;
    private TextView rebackCardNum;
    private TextView superRebackCardNum;

    private CircleImageView headImage;

    private RDImageLoader imageLoader;

    private onGiftDialogCloseListener onGiftDialogCloseListener;
    private onGiftDialogShowListener onGiftDialogShowListener;
    /**
     * 0 means the store is closed, so tapping the icon only shows a toast; any other value opens
     * LiveGiftDialog.
     */
    private int openStore;

    private WaitingDialogUtil waitingDialogUtil;
    private Context mContext;
    private boolean mHideStore;//是否隐藏商店


    public LivePersonalInfoDialog(@NonNull Context context, int openStore, boolean mHideStore) {
        super(context);
        mContext = context;
        this.openStore = openStore;
        this.mHideStore = mHideStore;
    }

    public void setOnGiftDialogShowListener(LivePersonalInfoDialog.onGiftDialogShowListener onGiftDialogShowListener) {
        this.onGiftDialogShowListener = onGiftDialogShowListener;
    }

    public void setOnGiftDialogCloseListener(LivePersonalInfoDialog.onGiftDialogCloseListener onGiftDialogCloseListener) {
        this.onGiftDialogCloseListener = onGiftDialogCloseListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_personal_info;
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
        // The icon is hidden once, here; its click listener is still set in initListener, but a
        // GONE view receives no taps.
        if (mHideStore) {//隐藏商店
            giftIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

        name.setText(Global.getUser().getUsername());
        Glide.with(APP.GCONTEXT).load(Global.getUser().getPhoto()).
                apply(RequestOptions.placeholderOf(R.mipmap.user_default_icon)).into(headImage);
        getUserInfo();
    }

    /**
     * 获取用户积分数据
     */
    private void getUserInfo() {
        waitingDialogUtil.showWaitingDialog("加载中");
        // As with the prop list, the signature covers only userId, for the path
        // "/interfaces/user/getUserInfo"; userId and rl_key are sent alongside it.
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", Global.getUser().getUserid());
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/user/getUserInfo", "YOUR_RL_KEY"));
        requestParams.put("userId", Global.getUser().getUserid());
        requestParams.put("rl_key", "YOUR_RL_KEY");
        Requester.GET(requestParams, new GetUserInfoResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    String msg = "";
                    if (response.has("message")) {
                        msg = response.getString("message");
                    }
                    if (response.has("status") && response.getString("status").equals("SUCCEED")) {
                        JSONObject data = response.getJSONObject("data");
                        // Each field passes "0" as the fallback to RDJsonUtils.getString, so an
                        // absent count is meant to show 0 rather than be left blank.
                        integral.setText(RDJsonUtils.getString(data, "integral", "0"));
                        rubberNum.setText(RDJsonUtils.getString(data, "rubberNumber", "0"));
                        rebackCardNum.setText(RDJsonUtils.getString(data, "lifeNumber", "0"));
                        superRebackCardNum.setText(RDJsonUtils.getString(data, "superLifeNumber", "0"));

                    } else {
                        // A non-success status shows the server message, which is empty when none
                        // was sent.
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A missing or non-object data field throws here and is only logged, so the
                    // views keep their earlier text.
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(Throwable e, String responseString) {

            }

            @Override
            public void onFinish() {
                // Closes the waiting dialog opened at the start of getUserInfo.
                waitingDialogUtil.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {

        giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call passes no key, unlike the keyed calls in LiveGiftDialog; a false
                // result drops the tap.
                if (!Util.allowClick()) {
                    return;
                }
                // The store flag is checked before any LiveGiftDialog is built, so a closed store
                // never creates one.
                if (openStore == 0) {
                    Toast.makeText(mContext, "商城未开启", Toast.LENGTH_SHORT).show();
                    return;
                }
                final LiveGiftDialog dialog = new LiveGiftDialog(mContext);
                // Closing the child dialog both dismisses it and notifies
                // onGiftDialogCloseListener, if one is set.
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

                // Fires right after show(), once for each new child dialog opened from the icon.
                if (onGiftDialogShowListener != null) {
                    onGiftDialogShowListener.giftDialogShow();
                }
            }
        });
    }

    public interface onGiftDialogShowListener {
        void giftDialogShow();
    }

    public interface onGiftDialogCloseListener {
        void giftDialogClose();
    }

    public interface onCloseOnclickListener {
        void onClose();
    }
}
