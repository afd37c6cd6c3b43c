/*
 * Shows a team's member list and a QR code built from the team key, with buttons to share the code
 * and to leave the team. initView finds the views and calls getTeamMemberView, which rebuilds one
 * row per member and regenerates the QR bitmap; reloadData does the same with new data. The bitmap
 * is kept in getBitmap, so the share button can pass it to LiveChooseSharePlatformDialog. Leaving
 * goes through a confirmation dialog; signOutMethod then posts the quit request and, on success,
 * notifies signOutTeamListener and dismisses this dialog.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.brivotro.train.entity.TeamMember;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.QrCodeGenerator;
import com.brivotro.train.util.RDJsonUtils;
import com.brivotro.train.util.WaitingDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import rd.networkkit.RDJsonHttpResponseHandler;

public class LiveShareTeamDialog extends BaseLiveDialog {

    private LinearLayout teamMemberLayout;

    /**
     * The second constructor and reloadData both replace this with the list passed in, keeping
     * that same list object.
     */
    private List<TeamMember> dataList = new ArrayList<>();

    private Context mContext;

    private TextView signOutTeam;//退出战队
    private TextView shareQRcode;//分享二维码
    private ImageView QRCodeImage;//二维码

    private String teamKey;//战队二维码内容
    private signOutTeamListener signOutTeamListener;

    /**
     * Sets only the context and theme, leaving teamKey null and dataList empty until reloadData
     * supplies them.
     */
    public LiveShareTeamDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public LiveShareTeamDialog(@NonNull Context context, String teamKey, List<TeamMember> dataList) {
        super(context);
        this.mContext = context;
        this.teamKey = teamKey;
        this.dataList = dataList;
    }

    /**
     * Rebuilds the rows and the QR code immediately, so it relies on initView having already found
     * teamMemberLayout and QRCodeImage.
     */
    public void reloadData(List<TeamMember> list, String teamKey) {
        this.dataList = list;
        this.teamKey = teamKey;
        getTeamMemberView();
    }

    public void setSignOutTeamListener(LiveShareTeamDialog.signOutTeamListener signOutTeamListener) {
        this.signOutTeamListener = signOutTeamListener;
    }

    @Override
    protected void initView() {
        teamMemberLayout = findViewById(R.id.teamMemberLayout);

        signOutTeam = findViewById(R.id.signOutTeam);
        shareQRcode = findViewById(R.id.shareQRcode);
        QRCodeImage = findViewById(R.id.QRCodeImage);

        getTeamMemberView();
    }

    private void getTeamMemberView() {

        // Clearing first stops rows from piling up when reloadData runs again.
        teamMemberLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            // Passes the index and the total so each row can tell whether it is the last.
            teamMemberLayout.addView(addTeamMemberView(i, dataList.get(i), dataList.size()));
        }
        // Stored for the share button; it holds null when generation failed.
        getBitmap = getQRcode(QRCodeImage, teamKey);
    }

    private View addTeamMemberView(int no, TeamMember data, int size) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_live_share_team_member_info, null);

        TextView role = v.findViewById(R.id.role);
        // Only a captain flag of exactly "1" shows "队长"; any other value shows "队员".
        if (data.getIsCaptain().equals("1")) {
            role.setText("队长");
        } else {
            role.setText("队员");
        }

        TextView name = v.findViewById(R.id.memName);
        // The dealer name is appended after a space only when it is non-null and non-empty:
        // userName A with dealer B gives "A B", and an empty dealer gives "A".
        if (data.getDealerName() == null || data.getDealerName().equals("")) {

            name.setText(data.getUserName());
        } else
            name.setText(data.getUserName() + " " + data.getDealerName());//队员姓名+经销商名称

        View bottomView = v.findViewById(R.id.bottomView);
        // Only the last row hides bottomView. With 3 members, rows 0 and 1 show it and row 2 hides
        // it.
        if (no == size - 1) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    private Bitmap getBitmap;


    /**
     * 生成二维码图片
     */
    private Bitmap getQRcode(ImageView imageView, String content) {

        // Requests a fixed 500 by 500 bitmap from QrCodeGenerator.
        final int IMAGE_WIDTH = 500;
        final int IMAGE_HEIGTH = 500;

        Bitmap qrCodeImage = QrCodeGenerator.getQrCodeImage(content, IMAGE_WIDTH, IMAGE_HEIGTH);
        // On failure the image is cleared, so an older code from a previous load is not left
        // showing, and a toast reports the error.
        if (qrCodeImage == null) {
            Toast.makeText(mContext, "生成二维码出错", Toast.LENGTH_SHORT).show();
            imageView.setImageBitmap(null);
        } else {
            imageView.setImageBitmap(qrCodeImage);
        }

        return qrCodeImage;
    }

    /**
     * 退出战队
     */
    private void signOutMethod(final LiveShareTeamDialog dialog) {
        // A new waiting dialog is made on each call and closed in onFinish.
        final WaitingDialogUtil wait = new WaitingDialogUtil(mContext);
        wait.showWaitingDialog("加载中");
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", Global.getUser().getUserid());
        // The signature is computed while the map holds only userId; sign and rl_key go in
        // afterwards, so neither is part of what is signed.
        params.put("sign", GetKey.getSignCheckContentV1(params, "/interfaces/quitTeam", "YOUR_RL_KEY"));
        params.put("rl_key", "YOUR_RL_KEY");
        // The same map, now holding userId, sign and rl_key, is sent both as the query string and
        // as the JSON body of the quitTeam request.
        Requester.SafePOSTJson(URL.GETLIVEURL("quitTeam") + "?" + Requester.buildUrlFromMap(params), params, new RDJsonHttpResponseHandler() {

            @Override
            public void onFailure(Throwable throwable, String s) {
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext, "退出队伍失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, JSONObject json) {
                // The failure text "退出队伍失败" doubles as the toast message when the response has no
                // message.
                String msg = RDJsonUtils.getString(json, "message", "退出队伍失败");
                if (RDJsonUtils.getString(json, "status", "").equals("SUCCEED")) {

                    // The listener runs before dismiss, while this dialog is still showing.
                    if (signOutTeamListener != null) {
                        signOutTeamListener.signOutTeam();
                    }
                    // Dismisses the dialog passed in, which is this one when called from the
                    // confirmation.
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                wait.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        shareQRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes whatever getBitmap holds at tap time, which is null if QR generation
                // failed.
                final LiveChooseSharePlatformDialog dialog = new LiveChooseSharePlatformDialog(mContext, getBitmap);
                dialog.setLiveDialogListener(new LiveDialogListener() {
                    @Override
                    public void onClose() {
                        dialog.dismiss();
                    }

                });
                dialog.show();
            }
        });
        signOutTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only opens a confirmation; the quit request is sent only if the user confirms.
                showLiveCreateTeamDialog("是否退出战队");
            }
        });

    }

    private void showLiveCreateTeamDialog(String msg) {
        final LiveCreateTeamDialog msgDialog = new LiveCreateTeamDialog(mContext, msg);
        msgDialog.setOnCloseOnclickListener(new LiveCreateTeamDialog.onCloseOnclickListener() {
            @Override
            public void onClose() {
                msgDialog.dismiss();
            }
        });
        msgDialog.setOnConfirmCreateTeamListener(new LiveCreateTeamDialog.onConfirmCreateTeamListener() {
            @Override
            public void confirmCreateTeam() {
                // Starts the quit request, then closes the confirmation without waiting for the
                // response.
                signOutMethod(LiveShareTeamDialog.this);
                msgDialog.dismiss();
            }
        });
        msgDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_share_team;
    }

    public interface signOutTeamListener {
        void signOutTeam();
    }
}
