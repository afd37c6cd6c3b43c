/*
 * Shows the current user's name and avatar with the count and point cost of two props, and lets
 * the user exchange points for either one. initData fills the name and avatar, then getPropList
 * signs and posts a request and writes each matching prop's cost and count into the views. The
 * costs are also kept in fields, so the click handlers set in initListener can pass them to an
 * exchange confirmation dialog. A successful exchange notifies the optional OnExchangeCallBack,
 * shows a toast and calls getPropList again so the counts refresh.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.live.LiveGiftEntity;
import com.brivotro.train.requester.GetPropListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.WaitingDialogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.networkkit.RDRequestParams;

public class LiveGiftDialog extends BaseLiveDialog {

    private TextView rubberNum,rubberCore,rebackCardNum,rebackCardCore;
    private LinearLayout rubberChangeLayout,rebackCardChangeLayout;

    /**
     * Both costs start at 0 and change only when getPropList finds an entry with the matching
     * name, so a tap before the list loads passes 0 to the exchange dialog.
     */
    private int exRubberCore,exRebackCardCore;//道具兑换所需的积分数量

    /**
     * Optional; when null, a successful exchange is only toasted and the list reloaded.
     */
    private OnExchangeCallBack onExchangeCallBack;

    private RDImageLoader imageLoader;

    private TextView name;
    private CircleImageView image;

    private WaitingDialogUtil waitingDialogUtil;
    /**
     * Kept so toasts and child dialogs are built with the context this dialog was created with.
     */
    private Context mContext;

    public LiveGiftDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_gift;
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

    @Override
    protected void initData() {
        // Name and avatar come from the cached Global user, not from the prop response; Glide
        // shows the default icon until the photo loads.
        name.setText(Global.getUser().getUsername());
        Glide.with(APP.GCONTEXT).load(Global.getUser().getPhoto()).
                apply(RequestOptions.placeholderOf(R.mipmap.user_default_icon)).into(image);
        getPropList();
    }

    /**
     * 个人中心-获取道具列表
     */
    private void getPropList() {
        // This waiting dialog is closed in onFinish below.
        waitingDialogUtil.showWaitingDialog("加载中");
        // The TreeMap holds only userId, so the signature covers userId alone for the path
        // "/interfaces/getPropList"; userId and rl_key are added to the request params separately.
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", Global.getUser().getUserid());
        RDRequestParams requestParams = new RDRequestParams();
        requestParams.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/getPropList", "YOUR_RL_KEY"));
        requestParams.put("userId", Global.getUser().getUserid());
        requestParams.put("rl_key", "YOUR_RL_KEY");

        Requester.POST(requestParams, new GetPropListResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    String msg = "";
                    // With no message field, msg stays empty, so a failed status shows an empty
                    // toast.
                    if (response.has("message")) {
                        msg = response.getString("message");
                    }
                    if (response.has("status") && response.getString("status").equals("SUCCEED")) {
                        JSONArray data = response.getJSONArray("data");
                        if (data.length() != 0) {
                            for (int i = 0; i < data.length(); i++) {
                                if (data.getJSONObject(i) != null) {
                                    LiveGiftEntity entity = new LiveGiftEntity();
                                    entity.analyseJson(data.getJSONObject(i));
                                    // Entries are matched by exact name, and any other name is
                                    // ignored; if a name appears twice, the later entry overwrites
                                    // the earlier one. Example: an entry with integral 20, number
                                    // 3 and isdelete 0 shows cost 20 and count 3; the same entry
                                    // with isdelete 1 shows count 0 but still keeps cost 20.
                                    if (entity.getName().equals("橡皮擦")) {
                                        exRubberCore = entity.getIntegral();
                                        rubberCore.setText(entity.getIntegral() + "");
                                        if (entity.getIsdelete() == 0)
                                            rubberNum.setText(entity.getNumber() + "");
                                        else
                                            rubberNum.setText("0");
                                    }
                                    if (entity.getName().equals("复活卡")) {
                                        exRebackCardCore = entity.getIntegral();
                                        rebackCardCore.setText(entity.getIntegral() + "");
                                        if (entity.getIsdelete() == 0)
                                            rebackCardNum.setText(entity.getNumber() + "");
                                        else
                                            rebackCardNum.setText("0");
                                    }

                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and views already filled in this pass keep
                    // their values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, String responseString) {

            }

            @Override
            public void onFinish() {
                // Closes the waiting dialog opened at the start of getPropList.
                waitingDialogUtil.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
        rubberChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Util.allowClick is asked with a key for this button; when it returns false the
                // tap is dropped. The other button uses its own key.
                if (!Util.allowClick("rubber")) {
                    return;
                }
                // Passes the cost from the last successful load.
                showLiveExchangeGiftDialog("橡皮擦", exRubberCore);
            }
        });
        rebackCardChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.allowClick("rebackCard")) {
                    return;
                }
                showLiveExchangeGiftDialog("复活卡", exRebackCardCore);
            }
        });
    }

    /**
     * 直播间-道具兑换
     */
    private void showLiveExchangeGiftDialog(final String gitfName, int confirmExRubberCore) {
        // Despite its name, the last parameter carries the cost of whichever prop was tapped.
        final LiveExchangeGiftAndUsedMsgDialog dialog =
                new LiveExchangeGiftAndUsedMsgDialog(mContext, gitfName, "兑换", confirmExRubberCore);
        dialog.setOnConfirmExChangeGiftListener(new LiveExchangeGiftAndUsedMsgDialog.onConfirmExChangeGiftListener() {
            @Override
            public void successExChange(JSONObject response) {
                // The callback receives the prop name and the raw exchange response before the
                // local refresh.
                if (onExchangeCallBack != null) {
                    onExchangeCallBack.onExchange(gitfName, response);
                }
                Toast.makeText(APP.GCONTEXT, "兑换道具成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Reloading is what updates the counts and costs after an exchange; the
                // confirmation dialog is dismissed first.
                getPropList();
            }

            @Override
            public void confirmTouched() {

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

    public LiveGiftDialog.OnExchangeCallBack getOnExchangeCallBack() {
        return onExchangeCallBack;
    }

    public void setOnExchangeCallBack(LiveGiftDialog.OnExchangeCallBack onExchangeCallBack) {
        this.onExchangeCallBack = onExchangeCallBack;
    }

    public interface OnExchangeCallBack {
        void onExchange(String giftName, JSONObject response);
    }
}
