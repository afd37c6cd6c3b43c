/*
 * Shows a team's members as a list of rows and a QR code built from teamKey. The user can share
 * that QR image or leave the team. initView builds the member rows and the QR bitmap, which is
 * kept for the share dialog. reloadData replaces the list and key and rebuilds both. Leaving asks
 * for confirmation in LiveCreateTeamDialog, posts quitTeam, and on success notifies
 * signOutTeamListener and closes this dialog.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.livecommon.ui.util.RDJsonUtils;
import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
import com.easefun.polyv.liveecommerce.modules.live_room.base.QrCodeGenerator;
import com.easefun.polyv.liveecommerce.modules.live_room.base.WaitingDialogUtil;
import com.easefun.polyv.liveecommerce.modules.live_room.entity.TeamMember;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.GLOkHttpClient;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.Global;
import com.easefun.polyv.liveecommerce.modules.live_room.requester.URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class LiveShareTeamDialog extends BaseLiveDialog {
    private LinearLayout teamMemberLayout;
    /**
     * Starts as an empty list, so the theme constructor, which supplies no members, renders no
     * rows.
     */
    private List<TeamMember> dataList = new ArrayList<>();

    private TextView signOutTeam;
    private TextView shareQRcode;

    private Context mContext;
    private signOutTeamListener signOutTeamListener;
    private ImageView QRCodeImage;
    /**
     * The QR bitmap from the last rebuild, passed as-is to the share dialog. It is null when
     * generation failed.
     */
    private Bitmap getBitmap;

    private String activityId;
    private String teamKey;

    public LiveShareTeamDialog(Context context, String teamKey, List<TeamMember> dataList, String activityId) {
        super(context);
        this.mContext = context;
        this.teamKey = teamKey;
        this.dataList = dataList;
        this.activityId = activityId;
    }

    /**
     * Sets neither teamKey nor activityId. Callers of this constructor rely on reloadData to
     * supply a key.
     */
    public LiveShareTeamDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_share_team;
    }

    /**
     * Left empty because the rows and the QR code are built in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        shareQRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share dialog receives whatever bitmap the last rebuild produced, including
                // null.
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
                showLiveCreateTeamDialog("是否退出战队");
            }
        });
    }

    @Override
    protected void initView() {
        teamMemberLayout = findViewById(R.id.teamMemberLayout);
        signOutTeam = findViewById(R.id.signOutTeam);
        shareQRcode = findViewById(R.id.shareQRcode);
        QRCodeImage = findViewById(R.id.QRCodeImage);

        // Built here because it needs teamMemberLayout and QRCodeImage, which are only bound just
        // above.
        getTeamMemberView();
    }

    /**
     * Clears the container before adding rows, so repeated calls replace the rows rather than
     * append to them. One row is added per member in list order, and the QR code is then
     * regenerated from the current teamKey.
     */
    private void getTeamMemberView() {
        teamMemberLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            teamMemberLayout.addView(addTeamMemberView(i, dataList.get(i),dataList.size()));
        }
        getBitmap = getQRcode(QRCodeImage, teamKey);
    }

    /**
     * Builds one member row. index and length only decide whether the divider shows: with 3
     * members, rows 0 and 1 show bottomView and row 2 hides it.
     */
    private View addTeamMemberView(final int index, final TeamMember teamMember, final int length) {
        View childView = null;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childView = LayoutInflater.from(mContext).inflate(R.layout.view_live_share_team_member_info, null);

        final TextView role = childView.findViewById(R.id.role);
        // Only the exact string "1" marks the captain (队长); every other value shows 队员.
        if (teamMember.getIsCaptain().equals("1")) {
            role.setText("队长");
        } else {
            role.setText("队员");
        }

        final TextView memName = childView.findViewById(R.id.memName);
        // A non-empty dealer name is appended after a space, so a userName of "A" with a
        // dealerName of "B" shows "A B". A null or empty dealer name shows the userName alone.
        if(teamMember.getDealerName()!=null&&!teamMember.getDealerName().equals("")){
            memName.setText(teamMember.getUserName()+" "+teamMember.getDealerName());
        }else {
            memName.setText(teamMember.getUserName());
        }
        View bottomView = childView.findViewById(R.id.bottomView);
        if(index==(length-1)){
            bottomView.setVisibility(View.GONE);
        }else {
            bottomView.setVisibility(View.VISIBLE);
        }

        return childView;
    }

    public interface signOutTeamListener {
        public void signOutTeam();
    }

    public void setSignOutTeamListener(signOutTeamListener listener) {
        signOutTeamListener = listener;
    }

    /**
     * 显示 退出战队的对话框
     */
    private void showLiveCreateTeamDialog(String msg) {
        // Confirmation step before leaving. Closing it only dismisses it and sends no request.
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
                // This share dialog is passed along so the response handler can dismiss it on
                // success. The confirmation dialog is dismissed right away and does not wait for
                // the request.
                signOutMethod(LiveShareTeamDialog.this);
                msgDialog.dismiss();
            }
        });

        msgDialog.show();
    }

    /**
     * 当前队伍 退出战队
     */
    private void signOutMethod(final LiveShareTeamDialog dialog) {

        final WaitingDialogUtil waitingDialogUtil = new WaitingDialogUtil(mContext);
        waitingDialogUtil.showWaitingDialog("加载中");

        Map<String, String> map = new TreeMap<>();
        map.put("userId", Global.getUser().getId());
        map.put("teamKey", "");
        map.put("activityId", activityId);
        GLOkHttpClient.SafePOSTJSON(URL.GETLIVEURL("quitTeam"), map, new GLOkHttpClient.ResultCallback<JSONObject>() {
            @Override
            public void onError(Exception e) {
                waitingDialogUtil.dismiss();
                Log.d("onFailure", "onFailure");
                Toast.makeText(mContext, "退出队伍失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(JSONObject response) {
                waitingDialogUtil.dismiss();

                // If the fields are missing, message falls back to "退出队伍失败" and code to an empty
                // string, so a response without a code is treated as a failure.
                String message = RDJsonUtils.getString(response, "message", "退出队伍失败");
                String code = RDJsonUtils.getString(response, "code", "");

                // On success the listener runs first and this dialog is dismissed afterwards; on
                // failure the dialog stays open and the message is toasted.
                if (code.equals("200")) {
                    if (signOutTeamListener != null) {
                        signOutTeamListener.signOutTeam();
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Encodes teamKey into a 500×500 bitmap. When generation returns null, a toast is shown, the
     * image view is cleared and null is returned, and that null becomes the share bitmap.
     */
    private Bitmap getQRcode(ImageView QRCodeImage, String teamKey) {
        Bitmap bitmap = QrCodeGenerator.getQrCodeImage(teamKey, 500, 500);

        if (bitmap == null) {
            Toast.makeText(mContext, "生成二维码出错", Toast.LENGTH_SHORT).show();
            QRCodeImage.setImageBitmap(null);
        } else {
            QRCodeImage.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * Swaps in the new list and key and rebuilds the rows and QR code. It uses the bound views, so
     * it must be called after initView has run.
     */
    public void reloadData(List<TeamMember> list, String teamKey) {
        this.dataList = list;
        this.teamKey = teamKey;
        getTeamMemberView();
    }
}
