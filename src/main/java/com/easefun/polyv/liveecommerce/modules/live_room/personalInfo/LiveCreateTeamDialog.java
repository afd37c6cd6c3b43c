/*
 * Shows a yes/no confirmation with a caller-supplied message and passes each button's click to an
 * optional listener. Neither button dismisses the dialog, so closing or proceeding is left to
 * whoever sets the listeners. The message text comes only from the (Context, String) constructor
 * and is applied in initView.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;

public class LiveCreateTeamDialog extends BaseLiveDialog {

    private Context mContext;
    private TextView yesBtn,noBtn,msgText;
    /**
     * Both listeners may be left unset; a click then has no effect.
     */
    private onCloseOnclickListener onCloseOnclickListener;
    private String msg;
    private onConfirmCreateTeamListener onConfirmCreateTeamListener;

    public LiveCreateTeamDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }

    public LiveCreateTeamDialog(Context context, String msg) {
        super(context);
        this.mContext=context;
        this.msg = msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_create_team;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no close listener set, the no button does nothing at all.
                if (onCloseOnclickListener != null){
                    onCloseOnclickListener.onClose();
                }
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmCreateTeamListener != null){
                    onConfirmCreateTeamListener.confirmCreateTeam();
                }
            }
        });
    }

    @Override
    protected void initView() {
        yesBtn = (TextView)findViewById(R.id.yesBtn);
        noBtn = (TextView)findViewById(R.id.noBtn);
        msgText = (TextView)findViewById(R.id.msgText);
        // msg is shown exactly as passed in, with no formatting or default.
        msgText.setText(msg);
    }

    public void setOnCloseOnclickListener(LiveCreateTeamDialog.onCloseOnclickListener onCloseOnclickListener){
        this.onCloseOnclickListener = onCloseOnclickListener;
    }

    public void setOnConfirmCreateTeamListener(onConfirmCreateTeamListener onConfirmCreateTeamListener){
        this.onConfirmCreateTeamListener = onConfirmCreateTeamListener;
    }

    public interface onCloseOnclickListener{
        void onClose();
    }

    public interface onConfirmCreateTeamListener{
        void confirmCreateTeam();
    }
}
